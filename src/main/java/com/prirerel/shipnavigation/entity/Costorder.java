/*
 * Serializable record of one fee order, with every value held as a String. Most getters return
 * fields unchanged. getStatus turns the status code into paid or unpaid text, and the two time
 * getters format raw times through Util.formatTime. getItem lets a table read values by column
 * position, using those converting getters where they exist.
 */
package com.prirerel.shipnavigation.entity;

import com.prirerel.shipnavigation.utils.Util;

import java.io.Serializable;

public class Costorder implements Serializable {

	/**
	 * Fixed serialization id; instances serialized under another value will not deserialize into
	 * this class.
	 */
	private static final long serialVersionUID = 8078238282890617038L;

    private String pid;
    private String mmsi;
    private String orderid;
    private String onames;
    private String anames;
    private String iogkid;
    private String gknames;
    private String loadid;
    private String otype;
    private String ocost;
    private String status;
    private String createtime;
    private String successtime;
    private String createman;
    
    
    public String getAnames() {
		return anames;
	}
	public void setAnames(String anames) {
		this.anames = anames;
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
    public String getOrderid() {
        return orderid;
    }
    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
    public String getOnames() {
        return onames;
    }
    public void setOnames(String onames) {
        this.onames = onames;
    }
    public String getIogkid() {
        return iogkid;
    }
    public void setIogkid(String iogkid) {
        this.iogkid = iogkid;
    }
    public String getLoadid() {
        return loadid;
    }
    public void setLoadid(String loadid) {
        this.loadid = loadid;
    }
    public String getStatus() {
        // Only "1" reads "已缴费"; null or any other code reads "未缴费".
        return "1".equals(status)?"已缴费":"未缴费";
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getCreatetime() {
        // Both time getters return formatted text while their setters keep the raw values.
        return Util.formatTime(createtime);
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public String getSuccesstime() {
        return Util.formatTime(successtime);
    }
    public void setSuccesstime(String successtime) {
        this.successtime = successtime;
    }
    /**
     * Column order is order id, MMSI, gknames, onames, iogkid, loadid, ocost, status text and
     * created time, with success time at both 9 and 10. Any other position returns null. otype,
     * anames and createman have no column.
     */
    public String getItem(int pos){
    	String result=null;
    	switch(pos){
    	case 0:
    		result=getOrderid();
    		break;
    	case 1:
    		result=getMmsi();
    		break;
    	case 2:
    		result=getGknames();
    		break;
    	case 3:
    		result=getOnames();
    		break;
    	case 4:
    		result=getIogkid();
    		break;
    	case 5:
    		result=getLoadid();
    		break;
    	case 6:
    		result=getOcost();
    		break;
    	case 7:
    		result=getStatus();
    		break;
    	case 8:
    		result=getCreatetime();
    		break;
    	case 9:
    		result=getSuccesstime();
    		break;
    	case 10:
    		result=getSuccesstime();
    		break; 
    		
    	}
    	return result;
    }
	public String getGknames() {
		return gknames;
	}
	public void setGknames(String gknames) {
		this.gknames = gknames;
	}
	public String getOtype() {
		return otype;
	}
	public void setOtype(String otype) {
		this.otype = otype;
	}
	public String getOcost() {
		return ocost;
	}
	public void setOcost(String ocost) {
		this.ocost = ocost;
	}
	public String getCreateman() {
		return createman;
	}
	public void setCreateman(String createman) {
		this.createman = createman;
	}
	@Override
	public String toString() {
		// Prints only pid and mmsi.
		return "Costorder [pid=" + pid + ", mmsi=" + mmsi + "]";
	}
    
}
