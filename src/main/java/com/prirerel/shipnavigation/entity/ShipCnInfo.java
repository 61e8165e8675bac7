/*
 * Serializable record of a vessel's registration details, with every value held as a String,
 * including size, tonnage and dates. Two getters clean their values on the way out, and getInfo
 * lets a display pick the name, transport type or gross tonnage by a numeric position.
 */
package com.prirerel.shipnavigation.entity;

import java.io.Serializable;

public class ShipCnInfo implements Serializable{

    /**
     * Fixed so that serialized instances stay readable as long as the field set remains
     * compatible.
     */
    private static final long serialVersionUID = -1099063193372475443L;
    private String cnnames;
    private String linkman;
    private String linkphone;
    private String zongdun;   //船总吨
    private String cwidth;    //船宽
    private String clength;   //船长
    private String cdepth;    //船深
    private String registid;   //在册id
    private String ctype;      //船运输类型
    private String registtime; //登记日期
    private String pid;
    private String names;
    /**
     * The mmsi is text here, unlike the Integer in MyAisShip, so matching the two needs a
     * conversion.
     */
    private String mmsi;
    private String createtime;
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public String getCreatetime() {
        return createtime;
    }
    public void setRegisttime(String registtime) {
        this.registtime = registtime;
    }
    public String getRegisttime() {
        return registtime;
    }
    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }
    public String getMmsi() {
        return mmsi;
    }
    public void setCnnames(String cnnames) {
        this.cnnames = cnnames;
    }
    public String getCnnames() {
        return cnnames;
    }
    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }
    public String getLinkman() {
        // Maps the literal text null to an empty string; a real null reference still comes back as
        // null, because "null".equals(null) is false.
        return "null".equals(linkman) ? "" :linkman;
    }
    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }
    public String getLinkphone() {
        return "null".equals(linkphone) ? "" :linkphone;
    }
    public void setCtype(String ctype) {
        this.ctype = ctype;
    }
    public String getCtype() {
        return ctype;
    }
    public void setZongdun(String zongdun) {
        this.zongdun = zongdun;
    }
    public String getZongdun() {
        return zongdun;
    }
    public void setCwidth(String cwidth) {
        this.cwidth = cwidth;
    }
    public String getCwidth() {
        return cwidth;
    }
    public void setClength(String clength) {
        this.clength = clength;
    }
    public String getClength() {
        return clength;
    }
    public void setCdepth(String cdepth) {
        this.cdepth = cdepth;
    }
    public String getCdepth() {
        return cdepth;
    }
    public void setRegistid(String registid) {
        this.registid = registid;
    }
    public String getRegistid() {
        return registid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public String getPid() {
        return pid;
    }
    public void setNames(String names) {
        this.names = names;
    }
    public String getNames() {
        return names;
    }
    /**
     * Position 0 gives cnnames, 1 gives ctype and 2 gives zongdun. Any other value, such as 3 or
     * -1, yields an empty string, while a valid position whose field was never set yields null.
     * Unlike getLinkman, no null-text cleanup is applied here.
     */
    public String getInfo(int position){
        String result="";
        switch (position) {
            case 0:
                result=getCnnames();
                break;
            case 1:
                result=getCtype();
                break;
            case 2:
                result=getZongdun();
                break;
            default:
                break;
        }
        return result;
    }
}
