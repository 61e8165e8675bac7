/*
 * Mutable holder for one vessel's AIS-style state keyed by an Integer mmsi: motion values, a
 * position kept both as a geom string and as separate lon/lat numbers, and static size and voyage
 * data. It has only getters and setters, so no call order is required and nothing keeps related
 * fields consistent with each other. Field initialisers decide what an unset value reads as: zero
 * for the motion floats, lon, lat, depth and the lengthA to widthD parts, empty text for imo,
 * cnName and dest, and null for the rest.
 */
package com.prirerel.shipnavigation.entity;

import java.math.BigDecimal;
import java.util.Date;

public class MyAisShip {

    private Integer mmsi;
    private float sog = 0.0f;          // 实时速度
    private float cog = 0.0f;          // 航向
    private float rot = 0.0f;
    private float thg = 0.0f;        // 试试航行方向
    /**
     * Nothing here parses this string into lon and lat or builds it from them, so callers must set
     * both forms if both are read.
     */
    private String geom;             // 经纬度
    private Date addtime; // 时间
    /**
     * A BigDecimal kept apart from the float sog; no code here derives one from the other, and it
     * stays null until set.
     */
    private BigDecimal speed_;
    /**
     * These three start null while lengthA to widthD start at 0, so unboxing an unset type, width
     * or length into an int throws NullPointerException.
     */
    private Integer type = null;
    private String names;
    private Integer width = null;
    private Integer length = null;
    /**
     * An unset position reads as 0.0, 0.0 rather than null.
     */
    private Double lon = 0.0; // 经度
    private Double lat = 0.0;
    private String imo = "";
    private String cnName = "";
    private Integer lengthA = 0;
    private Integer lengthB = 0;
    private Integer widthC = 0;
    private Integer widthD = 0;
    private Double depth = 0.0;
    private String dest = "";
    private Integer boradtype;
    private boolean isFixed;

    public Integer getMmsi() {
        return mmsi;
    }

    public void setMmsi(Integer mmsi) {
        this.mmsi = mmsi;
    }

    public float getSog() {
        return sog;
    }
    public void setSog(float sog) {
        this.sog = sog;
    }
    public float getCog() {
        return cog;
    }
    public void setCog(float cog) {
        this.cog = cog;
    }
    public float getRot() {
        return rot;
    }
    public void setRot(float rot) {
        this.rot = rot;
    }
    public float getThg() {
        return thg;
    }
    public void setThg(float thg) {
        this.thg = thg;
    }
    public String getGeom() {
        return geom;
    }
    public void setGeom(String geom) {
        this.geom = geom;
    }
    public Date getAddtime() {
        return addtime;
    }
    public void setAddtime(Date addtime) {
        this.addtime = addtime;
    }
    public BigDecimal getSpeed_() {
        return speed_;
    }
    public void setSpeed_(BigDecimal speed_) {
        this.speed_ = speed_;
    }
    public Integer getType() {
        return type;
    }
    public void setType(Integer type) {
        this.type = type;
    }
    public String getNames() {
        return names;
    }
    public void setNames(String names) {
        this.names = names;
    }
    public Integer getWidth() {
        return width;
    }
    public void setWidth(Integer width) {
        this.width = width;
    }
    public Integer getLength() {
        return length;
    }
    public void setLength(Integer length) {
        this.length = length;
    }
    public Double getLon() {
        return lon;
    }
    public void setLon(Double lon) {
        this.lon = lon;
    }
    public Double getLat() {
        return lat;
    }
    public void setLat(Double lat) {
        this.lat = lat;
    }
    public String getImo() {
        return imo;
    }
    public void setImo(String imo) {
        this.imo = imo;
    }
    public String getCnName() {
        return cnName;
    }
    public void setCnName(String cnName) {
        this.cnName = cnName;
    }
    public Integer getLengthA() {
        return lengthA;
    }
    public void setLengthA(Integer lengthA) {
        this.lengthA = lengthA;
    }
    public Integer getLengthB() {
        return lengthB;
    }
    public void setLengthB(Integer lengthB) {
        this.lengthB = lengthB;
    }
    public Integer getWidthC() {
        return widthC;
    }
    public void setWidthC(Integer widthC) {
        this.widthC = widthC;
    }
    public Integer getWidthD() {
        return widthD;
    }
    public void setWidthD(Integer widthD) {
        this.widthD = widthD;
    }
    public Double getDepth() {
        return depth;
    }
    public void setDepth(Double depth) {
        this.depth = depth;
    }
    public String getDest() {
        return dest;
    }
    public void setDest(String dest) {
        this.dest = dest;
    }
    public Integer getBoradtype() {
        return boradtype;
    }
    public void setBoradtype(Integer boradtype) {
        this.boradtype = boradtype;
    }public boolean isFixed() {
        return isFixed;
    }   public void setFixed(boolean fixed) {
        isFixed = fixed;
    }
}
