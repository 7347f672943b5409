/*
 * Holds goods list search criteria as strings and can be serialized. The actType constructor
 * stores the type and resets the text criteria to empty strings through beDefaultQuery, while the
 * no-arg constructor leaves every field null.
 */
package com.lorvovel.DTO;

import java.io.Serializable;

public class SM_GoodsList_QueryDTO  implements Serializable{
	
	/**
	 * Fixed activity type codes exposed through the static getters; nothing in this class compares
	 * them with actType.
	 */
	private final static String LIST_ZHEKOU = "2";
	private final static String LIST_YIMAI = "1";
	String searchStr;
	String sortSell;
	String sortPrice;
	String brandId;
	String sysCatIdFs;
	String minPrice;
	String maxPrice;
	String shopId;
	String actType;
	
	public SM_GoodsList_QueryDTO(String actType){
		this.actType = actType;
		beDefaultQuery();
	}
	
	public SM_GoodsList_QueryDTO(){
		
	}
	
	/**
	 * Leaves shopId and actType untouched; because setSortPrice and setSortSell clear each other,
	 * both sort fields end as empty strings.
	 */
	public void beDefaultQuery(){
		setSearchStr("");
		setBrandId("");
		setSysCatIdFs("");
		setSortPrice("");
		setSortSell("");
		setMinPrice("");
		setMaxPrice("");
	}
	
	public static String getListYimai(){
		return LIST_YIMAI;
	}
	
	public static String getListZhekou(){
		return LIST_ZHEKOU;
	}
	
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
	
	public String getSearchStr() {
		return searchStr;
	}
	public void setSearchStr(String searchStr) {
		this.searchStr = searchStr;
	}
	public String getSortSell() {
		return sortSell;
	}
	/**
	 * Setting one sort clears the other, so only the last of setSortSell and setSortPrice keeps
	 * its value: setSortSell("desc") then setSortPrice("asc") leaves sortSell empty and sortPrice
	 * "asc".
	 */
	public void setSortSell(String sortSell) {
		this.sortPrice = "";
		this.sortSell = sortSell;
	}
	public String getSortPrice() {
		return sortPrice;
	}
	public void setSortPrice(String sortPrice) {
		this.sortSell = "";
		this.sortPrice = sortPrice;
	}
	public String getBrandId() {
		return brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getSysCatIdFs() {
		return sysCatIdFs;
	}
	public void setSysCatIdFs(String sysCatIdFs) {
		this.sysCatIdFs = sysCatIdFs;
	}
	public String getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}
	public String getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getActType() {
		return actType;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}
	
	
}
