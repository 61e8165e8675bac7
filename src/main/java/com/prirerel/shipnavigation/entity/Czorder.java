/*
 * Holds one ship order record as plain strings, filled through setters and read back through
 * getters. Most getters return the stored value unchanged. A few return display text instead: both
 * time getters pass the raw value through Util.formatTime, and the direction and payment getters
 * turn stored codes into Chinese labels. So for those fields, what a getter returns is not what
 * was set. Code that copies one instance into another by get-then-set writes the converted text
 * into the fields, not the original codes.
 */
package com.prirerel.shipnavigation.entity;

import com.prirerel.shipnavigation.utils.Util;

import java.io.Serializable;

public class Czorder implements Serializable {
	private String applytime;//申请时间
	private String fangxiang;//方向
	private String direction;//航向
	private String total;//实名数
	private String pid;//ID
	private String mmsi;//mmsi号码
	private String names;//船舶英文名称
	private String cnnames;//船舶中文名称
	private String cznames;//船舶航姓名称
	private String orderid;//船舶航订单号
	private String slength;//船舶航长度
	private String swidth;//船舶航宽度
	private String sdepth;//船舶航深度
	private String zongdun;//船舶航吨位
	private String jcgoid;//驾船员执照号
	private String zcoid;//驾驶证号
	private String illegal;//违章和事故
	private String ocost;//可否操放出港
	private String caofang;//操放状况
	private String weizhang;//违章状况
	private String other;//其他
	private String status;//自由档口，为空或自由，首单匹配
	private String createtime;
	private String playaccount;//得分情况
	private String successtime;//匹配档口时间，成功时间
	private String jfman;//缴费人
	private String playurl;//缴费方式0=人工缴费,1=支付宝支付,2=微信支付
	private String dayinfapiao;//打印发票，0=未打印,1=打印过发票
	private String dayinman;//打印开船证
	private String czdepid;//操作档口(部门id)
	private String lunci;//轮次
	/**
	 * Returns Util.formatTime(applytime), not the stored value, while setApplytime stores its
	 * argument as given.
	 */
	public String getApplytime() {
		return Util.formatTime(applytime);
	}
	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}
	
	/**
	 * Only the exact string "0" gives 下行; every other value gives 上行, including "1", null, an
	 * empty string and unknown codes. The stored code cannot be read back through this getter, so
	 * a null direction looks the same as an upward one.
	 */
	public String getFangxiang() {
		if("0".equals(fangxiang)){
			return "下行";			
		}
		return "上行";
	}
	public void setFangxiang(String fangxiang) {
		this.fangxiang = fangxiang;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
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
	public String getCznames() {
		return cznames;
	}
	public void setCznames(String cznames) {
		this.cznames = cznames;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getSlength() {
		return slength;
	}
	public void setSlength(String slength) {
		this.slength = slength;
	}
	public String getSwidth() {
		return swidth;
	}
	public void setSwidth(String swidth) {
		this.swidth = swidth;
	}
	public String getSdepth() {
		return sdepth;
	}
	public void setSdepth(String sdepth) {
		this.sdepth = sdepth;
	}
	public String getZongdun() {
		return zongdun;
	}
	public void setZongdun(String zongdun) {
		this.zongdun = zongdun;
	}
	public String getJcgoid() {
		return jcgoid;
	}
	public void setJcgoid(String jcgoid) {
		this.jcgoid = jcgoid;
	}
	public String getZcoid() {
		return zcoid;
	}
	public void setZcoid(String zcoid) {
		this.zcoid = zcoid;
	}
	public String getIllegal() {
		return illegal;
	}
	public void setIllegal(String illegal) {
		this.illegal = illegal;
	}
	public String getOcost() {
		return ocost;
	}
	public void setOcost(String ocost) {
		this.ocost = ocost;
	}
	
	public String getCaofang() {
		return caofang;
	}
	public void setCaofang(String caofang) {
		this.caofang = caofang;
	}
	public String getWeizhang() {
		return weizhang;
	}
	public void setWeizhang(String weizhang) {
		this.weizhang = weizhang;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Unlike applytime and successtime, createtime is returned raw, without going through
	 * Util.formatTime.
	 */
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getPlayaccount() {
		return playaccount;
	}
	public void setPlayaccount(String playaccount) {
		this.playaccount = playaccount;
	}
	/**
	 * Like getApplytime, returns the stored time after Util.formatTime, not the value passed to
	 * setSuccesstime.
	 */
	public String getSuccesstime() {
		return Util.formatTime(successtime);
	}
	public void setSuccesstime(String successtime) {
		this.successtime = successtime;
	}
	public String getJfman() {
		return jfman;
	}
	public void setJfman(String jfman) {
		this.jfman = jfman;
	}
	/**
	 * Maps the stored code to a payment label: "0" gives 人工缴费, "1" gives 支付宝支付 and "2" gives 微信支付.
	 * Any other value, such as "3", null or "", falls through to an empty string, so an unset
	 * payment and an unknown code show the same.
	 */
	public String getPlayurl() {
		if("0".equals(playurl)){
			return "人工缴费";
		}else if("1".equals(playurl)){
			return "支付宝支付";
		}else if("2".equals(playurl)){
			return "微信支付";
		}
		return "";
	}
	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}
	public String getDayinfapiao() {
		return dayinfapiao;
	}
	public void setDayinfapiao(String dayinfapiao) {
		this.dayinfapiao = dayinfapiao;
	}
	public String getDayinman() {
		return dayinman;
	}
	public void setDayinman(String dayinman) {
		this.dayinman = dayinman;
	}
	public String getCzdepid() {
		return czdepid;
	}
	public void setCzdepid(String czdepid) {
		this.czdepid = czdepid;
	}
	public String getLunci() {
		return lunci;
	}
	public void setLunci(String lunci) {
		this.lunci = lunci;
	}
	
}
