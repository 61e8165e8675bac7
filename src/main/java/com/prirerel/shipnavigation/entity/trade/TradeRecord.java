/*
 * Holds one personal trade history row as raw strings, with a few getters turning stored values
 * into display text. zhtime and createtime pass through Util.formatTime and status becomes a
 * label, while starttime and endtime are returned as stored. getPosition supplies 13 table columns
 * by index using those getters, so what each column shows depends on which getter its case calls.
 * The fields have package access, so code in the same package can read the raw codes that the
 * getters translate.
 */
package com.prirerel.shipnavigation.entity.trade;

import com.prirerel.shipnavigation.utils.Util;

//个人交易历史记录
public class TradeRecord {
    /**
     * Without private, any class in this package can read or write these fields directly and skip
     * the formatting in getZhtime, getCreatetime and getStatus.
     */
    String pid;
    String mmsi;
    String names;
    String cnnames;
    String currgk;
    String togk;
    String account;
    String shipman;
    String shiplink;
    String zhtime;
    String starttime;
    String endtime;
    String totalprice;
    String createtime;
    String status;
    String createman;
    String wid;
    String wtype;
    String orderid;

    /**
     * mjlinkman and mjlinkphone feed columns 6 and 7 of getPosition; shipman and shiplink are
     * separate fields that no column uses.
     */
    String mjlinkman;
    String mjlinkphone;

    public String getMjlinkman() {
        return mjlinkman;
    }

    public void setMjlinkman(String mjlinkman) {
        this.mjlinkman = mjlinkman;
    }

    public String getMjlinkphone() {
        return mjlinkphone;
    }

    public void setMjlinkphone(String mjlinkphone) {
        this.mjlinkphone = mjlinkphone;
    }

    public String getZhtime() {
        return Util.formatTime(zhtime);
    }

    public void setZhtime(String zhtime) {
        this.zhtime = zhtime;
    }

    /**
     * Unlike getZhtime, this returns the stored text with no Util.formatTime call; getEndtime
     * behaves the same way.
     */
    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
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

    public String getShipman() {
        return shipman;
    }

    public void setShipman(String shipman) {
        this.shipman = shipman;
    }

    public String getShiplink() {
        return shiplink;
    }

    public void setShiplink(String shiplink) {
        this.shiplink = shiplink;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getCreatetime() {
        return Util.formatTime(createtime);
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Only "0" gives 待确认; null, empty or any other code gives 通过, so a record with no status reads
     * as 通过.
     */
    public String getStatus() {
        return "0".equals(status) ? "待确认" : "通过";
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getWtype() {
        return wtype;
    }

    public void setWtype(String wtype) {
        this.wtype = wtype;
    }

    /**
     * Column 0 is getWid, not getOrderid; the rest run getCnnames, getNames, getMmsi, both ports,
     * the mj contact pair, getZhtime, getTotalprice, getAccount, getStatus and getCreatetime. For
     * example, getPosition(11) with status "0" returns 待确认. An index outside 0 to 12 gives the
     * empty string, while a null field at an index in range gives null.
     */
    public String getPosition(int posistion) {
        String name = "";
        switch (posistion) {
            case 0:
                name = getWid();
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
                name = getCurrgk();
                break;
            case 5:
                name = getTogk();
                break;
            case 6:
                name = getMjlinkman();
                break;
            case 7:
                name = getMjlinkphone();
                break;
            case 8:
                name = getZhtime();
                break;
            case 9:
                name = getTotalprice();
                break;
            case 10:
                name = getAccount();
                break;
            case 11:
                name = getStatus();
                break;
            case 12:
                name = getCreatetime();
                break;
        }
        return name;
    }
}
