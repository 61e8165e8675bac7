/*
 * Plain holder for a line's geometry text, its feature-point text and an update time, all Strings
 * that are set and read directly with no parsing or call-order requirements.
 */
package com.prirerel.shipnavigation.entity;

public class ShipLines {
    private String geometry;
    private String updatetime;
    private String point;  //特征点

    public String getPoint() {
        return point;
    }
    public void setPoint(String point) {
        this.point = point;
    }
    public String getUpdatetime() {
        return updatetime;
    }
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
    public String getGeometry() {
        return geometry;
    }
    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

}
