/*
 * Mutable holder for one collected shop entry, with the same identity, name, image, type and
 * remark fields as the goods collection record but carrying three shop scores instead of price and
 * sales figures; every field has a plain getter and setter with no validation.
 */
package com.lorvovel.DTO;

public class SM_CollectShopDTO {


	/**
	 * Text timestamp, stored and returned as given.
	 */
	private String createTime;
	/**
	 * Logistics, service and description scores are separate doubles with no range check, so
	 * whatever the caller sets is returned unchanged.
	 */
	private double logisticsScore;

	private int id;

	/**
	 * Kept as a string alongside the int id; the two are independent and neither is derived from
	 * the other.
	 */
	private String collectNo;
	private String collectName;

	private String collectImg;

	/**
	 * An int code; no mapping from codes to names exists in this class.
	 */
	private int collectType;
	private double serviceScore;
	private String memberId;
	private String remarks;
	private double descriptionScore;

	public String getCollectImg() {
		return collectImg;
	}

	public String getCollectName() {
		return collectName;
	}

	public String getCollectNo() {
		return collectNo;
	}

	public int getCollectType() {
		return collectType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public double getDescriptionScore() {
		return descriptionScore;
	}

	public int getId() {
		return id;
	}

	public double getLogisticsScore() {
		return logisticsScore;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getRemarks() {
		return remarks;
	}

	public double getServiceScore() {
		return serviceScore;
	}

	public void setCollectImg(String collectImg) {
		this.collectImg = collectImg;
	}

	public void setCollectName(String collectName) {
		this.collectName = collectName;
	}

	public void setCollectNo(String collectNo) {
		this.collectNo = collectNo;
	}

	public void setCollectType(int collectType) {
		this.collectType = collectType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDescriptionScore(double descriptionScore) {
		this.descriptionScore = descriptionScore;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLogisticsScore(double logisticsScore) {
		this.logisticsScore = logisticsScore;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setServiceScore(double serviceScore) {
		this.serviceScore = serviceScore;
	}

}
