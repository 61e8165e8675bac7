/*
 * Holds one port in/out declaration as strings, covering the entry and exit gates, load and unload
 * details, and submit status. The setters store raw values, but several getters convert on the way
 * out. The time getters pass through Util.formatTime. The yes/no flags turn "0"/"1" into 否/是. The
 * submit flag maps four codes to labels. The two gate person getters hide any value that is not
 * all digits. getItem then exposes eleven of these display values by position for row-by-row
 * display.
 */
package com.prirerel.shipnavigation.entity;

import android.text.TextUtils;

import com.prirerel.shipnavigation.utils.Util;

/**
 * @Description:进出港申报实体类
 */
public class InOutApplyEntity {
	private String mmsi;
	private String cnnames;
	private String unloadhpm;
	private String loadhpm;
	private String unloadtype;
	private String loadtype;
	private String orderid;
	private String iotype;
	private String currgk;
	private String nextgk;
	private String pid;
	private String names;
	private String createtime;
	private String intertime;
	private String leavetime;
	private String isunload; // 是否有卸货0=否1=是
	private String unloadcon;
	private String unloadnum;
	private String unloadgk;
	private String unloadtime;
	private String ingkperson; // 进闸员
	private String ingkdepth; // 进闸吃水
	
	private String issubmit; // 是否提交0=保存1=已提交
	private String totalnum; // 载量
	private String loadgk; // 装货闸口
	private String loadcon;
	
	private String outgkperson;
	private String outgkdepth;
	private String loadnum;
	private String loadwoods;
	private String ispass; // 是否通过闸口0=否1=是
	private String reportid; 
	private String isright; 
	private String isload;
	private String loadtime;

	public String getIsright() {
		return isright;
	}

