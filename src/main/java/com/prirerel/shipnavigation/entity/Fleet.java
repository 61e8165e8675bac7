/*
 * Represents one fleet ship entry as strings. Identity is defined by pid alone: equals and
 * hashCode compare and hash only that field. So two entries with the same pid count as duplicates
 * in sets and maps even when their other fields differ. getCnnames turns missing names, including
 * the literal text "null", into an empty string.
 */
package com.prirerel.shipnavigation.entity;

import android.text.TextUtils;

public class Fleet {
	private String pid;
	private String mmsi;
	private String names;
	private String cnnames;
	private String shipuserid;
	private String isais;
	private String createtime;
	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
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
		// Treats null, "" and the four-letter string "null" alike, returning "" so none of them
		// shows up as visible text.
		if(TextUtils.isEmpty(cnnames)||"null".equals(cnnames)){
			return "";
		}
		return cnnames;
	}

	public void setCnnames(String cnnames) {
		this.cnnames = cnnames;
	}

	public String getShipuserid() {
		return shipuserid;
	}

	public void setShipuserid(String shipuserid) {
		this.shipuserid = shipuserid;
	}

	public String getIsais() {
		return isais;
	}

	public void setIsais(String isais) {
		this.isais = isais;
	}

	/**
	 * Includes only mmsi and isais, so two entries with different pid or names can print the same.
	 */
	@Override
	public String toString() {
		return "Fleet [mmsi=" + mmsi + ", isais=" + isais + "]";
	}

	/**
	 * Hashes only pid, matching equals. A null pid hashes to 31*1+0 = 31, so all entries without a
	 * pid share that hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((pid == null) ? 0 : pid.hashCode());
		return result;
	}

	/**
	 * Requires the exact same class, so a subclass instance is never equal to a Fleet. Then it
	 * compares pid only, with two null pids counting as equal, so entries lacking a pid all
	 * collapse into one inside a HashSet.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Fleet other = (Fleet) obj;
		if (pid == null) {
			if (other.pid != null)
				return false;
		} else if (!pid.equals(other.pid))
			return false;
		return true;
	}

}
