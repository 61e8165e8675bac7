/*
 * Text-only record for a channel entry: owning department id and name, a channel number, names, a
 * polyline of turning points, a creation time and a geometry string, with no parsing or
 * validation.
 */
package com.prirerel.shipnavigation.entity;

public class Port {
    /**
     * Fields have package access, so other classes in this package can read or write them without
     * going through the setters.
     */
    String gdepid;   //航道所属部门的id
    String gdpname;  //航道所属部门的名称
    String hdepid;   //航道编号
    String pid;
    String hdpname;
    String names;
    String point;   //折点线串
    String createtime;  //创建时间
    /**
     * Stored separately from point; no code here derives one from the other.
     */
    String geom;

    public String getGeom() {
        return geom;
    }

    public void setGeom(String geom) {
        this.geom = geom;
    }

    public String getGdepid() {
        return gdepid;
    }
    public void setGdepid(String gdepid) {
        this.gdepid = gdepid;
    }
    public String getGdpname() {
        return gdpname;
    }
    public void setGdpname(String gdpname) {
        this.gdpname = gdpname;
    }
    public String getHdepid() {
        return hdepid;
    }
    public void setHdepid(String hdepid) {
        this.hdepid = hdepid;
    }
    public String getPid() {
        return pid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public String getHdpname() {
        return hdpname;
    }
    public void setHdpname(String hdpname) {
        this.hdpname = hdpname;
    }
    public String getNames() {
        return names;
    }
    public void setNames(String names) {
        this.names = names;
    }
    public String getPoint() {
        return point;
    }
    public void setPoint(String point) {
        this.point = point;
    }
    public String getCreatetime() {
        return createtime;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Lists every field except geom, so two entries that differ only in geometry print
     * identically.
     */
    @Override
    public String toString() {
        return "Port [gdepid=" + gdepid + ", gdpname=" + gdpname + ", hdepid="
                + hdepid + ", pid=" + pid + ", hdpname=" + hdpname + ", names="
                + names + ", point=" + point + ", createtime=" + createtime
                + "]";
    }

}
