/*
 * Holds one dynamic vessel report as Strings: mmsi, names, a geom string, motion values, an
 * exception type, size fields and an update time. getIndex turns the report into display texts by
 * position. It splits coordinates out of geom through HomeFragment.getLonLat, appends units to the
 * motion values and formats the time through Util.formatTime.
 */
package com.prirerel.shipnavigation.entity;

import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.Util;

public class ShipsDynamic {

    private String mmsi;
    private String addtime;  //更新时间

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getGeom() {
        return geom;
    }

    public void setGeom(String geom) {
        this.geom = geom;
    }

    private String names;
    private String geom;

    public String getMmsi() {
        return mmsi;
    }
    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }
    public String getSog() {
        return sog;
    }
    public void setSog(String sog) {
        this.sog = sog;
    }
    public String getCog() {
        return cog;
    }
    public void setCog(String cog) {
        this.cog = cog;
    }
    public String getThg() {
        return thg;
    }
    public void setThg(String thg) {
        this.thg = thg;
    }
    public String getExceptiontype() {
        return exceptiontype;
    }
    public void setExceptiontype(String exceptiontype) {
        this.exceptiontype = exceptiontype;
    }
    public String getLegth() {
        return legth;
    }
    public void setLegth(String legth) {
        this.legth = legth;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getWidth() {
        return width;
    }
    public void setWidth(String width) {
        this.width = width;
    }

    private String sog;
    private String cog;
    private String thg;
    private String exceptiontype;
    private String legth;
    private String type;
    private String width;

    /**
     * Joins the values with single spaces; addtime is left out.
     */
    @Override
    public String toString(){
        return names +" "+geom+" "+mmsi+" "+sog+" "+cog +" "+ thg +" "+exceptiontype+" "+legth+" "+type+" "+width;
    }

    /**
     * Cases 0 and 1 each call HomeFragment.getLonLat on geom again and take element 0 or 1 of its
     * result. Cases 2 to 4 append a knot or degree sign and cut any value longer than seven
     * characters to its first six: sog "12.34567" becomes "12.345节", while a seven-character
     * "123.456" is kept whole. Unknown positions return a single space, not an empty string.
     */
    public String getIndex(int index){
        String result;
        switch (index) {
            case 0: result = HomeFragment.getLonLat(getGeom())[0]; break;
            case 1: result = HomeFragment.getLonLat(getGeom())[1]; break;
            case 2: result = getSog()+"节";
                if(getSog().length()>7){
                    result = getSog().substring(0,6)+"节";
                }
                break;
            case 3: result = getCog()+"°";
                if(getCog().length()>7){
                    result = getCog().substring(0,6)+"°";
                }
                break;
            case 4: result = getThg()+"°";
                if(getThg().length()>7){
                    result = getThg().substring(0,6)+"°";
                }
                break;
            case 5: result = Util.formatTime(getAddtime()); break;
            default:
                result = " ";
                break;
        }
        return result;
    }
}
