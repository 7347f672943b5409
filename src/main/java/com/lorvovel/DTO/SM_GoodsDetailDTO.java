/*
 * Groups what a goods detail view needs: the goods summary as an SM_GoodsDTO, the shop as an
 * SM_ShopEntity, a comment list, a review count, a collection flag and a goods type, each set and
 * read through plain accessors.
 */
package com.lorvovel.DTO;

import java.util.List;

public class SM_GoodsDetailDTO {
	  private String goodsType;
	  
	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	private SM_ShopEntity goodShopEntity;
	  //商品详细界面的商品基本属性
	  private SM_GoodsDTO goodsDTO;
	  /**
	   * A raw List, so element types are not checked at compile time and readers must cast each
	   * element.
	   */
	  private List commentList;
	  /**
	   * Set separately from commentList; it need not equal the list's size.
	   */
	  private int reviewCount;
	  private String hasCollect;
	  
	  public void setGoodsComment(List commentList){
		  this.commentList = commentList;
	  }
	  public void setShopInfo(SM_ShopEntity goodShopEntity){
		  this.goodShopEntity = goodShopEntity;
	  }
	  public void setGoodsInfo(SM_GoodsDTO goodsDTO){
		  this.goodsDTO = goodsDTO;
	  }
	  public List getCommentList(){
		  return commentList;
	  }
	  public SM_ShopEntity getGoodShopEntity(){
		  return goodShopEntity;
	  }
	  public SM_GoodsDTO getGoodsDTO(){
		  return goodsDTO;
	  }
	public int getReviewCount() {
		return reviewCount;
	}
	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}
	public String getHasCollect() {
		return hasCollect;
	}
	public void setHasCollect(String hasCollect) {
		this.hasCollect = hasCollect;
	}
	  
	  
	
}
