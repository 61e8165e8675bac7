/*
 * Serializable record of one ship's lock application, with every value held as a String. Plain
 * getters return stored fields. getFangxiang, getIsload, getIsok and getCreatetime turn stored
 * codes or raw times into display text. getIndex exposes the values by column position 0 to 16, so
 * a table can fill cells by index without naming getters; rows and pages carry paging totals
 * alongside the record.
 */
package com.prirerel.shipnavigation.entity;

import com.prirerel.shipnavigation.utils.Util;

import java.io.Serializable;

/**
 * 报闸船舶
 */
public class ApplyGateEntity implements Serializable{

	/**
	 * Fixed serialization id; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -3570080137409607022L;
	
	/**
	 * 总记录数
	 */
	private String rows;
	/**
	 * 总页数
	 */
	private String pages;
	/**
	 * 编号
	 */
	private String pid;
	/**
	 * MMSI号
	 */
	private String mmsi;
	/**
	 * 船名-英文
	 */
	private String names;
	/**
	 * 船名-中文
	 */
	private String cnnames;
	/**
	 * 船长
	 */
	private String slength;
	
	/**
	 * 船宽
	 */
	private String swidth;
	
	private String sdepth;
	/**
	 * 船主
	 */
	private String cznames;
	/**
	 * 航向：0表下行，其余表上行
	 */
	private String fangxiang;
	
	/**
	 * 提交时间
	 */
	private String createtime;
	
	/**
	 * 填报人/联系人
	 */
	private String linkman;
	/**
	 * 联系方式
	 */
	private String linkphone;
	
	private String bzman;
	
	/**
	 * 载重吨
	 */
	private String loadhpm;
	/**
	 * 是否载货：1表示是，其余表示否
	 */
	private String isload;

	private String loadtype;
	


	private String loadnum;
	
	private String loadcon;

	/**
	 * 是否为集装箱
	 */
	private String isbox;
	
	/**
	 * 方向
	 */
	private String direction;
	
	/**
	 * 创建人 
	 */
	private String createman;
	
	/**
	 * 编号
	 */
	private String orderid;
	
	/**
	 * 报闸状态
	 */
	private String isok;
	
	
	private String fromgk;
	
	private String togk;
	
	/**
	 * 备注
	 */
	private String remark;
	
	
	
	
	public String getBzman() {
		return bzman;
	}
	public void setBzman(String bzman) {
		this.bzman = bzman;
	}
	public String getIsright() {
		return isright;
	}
	public void setIsright(String isright) {
		this.isright = isright;
	}




	/**
	 * 为1时报闸失效
	 */
	private String isright;
	
	public String getRegistid() {
		return registid;
	}
	public void setRegistid(String registid) {
		this.registid = registid;
	}
	/**
	 * 报闸编号
	 */
	private String registid;
	/** 总吨 */
	private String zongdun;
	public String getZongdun() {
		return zongdun;
	}
	
	
	public String getLinkman() {
		return linkman;
	}	
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public String getLinkphone() {
		return linkphone;
	}
	public void setLinkphone(String linkphone) {
		this.linkphone = linkphone;
	}
	public String getFangxiang() {
		// Any value other than "0", including null, shows as "上行".
		return  "0".equals(fangxiang)?"下行":"上行";
	}
	public void setFangxiang(String fangxiang) {
		this.fangxiang = fangxiang;
	}
	public String getCzdepid() {
		return czdepid;
	}
	public void setCzdepid(String czdepid) {
		this.czdepid = czdepid;
	}
	public String getHsdepid() {
		return hsdepid;
	}
	public void setHsdepid(String hsdepid) {
		this.hsdepid = hsdepid;
	}
	




	/**
	 * 船主部门
	 */
	private String czdepid;
	/**
	 * 海事部门
	 */
	private String hsdepid;
	
	
	public String getLoadhpm() {
		return loadhpm;
	}
	public void setLoadhpm(String loadhpm) {
		this.loadhpm = loadhpm;
	}
	public String getRows() {
		return rows;
	}
	public void setRows(String rows) {
		this.rows = rows;
	}
	public String getPages() {
		return pages;
	}
	public void setPages(String pages) {
		this.pages = pages;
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
	public String getCznames() {
		return cznames;
	}
	public void setCznames(String cznames) {
		this.cznames = cznames;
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
	public String getIsload() {
		// Only "1" shows as "是"; null and any other value show as "否".
		return "1".equals(isload)?"是":"否";
	}
	public void setIsload(String isload) {
		this.isload = isload;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getIsbox() {
		return isbox;
	}
	public void setIsbox(String isbox) {
		this.isbox = isbox;
	}
	public String getCreatetime() {
		// Returns the stored time after Util.formatTime rather than the raw field; setCreatetime
		// keeps the raw value.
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
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getIsok() {
		// isright equal to "1" overrides every isok state and yields "报闸失效". Otherwise isok "0" to
		// "5" map to fixed status texts, and any other value, including null, is returned
		// unchanged. For example, isright "0" with isok "2" gives "已安排进闸计划", and isok "7" gives
		// "7".
		return "1".equals(isright)?"报闸失效":("0".equals(isok)?"报闸成功，目前暂未开始候闸":
			(
					"1".equals(isok)?"候闸开始":
						(
								"2".equals(isok)?"已安排进闸计划":
									(
											"3".equals(isok)?"已经过闸":
												(
														"4".equals(isok)?"未缴费":
															(
																	"5".equals(isok)?"已经进闸":
																		isok
																				)
																	)
																)
																)
																)
								);
	}
	public void setIsok(String isok) {
		this.isok = isok;
	}
	public String getFromgk() {
		return fromgk;
	}
	public void setFromgk(String fromgk) {
		this.fromgk = fromgk;
	}
	public String getTogk() {
		return togk;
	}
	public void setTogk(String togk) {
		this.togk = togk;
	}
	
	/**
	 * Column order is English name, MMSI, Chinese name, slength, swidth, sdepth, owner, direction,
	 * submit time, contact, phone, bzman, loaded flag, status, fromgk, togk and remark. Columns 7,
	 * 8, 12 and 13 go through the converting getters.
	 */
	public String getIndex(int position){
		// Starts empty, so a position outside 0 to 16 returns "" rather than null.
		String result = "";
		switch(position){
		case 0:
			result=getNames();
			break;
		case 1:
			result=getMmsi();
			break;
		case 2:
			result=getCnnames();
			break;
		case 3:
			result=getSlength();
			break;
		case 4:
			result=getSwidth();
			break;
		case 5:
			result=getSdepth();
			break;
		case 6:
			result=getCznames();
			break;
		case 7:
			result=getFangxiang();
			break;
		case 8:
			result=getCreatetime();
			break;
		case 9:
			result=getLinkman();
			break;
		case 10:
			result=getLinkphone();
			break;
		case 11:
			result=getBzman();
			break;
		case 12:
			result=getIsload();
			break;
		case 13:
			result=getIsok();
			break;
		case 14:
			result=getFromgk();
			break;
		case 15:
			result=getTogk();
			break;
		case 16:
			result=getRemark();
			break;
		}
		return result;
	}
	@Override
	public String toString() {
		// Prints only the paging totals, not the ship fields.
		return "ApplyGateEntity [rows=" + rows + ", pages=" + pages + "]";
	}
	
	
}
