/*
 * Holds one port trade history row as raw code strings and turns several of them into display
 * labels only when they are read. Setters store values unchanged, while getIszx, getIslock,
 * getIsok and getCreatetime translate on each call; getIslock also reads iszx, so one stored code
 * can give different labels. getPosition maps a column index from 0 to 12 onto these getters, so a
 * table or export loop can fetch cells by number without naming each field.
 */
package com.prirerel.shipnavigation.entity.trade;

import com.prirerel.shipnavigation.utils.Util;

//港口交易历史记录
public class GkRecord {

    private String pid;
    private String mmsi;
    private String names;
    private String cnnames;
    private String currgk;
    private String iszx;
    private String togk;
    private String water;
    private String orderid;
    private String depid;
    private String createman;
    private String isman;
    private String islock;
    private String isok;
    private String remark;
    private String createtime;
    private String linkman;
    private String linkphone;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMmsi() {
        return mmsi;
    }

    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getCnnames() {
        return cnnames;
    }

    public void setCnnames(String cnnames) {
        this.cnnames = cnnames;
    }

    public String getCurrgk() {
        return currgk;
    }

    public void setCurrgk(String currgk) {
        this.currgk = currgk;
    }

    public String getIszx() {
        // Only the exact string "0" gives 装货; "1", any other text and null all give 卸货, so a
        // record with iszx unset reads as 卸货.
        return "0".equals(iszx) ? "装货" : "卸货";
    }

    public void setIszx(String iszx) {
        this.iszx = iszx;
    }

    public String getTogk() {
        return togk;
    }

    public void setTogk(String togk) {
        this.togk = togk;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getDepid() {
        return depid;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public String getCreateman() {
        return createman;
    }

    public void setCreateman(String createman) {
        this.createman = createman;
    }

    public String getIsman() {
        return isman;
    }

    public void setIsman(String isman) {
        this.isman = isman;
    }

    /**
     * Tests islock against "0" through "5" in turn; null or any unlisted value, such as "6", falls
     * through to 正在配货. For "5" the label also depends on iszx: islock "5" with iszx "1" gives
     * 卸货完成, so iszx must be set for the finished label to be right.
     */
    public String getIslock() {
        //0 预报港成功 1 报港锁定 2 正在候港 3 配货完成，4码头调度 5装卸完成
        String name = "";
        if ("0".equals(islock)) {
            name = "预报港成功";
        } else if ("1".equals(islock)) {
            name = "报港锁定";
        } else if ("2".equals(islock)) {
            name = "正在候港";
        } else if ("3".equals(islock)) {
            name = "配货完成";
        } else if ("4".equals(islock)) {
            name = "码头调度";
        } else if ("5".equals(islock)) {
            name = "0".equals(iszx) ? "装货完成" : "卸货完成";
        } else {
            name = "正在配货";
        }
        return name;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    /**
     * Null, empty or any code other than "0" and "1" yields 失效.
     */
    public String getIsok() {
        //0 有效订单 1 完成 其他失败
        return "0".equals(isok) ? "正常" : "1".equals(isok) ? "完成" : "失效";
    }

    public void setIsok(String isok) {
        this.isok = isok;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreatetime() {
        // The field keeps the raw value given to setCreatetime, and the result is whatever
        // Util.formatTime makes of it on each read.
        return Util.formatTime(createtime);
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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

    /**
     * Indexes 4, 8, 9 and 12 return translated labels rather than raw fields; for example, index 4
     * with iszx "0" gives 装货. An index outside 0 to 12 leaves the initial empty string. A null
     * field at an index in range comes back as null, so callers must handle both cases.
     */
    public String getPosition(int posistion) {
        String name = "";
        switch (posistion) {
            case 0:
                name = getOrderid();
                break;
            case 1:
                name = getCnnames();
                break;
            case 2:
                name = getNames();
                break;
            case 3:
                name = getMmsi();
                break;
            case 4:
                name = getIszx();
                break;
            case 5:
                name = getCurrgk();
                break;
            case 6:
                name = getTogk();
                break;
            case 7:
                name = getWater();
                break;
            case 8:
                name = getIslock();
                break;
            case 9:
                name = getIsok();
                break;
            case 10:
                name = getLinkman();
                break;
            case 11:
                name = getLinkphone();
                break;
            case 12:
                name = getCreatetime();
                break;
        }
        return name;
    }
}
