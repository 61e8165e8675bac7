/*
 * Carries four identifying strings for one ship as plain data; each setter stores its argument and
 * each getter returns it unchanged, with no checks, defaults or conversion.
 */
package com.prirerel.shipnavigation.entity;

/**
 * @Description:禁抛点---新建报警中，所选择的禁抛船舶实体类
 */
public class DropShip {
	private String dengjihao;	//船舶登记号
	private String mmsi;		//船舶mmsi
	private String names;		//船舶英文名
	private String cnname;		//船舶汉字名
	public String getDengjihao() {
		return dengjihao;
	}
	public void setDengjihao(String dengjihao) {
		this.dengjihao = dengjihao;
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
	public String getCnname() {
		return cnname;
	}
	public void setCnname(String cnname) {
		this.cnname = cnname;
	}
}
