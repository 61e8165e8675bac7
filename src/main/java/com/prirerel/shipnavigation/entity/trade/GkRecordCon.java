/*
 * Plain holder for one goods line of a port trade record, with every field a string passed through
 * its getter and setter unchanged. Unlike GkRecord, getCreatetime returns the stored value without
 * Util.formatTime, so callers showing both must format this one themselves.
 */
package com.prirerel.shipnavigation.entity.trade;

//港口交易历史货品记录
public class GkRecordCon {
    /**
     * No checks are made, so any string, empty or null, is kept exactly as set.
     */
    private String pid;
    private String woid;
    private String loadcon;
    /**
     * Quantities are kept as text, so a value like "12.5" or a non-number is accepted without
     * parsing.
     */
    private String loadnum;
    private String loadhpm;
    private String loadtype;
    private String wtype;
    private String createtime;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getWoid() {
        return woid;
    }

    public void setWoid(String woid) {
        this.woid = woid;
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

    public String getWtype() {
        return wtype;
    }

    public void setWtype(String wtype) {
        this.wtype = wtype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
