/*
 * Holds one transport contract with ports, contacts, dates, prices and payment codes, all stored
 * as raw strings. The date getters pass through Util.formatTime, and the wtype and playtime codes
 * are turned into labels, so for those fields the getter result comes from the translation rather
 * than straight from the field. getIndex maps a column number from 0 to 12 onto these getters for
 * table-style output. The class is Serializable, and serialization writes the raw field values,
 * not the labels.
 */
package com.prirerel.shipnavigation.entity.trade;

import com.prirerel.shipnavigation.utils.Util;

import java.io.Serializable;

//运输合同
public class TradeHuo implements Serializable {

    /**
     * Fields hold values exactly as set; the getters decide formatting, so code that needs the raw
     * date string cannot get it through a getter.
     */
    private String pid;
    private String currgk;
    private String togk;
    private String linkman;
    private String linkphone;
    private String zhtime;
    private String starttime;
    private String endtime;
    private String createman;
    private String play;
    private String playtime;
    private String remark;
    private String createtime;
    private String wtype;
    private String orderid;
    private String price;
    private String totalprice;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCreateman() {
        return createman;
    }

    public void setCreateman(String createman) {
        this.createman = createman;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getCurrgk() {
        return currgk;
    }

    public void setCurrgk(String currgk) {
        this.currgk = currgk;
    }

    public String getTogk() {
        return togk;
    }

    public void setTogk(String togk) {
        this.togk = togk;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getZhtime() {
        return Util.formatTime(zhtime);
    }

    public void setZhtime(String zhtime) {
        this.zhtime = zhtime;
    }

    public String getStarttime() {
        return Util.formatTime(starttime);
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return Util.formatTime(endtime);
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPlay() {
        String name = "";
        if ("0".equals(play)) {

        }
        name = "线下支付";
        return name;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    /**
     * "0" gives 单次结算 and "1" gives 不定期结算; every other value, including null and empty, falls to
     * 月结算, so an unset playtime reads as 月结算.
     */
    public String getPlaytime() {
        String name = "";
        if ("0".equals(playtime)) {
            name = "单次结算";
        } else if ("1".equals(playtime)) {
            name = "不定期结算";
        } else
            name = "月结算";
        return name;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreatetime() {
        return Util.formatTime(createtime);
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Only "0" maps to 散货; null and any other code give 集装箱.
     */
    public String getWtype() {
        return "0".equals(wtype) ? "散货" : "集装箱";
    }

    public void setWtype(String wtype) {
        this.wtype = wtype;
    }

    /**
     * Columns run getOrderid, getCurrgk, getTogk, the three formatted dates, getPrice,
     * getTotalprice, getLinkman, getLinkphone, getPlay, getPlaytime, getCreatetime. Indexes 3 to 5
     * and 12 are formatted and 10 to 11 are labels; for example, getIndex(11) with playtime "1"
     * returns 不定期结算. An index outside 0 to 12 returns the empty string, while a null price or
     * contact comes back as null.
     */
    public String getIndex(int index) {
        String str = "";
        switch (index) {
            case 0:
                str = getOrderid();
                break;
            case 1:
                str = getCurrgk();
                break;
            case 2:
                str = getTogk();
                break;
            case 3:
                str = getZhtime();
                break;
            case 4:
                str = getStarttime();
                break;
            case 5:
                str = getEndtime();
                break;
            case 6:
                str = getPrice();
                break;
            case 7:
                str = getTotalprice();
                break;
            case 8:
                str = getLinkman();
                break;
            case 9:
                str = getLinkphone();
                break;
            case 10:
                str = getPlay();
                break;
            case 11:
                str = getPlaytime();
                break;
            case 12:
                str = getCreatetime();
                break;
        }
        return str;
    }
}
