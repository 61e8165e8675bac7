/*
 * Serializable record of a vessel's supplementary registry data, with every value a String.
 * Besides getters and setters it offers three position-to-field maps, getInfo, getIndex and
 * getPosition, each with its own ordering, which a caller steps through by number to fill rows or
 * columns. Each returns an empty string for an unknown position and whatever the field holds, null
 * included, for a known one. Field declarations are scattered between methods, which Java allows;
 * their placement does not affect behaviour.
 */
package com.prirerel.shipnavigation.entity;

import java.io.Serializable;

public class Shipaddition implements Serializable{

    private String routes;    //船舶附加信息包括的航线代码拼接
    private String minpeople;//最少工作人员
    private String cervalid;//证书检验有限期
    private String lastvalid;//本次检验有效期
    private String cpname;//企业名称
    private String mmsi;
    private String content;//备注
    private String tonnage;//总吨数
    private String nettonnage;//净吨数
    private String power;//发动机功率
    private String linkphone;//电话

    public String getLinkphone() {
        return linkphone;
    }
    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }
    public String getNettonnage() {
        return nettonnage;
    }
    public void setNettonnage(String nettonnage) {
        this.nettonnage = nettonnage;
    }
    /**
     * pid and content are reachable only through their own accessors; none of the three position
     * maps returns them.
     */
    private String pid;


    public String getPid() {
        return pid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public String getCervalid() {
        return cervalid;
    }
    public void setCervalid(String cervalid) {
        this.cervalid = cervalid;
    }
    public String getMmsi() {
        return mmsi;
    }
    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }
    public String getMinpeople() {
        return minpeople;
    }
    public void setMinpeople(String minpeople) {
        this.minpeople = minpeople;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getRoutes() {
        return routes;
    }
    public void setRoutes(String routes) {
        this.routes = routes;
    }
    private String names;
    public String getNames() {
        return names;
    }
    public void setNames(String names) {
        this.names = names;
    }
    public String getPower() {
        return power;
    }
    public void setPower(String power) {
        this.power = power;
    }

    public String getTonnage() {
        return tonnage;
    }
    public void setTonnage(String tonnage) {
        this.tonnage = tonnage;
    }
    public String getRegistry() {
        return registry;
    }
    public void setRegistry(String registry) {
        this.registry = registry;
    }
    public String getCpname() {
        return cpname;
    }
    public void setCpname(String cpname) {
        this.cpname = cpname;
    }
    public String getLastvalid() {
        return lastvalid;
    }
    public void setLastvalid(String lastvalid) {
        this.lastvalid = lastvalid;
    }
    private String registry;



    /**
     * Fixed so serialized instances stay compatible while the field set does.
     */
    private static final long serialVersionUID = -6009968093158252086L;
    /**
     * Positions 0 to 7 give chname, registry, tonnage, nettonnage, power, cpname, linkphone and
     * routes. Up to position 4 this equals getPosition(position + 2), but position 5 jumps to
     * cpname and skips minpeople; for example, getInfo(2) and getPosition(4) both return tonnage.
     */
    public String getInfo(int position){
        String result="";
        switch (position) {
            case 0:
                result=getChname();
                break;
            case 1:
                result=getRegistry();
                break;
            case 2:
                result=getTonnage();
                break;
            case 3:
                result=getNettonnage();
                break;
            case 4:
                result=getPower();
                break;
            case 5:
                result=getCpname();
                break;
            case 6:
                result=getLinkphone();
                break;
            case 7:
                result=getRoutes();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Positions 0 to 6 match getPosition exactly (mmsi, names, chname, registry, tonnage,
     * nettonnage, power), so this is the first seven columns of that fuller map; position 7
     * already falls to the empty-string default here.
     */
    public String getIndex(int position){
        String result="";
        switch (position) {
            case 0:
                result=getMmsi();
                break;
            case 1:
                result=getNames();
                break;
            case 2:
                result=getChname();
                break;
            case 3:
                result=getRegistry();
                break;
            case 4:
                result=getTonnage();
                break;
            case 5:
                result=getNettonnage();
                break;
            case 6:
                result=getPower();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The fullest map, with positions 0 to 12 covering thirteen of the fifteen fields. Position 7
     * gives minpeople, 10 and 11 give the two validity dates cervalid and lastvalid, and 12 gives
     * the routes string, while 13 or any negative value gives an empty string.
     */
    public String getPosition(int position){
        String result="";
        switch (position) {
            case 0:
                result=getMmsi();
                break;
            case 1:
                result=getNames();
                break;
            case 2:
                result=getChname();
                break;
            case 3:
                result=getRegistry();
                break;
            case 4:
                result=getTonnage();
                break;
            case 5:
                result=getNettonnage();
                break;
            case 6:
                result=getPower();
                break;
            case 7:
                result=getMinpeople();
                break;
            case 8:
                result=getCpname();
                break;
            case 9:
                result=getLinkphone();
                break;
            case 10:
                result=getCervalid();
                break;
            case 11:
                result=getLastvalid();
                break;
            case 12:
                result=getRoutes();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Declared after the switch methods that call getChname, which is legal because the order of
     * field declarations does not affect member lookup in Java.
     */
    private String chname;
    public String getChname() {
        return chname;
    }
    public void setChname(String chname) {
        this.chname = chname;
    }

}
