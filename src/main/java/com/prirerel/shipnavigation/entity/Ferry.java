/*
 * Holds one ferry load report as strings. The counts of passengers, vehicles and other loads, the
 * zone and the times are filled by setters. The three time getters (createtime, leavetime,
 * intertime) return their values through Util.formatTime rather than raw. getIndex exposes a fixed
 * subset of fields by column number, so a caller can fill a row cell by cell with one loop.
 */
package com.prirerel.shipnavigation.entity;

import com.prirerel.shipnavigation.utils.Util;

import java.io.Serializable;

/**
 * 渡轮 轮渡
 *
 */
public class Ferry implements Serializable{

	/**
	 * A fixed serialVersionUID lets instances serialized by one build be read by another as long
	 * as the fields stay compatible. Changing this number makes earlier serialized instances fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 7142537088785520410L;
	private String pid;
	private String mmsi;
	private String names;
	private String cnnames;
	private String loadhpm;     // 核定载客
	private String loadnum;     // 车辆数
	private String loadman;		  // 乘客 人数
	private String loadtype;      //交班类型：1=进港,2=离港
	private String isload;      //是否满载：0=否，1=是
	private String zonename;    //区域名称
	private String createtime;  //报告时间
	private String orderid;     // 订单号
	private String createman;   //报告人
	private String isok;      //是否核定，默认为0
	private String imgurl;    //所附图片URL
    private String remark;    //备注
	private String leavetime;  //离港时间
	private String loadchild;     // 儿童
	private String loadmotorcycle;   // 摩托车
	private String loadbicycle;	   // 自行车
	private String loadcar;       // 电瓶车
	private String loadother;	       // 其他    
	private String loadcon;       // 实载吃水
	private String interzone;
	private String intertime;	
	
	public String getInterzone() {
		return interzone;
	}
	public void setInterzone(String interzone) {
		this.interzone = interzone;
	}
	/**
	 * Returns the stored time through Util.formatTime; setIntertime keeps the raw value.
	 */
	public String getIntertime() {
		return Util.formatTime(intertime);
	}
	public void setIntertime(String intertime) {
		this.intertime = intertime;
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
	public String getLoadtype() {
		return loadtype;
	}
	public void setLoadtype(String loadtype) {
		this.loadtype = loadtype;
	}
	public String getLoadhpm() {
		return loadhpm;
	}
	public void setLoadhpm(String loadhpm) {
		this.loadhpm = loadhpm;
	}
	public String getIsload() {
		return isload;
	}
	public void setIsload(String isload) {
		this.isload = isload;
	}
	public String getLoadman() {
		return loadman;
	}
	public void setLoadman(String loadman) {
		this.loadman = loadman;
	}
	public String getZonename() {
		return zonename;
	}
	public void setZonename(String zonename) {
		this.zonename = zonename;
	}
	/**
	 * Formatted through Util.formatTime like the other two time getters, so getIndex(4) yields the
	 * formatted value too.
	 */
	public String getCreatetime() {
		return Util.formatTime(createtime);
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getCreateman() {
		return createman;
	}
	public void setCreateman(String createman) {
		this.createman = createman;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getIsok() {
		return isok;
	}
	public void setIsok(String isok) {
		this.isok = isok;
	}
	/**
	 * Returns leavetime through Util.formatTime; the setter stores it raw.
	 */
	public String getLeavetime() {
		return Util.formatTime(leavetime);
	}
	public void setLeavetime(String leavetime) {
		this.leavetime = leavetime;
	}
	public String getLoadchild() {
		return loadchild;
	}
	public void setLoadchild(String loadchild) {
		this.loadchild = loadchild;
	}
	public String getLoadmotorcycle() {
		return loadmotorcycle;
	}
	public void setLoadmotorcycle(String loadmotorcycle) {
		this.loadmotorcycle = loadmotorcycle;
	}
	public String getLoadbicycle() {
		return loadbicycle;
	}
	public void setLoadbicycle(String loadbicycle) {
		this.loadbicycle = loadbicycle;
	}
	public String getLoadcar() {
		return loadcar;
	}
	public void setLoadcar(String loadcar) {
		this.loadcar = loadcar;
	}
	public String getLoadother() {
		return loadother;
	}
	public void setLoadother(String loadother) {
		this.loadother = loadother;
	}
	/**
	 * Maps a column number from 0 to 13 to one field's getter, so the case order fixes which field
	 * each column shows. Times come from the formatting getters. For example, getIndex(6) returns
	 * getIntertime(), and getIndex(13) returns the remark. Any i outside 0–13 leaves result as the
	 * empty string it started with, while a covered field that was never set returns null. Fields
	 * such as pid, orderid, loadhpm, loadnum and isload have no index here.
	 */
	public String getIndex(int i) {
		String result="";
		switch (i) {
		case 0:
			result= this.getNames();
			break;
		case 1:
			result= this.getMmsi();
			break;
		case 2:
			result= this.getZonename();
			break;
		case 3:
			result= this.getInterzone();
			break;
		case 4:
			result= this.getCreatetime();
			break;
		case 5:
			result= this.getLeavetime();
			break;
		case 6:
			result= this.getIntertime();
			break;
		case 7:
			result= this.getLoadman();
			break;
		case 8:
			result= this.getLoadchild();
			break;
		case 9:
			result= this.getLoadmotorcycle();
			break;
		case 10:
			result= this.getLoadbicycle();
			break;
		case 11:
			result= this.getLoadcar();
			break;
		case 12:
			result= this.getLoadother();
			break;
		case 13:
			result= this.getRemark();
			break;
		}
		return result;
	}
	
}
