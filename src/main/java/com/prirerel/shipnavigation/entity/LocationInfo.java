/*
 * Holds one ship's size, tonnage, head count and contact details as strings, for the crossing and
 * berth calculation its header comment names. It can be built empty and filled by setters, or
 * mostly filled at once through the seven-argument constructor.
 */
package com.prirerel.shipnavigation.entity;

/**
 * @Description:渡轮横过港航道和计算泊位
 */
public class LocationInfo {
	private String shipLength;			//船长
	private String shipWidth;			//船宽
	private String shipWeight;			//船重
	private String shipHeight;				//船高
	private String shipDunwei;			//排水吨位
	private String shipPeople;			//船上人数
	private String shipManager;		//公司管理员
	private String shipTele;			//公司电话
	
	/**
	 * Leaves every field null until the setters fill it.
	 */
	public LocationInfo(){
		
	}
	
	/**
	 * Sets every field except shipManager, which stays null until setShipManager is called. All
	 * seven parameters are Strings, so passing them in the wrong order still compiles and silently
	 * stores values in the wrong fields.
	 */
	public LocationInfo(String shipLength, String shipWidth, String shipWeight,
			String shipHeight, String shipDunwei, String shipPeople,String shipTele) {
		super();
		this.shipLength = shipLength;
		this.shipWidth = shipWidth;
		this.shipWeight = shipWeight;
		this.shipHeight = shipHeight;
		this.shipDunwei = shipDunwei;
		this.shipPeople = shipPeople;
		this.shipTele = shipTele;
	}

	public String getShipLength() {
		return shipLength;
	}
	public void setShipLength(String shipLength) {
		this.shipLength = shipLength;
	}
	public String getShipWidth() {
		return shipWidth;
	}
	public void setShipWidth(String shipWidth) {
		this.shipWidth = shipWidth;
	}
	public String getShipWeight() {
		return shipWeight;
	}
	public void setShipWeight(String shipWeight) {
		this.shipWeight = shipWeight;
	}
	public String getShipHeight() {
		return shipHeight;
	}
	public void setShipHeight(String shipHeight) {
		this.shipHeight = shipHeight;
	}
	public String getShipDunwei() {
		return shipDunwei;
	}
	public void setShipDunwei(String shipDunwei) {
		this.shipDunwei = shipDunwei;
	}
	public String getShipPeople() {
		return shipPeople;
	}
	public void setShipPeople(String shipPeople) {
		this.shipPeople = shipPeople;
	}
	/**
	 * Returns null for an instance built by either constructor unless setShipManager was called
	 * first.
	 */
	public String getShipManager() {
		return shipManager;
	}
	public void setShipManager(String shipManager) {
		this.shipManager = shipManager;
	}
	public String getShipTele() {
		return shipTele;
	}
	public void setShipTele(String shipTele) {
		this.shipTele = shipTele;
	}
	
}
