/*
 * Holds one port trade result as raw strings, linking a vessel identified by mmsi and names to
 * loading and target ports, contacts and times. All six time fields are read through
 * Util.formatTime and zxtype through a label, while the other getters return exactly what was set.
 * The fields have package access, so code in the same package can reach the raw values directly,
 * bypassing that translation.
 */
package com.prirerel.shipnavigation.entity.trade;

import com.prirerel.shipnavigation.utils.Util;

//港口交易结果信息
public class TradeResult {

    /**
     * Package access lets classes in this package bypass the getters, for example reading zxtype
     * as "0" rather than 装货.
     */
    String pid;
    String mmsi;
    String names;
    String cnnames;
    String loadgk;
    String aimgk;
    String gklinkman;
    String gklinkhone;
    String shipman;
    String shiplinkman;
    String shiplinkhone;
    String orderid;
    String appguid;
    String createtime;
    String guid;

    /**
     * These six time fields are stored as set and formatted only on read, so each call to a time
     * getter runs Util.formatTime again on the raw value.
     */
    String loadtime;
    String starttime;
    String endtime;
    String entertime;
    String leavetime;
    String zxtype;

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

    /**
     * Only "0" yields 装货; null and any other code yield 卸货, the same rule as getIszx in GkRecord.
     */
    public String getZxtype() {
        return "0".equals(zxtype) ? "装货" : "卸货";
    }

    public void setZxtype(String zxtype) {
        this.zxtype = zxtype;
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

    /**
     * loadtime goes through the same Util.formatTime call as the other time getters, so it comes
     * out the same way as starttime and endtime.
     */
    public String getLoadtime() {
        return Util.formatTime(loadtime);
    }

    public void setLoadtime(String loadtime) {
        this.loadtime = loadtime;
    }

    public String getLoadgk() {
        return loadgk;
    }

    public void setLoadgk(String loadgk) {
        this.loadgk = loadgk;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getGklinkman() {
        return gklinkman;
    }

    public void setGklinkman(String gklinkman) {
        this.gklinkman = gklinkman;
    }

    public String getGklinkhone() {
        return gklinkhone;
    }

    public void setGklinkhone(String gklinkhone) {
        this.gklinkhone = gklinkhone;
    }

    public String getShiplinkman() {
        return shiplinkman;
    }

    public void setShiplinkman(String shiplinkman) {
        this.shiplinkman = shiplinkman;
    }

    public String getShiplinkhone() {
        return shiplinkhone;
    }

    public void setShiplinkhone(String shiplinkhone) {
        this.shiplinkhone = shiplinkhone;
    }

    /**
     * appguid and guid are kept as separate strings; no method here compares, links or generates
     * them.
     */
    public String getAppguid() {
        return appguid;
    }

    public void setAppguid(String appguid) {
        this.appguid = appguid;
    }

    public String getCreatetime() {
        return Util.formatTime(createtime);
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getShipman() {
        return shipman;
    }

    public void setShipman(String shipman) {
        this.shipman = shipman;
    }

    public String getAimgk() {
        return aimgk;
    }

    public void setAimgk(String aimgk) {
        this.aimgk = aimgk;
    }

    public String getEntertime() {
        return Util.formatTime(entertime);
    }

    public void setEntertime(String entertime) {
        this.entertime = entertime;
    }

    public String getLeavetime() {
        return Util.formatTime(leavetime);
    }

    public void setLeavetime(String leavetime) {
        this.leavetime = leavetime;
    }
}
