/*
 * Plain holder for one goods line of a trade, keeping quantity, stock, price and status as
 * unparsed strings. No getter translates or formats its value, so codes such as wtype and status
 * reach callers raw, and createtime is returned as stored rather than through Util.formatTime.
 */
package com.prirerel.shipnavigation.entity.trade;

public class TradeContent {
    private String pid;
    private String loadcon;
    /**
     * New instances start with "1.0", so a line built without calling setLoadnum reports "1.0"
     * rather than null; setting null replaces that default.
     */
    private String loadnum="1.0";
    private String loadhpm;
    private String loadtype;
    private String stocknum;
    private String createtime;
    /**
     * Returned as its raw code with no label mapping, unlike getStatus in TradeRecord.
     */
    private String status;
    private String wtype; //0 散货 1 集装箱
    private String orderid;

    private String childoid;
    /**
     * Kept as text too, so no rounding or numeric check happens here.
     */
    private String selprice;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLoadcon() {
        return loadcon;
    }

    public void setLoadcon(String loadcon) {
        this.loadcon = loadcon;
    }

    public String getLoadnum() {
        return loadnum;
    }

    public void setLoadnum(String loadnum) {
        this.loadnum = loadnum;
    }

    public String getLoadhpm() {
        return loadhpm;
    }

    public void setLoadhpm(String loadhpm) {
        this.loadhpm = loadhpm;
    }

    public String getLoadtype() {
        return loadtype;
    }

    public void setLoadtype(String loadtype) {
        this.loadtype = loadtype;
    }

    public String getStocknum() {
        return stocknum;
    }

    public void setStocknum(String stocknum) {
        this.stocknum = stocknum;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWtype() {
        return wtype;
    }

    public void setWtype(String wtype) {
        this.wtype = wtype;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getChildoid() {
        return childoid;
    }

    public void setChildoid(String childoid) {
        this.childoid = childoid;
    }

    public String getSelprice() {
        return selprice;
    }

    public void setSelprice(String selprice) {
        this.selprice = selprice;
    }
}
