/*
 * Mutable holder for one collected goods entry: record and member identifiers, name, image, type,
 * remarks, creation time, sales count and price, each read and written through a plain getter and
 * setter with no checks or conversion.
 */
package com.lorvovel.DTO;

public class SM_CollectGoodDTO {
	
	/**
	 * Kept as text exactly as supplied; nothing here parses or formats it.
	 */
	private String createTime;
	private int id;
	private String collectName;
	private String memberId;
	private int collectType;
	private String remarks;
	private String collectImg ;
	private int sellCount;
	/**
	 * No currency handling or rounding is applied; the double is stored and returned as given.
	 */
	private double price;
	
	public void setCollectImg(String collectImg)
	{
		this.collectImg = collectImg;
	}
	public void setCollectName(String collectName)
	{
		this.collectName = collectName;
	}
	/**
	 * Writes collectNo, which is declared further down among the getters; where a field is placed
	 * does not affect how it is initialized or accessed.
	 */
	public void setCollectNo(String collectNo)
	{
		this.collectNo = collectNo;
	}
	public void setCollectType(int collectType)
	{
		this.collectType = collectType;
	}
	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	public void setMemberId(String memberId)
	{
		this.memberId = memberId;
	}
	public void setPrice(double price)
	{
		this.price = price;
	}
	public void setRemarks(String remarks)
	{
		this.remarks = remarks;
	}
	public void setSellCount(int sellCount)
	{
		this.sellCount = sellCount;
	}
	public String getCollectImg()
	{
		return collectImg;
	}
	
	private String collectNo;
	
	public String getCollectName()
	{
		return collectName;
	}
	public String getCollectNo()
	{
		return collectNo;
	}
	public int getCollectType()
	{
		return collectType;
	}
	public String getCreateTime()
	{
		return createTime;
	}
	public int getId()
	{
		return id;
	}
	
	public String getMemberId()
	{
		return memberId;
	}
	public double getPrice()
	{
		return price;
	}
	public String getRemarks()
	{
		return remarks;
	}
	public int getSellCount()
	{
		return sellCount;
	}
}