	public void setIsright(String isright) {
		this.isright = isright;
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

	public String getUnloadhpm() {
		return unloadhpm;
	}

	public void setUnloadhpm(String unloadhpm) {
		this.unloadhpm = unloadhpm;
	}

	public String getLoadhpm() {
		return loadhpm;
	}

	public void setLoadhpm(String loadhpm) {
		this.loadhpm = loadhpm;
	}

	public String getUnloadtype() {
		return unloadtype;
	}

	public void setUnloadtype(String unloadtype) {
		this.unloadtype = unloadtype;
	}

	public String getLoadtype() {
		return loadtype;
	}

	public void setLoadtype(String loadtype) {
		this.loadtype = loadtype;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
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

	/**
	 * "0" gives 否 and "1" gives 是. Any other value, including null, is returned unchanged, so a
	 * caller may still get null or an unknown code here.
	 */
	public String getIspass() {
		if ("0".equals(ispass)) {
			return "否";
		} else if ("1".equals(ispass)) {
			return "是";
		}
		return ispass;
	}

	public void setIspass(String ispass) {
		this.ispass = ispass;
	}

	public String getIotype() {
		return iotype;
	}

	public void setIotype(String iotype) {
		this.iotype = iotype;
	}

	public String getCurrgk() {
		return currgk;
	}

	public void setCurrgk(String currgk) {
		this.currgk = currgk;
	}

	public String getNextgk() {
		return nextgk;
	}

	public void setNextgk(String nextgk) {
		this.nextgk = nextgk;
	}

	/**
	 * Returns the stored time through Util.formatTime; the setter stores the raw value.
	 */
	public String getIntertime() {
		return Util.formatTime(intertime);
	}

	public void setIntertime(String intertime) {
		this.intertime = intertime;
	}

	public String getLeavetime() {
		return Util.formatTime(leavetime);
	}

	public void setLeavetime(String leavetime) {
		this.leavetime = leavetime;
	}

	/**
	 * Same mapping as getIspass: "0" and "1" become 否 and 是, and anything else, null included,
	 * comes back as stored.
	 */
	public String getIsunload() {
		if ("0".equals(isunload)) {
			return "否";
		} else if ("1".equals(isunload)) {
			return "是";
		}
		return isunload;
	}

	public void setIsunload(String isunload) {
		this.isunload = isunload;
	}

	public String getUnloadcon() {

		return unloadcon;
	}

	public void setUnloadcon(String unloadcon) {
		this.unloadcon = unloadcon;
	}

	public String getUnloadnum() {
		return unloadnum;
	}

	public void setUnloadnum(String unloadnum) {
		this.unloadnum = unloadnum;
	}

	public String getUnloadgk() {
		return unloadgk;
	}

	public void setUnloadgk(String unloadgk) {
		this.unloadgk = unloadgk;
	}

	/**
	 * unloadtime is formatted on read, like the other time fields.
	 */
	public String getUnloadtime() {
		return Util.formatTime(unloadtime);
	}

	public void setUnloadtime(String unloadtime) {
		this.unloadtime = unloadtime;
	}

	/**
	 * Returns the stored value only if it is non-empty and made only of digits; otherwise it
	 * returns "". For example, "1024" is returned as is, while "12a", "" and null all give "".
	 */
	public String getIngkperson() {
		if(TextUtils.isEmpty(ingkperson)||!TextUtils.isDigitsOnly(ingkperson)){
			return "";
		}
		return ingkperson;
	}

	public void setIngkperson(String ingkperson) {
		this.ingkperson = ingkperson;
	}

	public String getIngkdepth() {
		return ingkdepth;
	}

	public void setIngkdepth(String ingkdepth) {
		this.ingkdepth = ingkdepth;
	}

	public String getLoadwoods() {
		return loadwoods;
	}

	public void setLoadwoods(String loadwoods) {
		this.loadwoods = loadwoods;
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

	/**
	 * loadtime goes through Util.formatTime on read, like the other time fields.
	 */
	public String getLoadtime() {
		return Util.formatTime(loadtime);
	}

	public void setLoadtime(String loadtime) {
		this.loadtime = loadtime;
	}

	/**
	 * Uses the same 0/1 to 否/是 mapping as the other flags, passing other values through unchanged.
	 */
	public String getIsload() {
		if ("0".equals(isload)) {
			return "否";
		} else if ("1".equals(isload)) {
			return "是";
		}
		return isload;
	}

	public void setIsload(String isload) {
		this.isload = isload;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public String getLoadgk() {
		return loadgk;
	}

	public void setLoadgk(String loadgk) {
		this.loadgk = loadgk;
	}

	public String getOutgkdepth() {
		return outgkdepth;
	}

	public void setOutgkdepth(String outgkdepth) {
		this.outgkdepth = outgkdepth;
	}

	/**
	 * Same rule as getIngkperson: only a non-empty all-digit value is returned, and anything else
	 * becomes "".
	 */
	public String getOutgkperson() {
		if(TextUtils.isEmpty(outgkperson)||!TextUtils.isDigitsOnly(outgkperson)){
			return "";
		}
		return outgkperson;
	}

	public void setOutgkperson(String outgkperson) {
		this.outgkperson = outgkperson;
	}

	public String getCreatetime() {
		return Util.formatTime(createtime);
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	/**
	 * Maps four codes, "0" to 保存, "1" to 已提交, "2" to 校验不一致 and "3" to 校验一致. Any other value,
	 * including null, is returned as stored.
	 */
	public String getIssubmit() {
		if ("0".equals(issubmit)) {
			return "保存";
		} else if ("1".equals(issubmit)) {
			return "已提交";
		} else if ("2".equals(issubmit)) {
			return "校验不一致";
		}else if ("3".equals(issubmit)) {
			return "校验一致";
		}
		return issubmit;
	}

	public void setIssubmit(String issubmit) {
		this.issubmit = issubmit;
	}

	public String getReportid() {
		return reportid;
	}

	public void setReportid(String reportid) {
		this.reportid = reportid;
	}
	/**
	 * Maps a position from 0 to 10 to one field, so the case order fixes the column order. Flags
	 * and times come back already converted; for example, getItem(5) with ispass "1" returns 是. A
	 * position outside 0–10 returns null, not an empty string, so callers must handle null.
	 */
	public String getItem(int position){
		String result=null;
		switch (position) {
		case 0:
			result = getOrderid();
			break;
		case 1:
			result = getMmsi();
			break;
		case 2:
			result = getNames();
			break;
		case 3:
			result = getCnnames();
			break;
		case 4:
			result = getCurrgk();
			break;
		case 5:
			result = getIspass();
			break;
		case 6:
			result = getNextgk();
			break;
		case 7:
			result = getIntertime();
			break;
		case 8:
			result = getLeavetime();
			break;
		case 9:
			result = getCreatetime();
			break;
		case 10:
			result = getIssubmit();
			break;
		}
		return result;
	}

}
