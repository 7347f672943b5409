/*
 * Mutable holder for one goods review: goods code and chosen attribute text, reviewer id, name and
 * avatar, review text, image reference and creation time, all stored and returned as given through
 * plain accessors.
 */
package com.lorvovel.DTO;

public class SM_GoodsCommentDTO {

	private String  createTime;
	private String  goodsCode;
	/**
	 * Free text for the chosen attribute combination; it is not checked against any attribute
	 * list.
	 */
	private String  goodsAttr;
	private String  memberHead;
	/**
	 * Only the id is an int; every other field is a String and stays null until set.
	 */
	private int         id;
	private String  memberId;
	private String  memberName;
	/**
	 * A single string; unlike goodsImgs in SM_GoodsDetail_InfoDTO, no splitting into a list
	 * happens here.
	 */
	private String  reviewImg;
	private String  reviewContent;
	public void setCreateTime(String  createTime){
		this.createTime = createTime;
	}
	public void setGoodsAttr(String  goodsAttr){
		this.goodsAttr = goodsAttr;
	}
	public void setGoodsCode(String  goodsCode){
		this.goodsCode = goodsCode;
	}
	public void setId(int         id){
		this.id = id;
	}
	public void setMemberHead(String  memberHead){
		this.memberHead = memberHead;
	}
	public void setMemberId(String  memberId){
		this.memberId = memberId;
	}
	public void setMemberName(String  memberName){
		this.memberName = memberName;
	}
	public void setReviewContent(String  reviewContent){
		this.reviewContent = reviewContent;
	}
	public void setReviewImg(String  reviewImg){
		this.reviewImg = reviewImg;
	}
	public String  getCreateTime(){
		return createTime;
	}
	public String  getGoodsAttr(){
		return goodsAttr;
	}
	public String  getGoodsCode(){
		return goodsCode;
	}
	public int         getId(){
		return id;
	}
	public String  getMemberHead(){
		return memberHead;
	}
	public String  getMemberId(){
		return memberId;
	}
	public String  getMemberName(){
		return memberName;
	}
	public String  getReviewContent(){
		return reviewContent;
	}
	public String  getReviewImg(){
		return reviewImg;
	}
	
	
}
