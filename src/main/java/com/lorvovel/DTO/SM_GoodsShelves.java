/*
 * Mutable holder for one goods shelf: int id, order index, goods category id and status, a name, a
 * goodsCodes string and a list of SM_GoodsShelvesItemDTO entries, all set and read through plain
 * accessors.
 */
package com.lorvovel.DTO;

import java.util.List;

public class SM_GoodsShelves {
	private int id,       
			idx,
			goodsCatId,
			status;
	public List<SM_GoodsShelvesItemDTO> getShelvesGoodsList() {
		return shelvesGoodsList;
	}
	public void setShelvesGoodsList(List<SM_GoodsShelvesItemDTO> shelvesGoodsList) {
		this.shelvesGoodsList = shelvesGoodsList;
	}
	/**
	 * goodsCodes and shelvesGoodsList are set separately; nothing here derives the list from the
	 * codes or keeps the two in step.
	 */
	private String name,
			goodsCodes;
	private List<SM_GoodsShelvesItemDTO> shelvesGoodsList;
	public void setId(int id){
		this.id = id;
	}
	public void setIdx(int idx){
		this.idx = idx;
	}
	public void setGoodsCatId(int goodsCatId){
		this.goodsCatId = goodsCatId;
	}
	public void setStatus(int status){
		this.status = status;
	}	
	public void setName(String name){
		this.name = name;
	}
	public void setGoodsCodes(String goodsCodes){
		this.goodsCodes = goodsCodes;
	}
	public int getId(){
		return id;
	}
	public int getIdx(){
		return idx ;
	}
	public int getGoodsCatId(){
		return goodsCatId ;
	}
	public int getStatus(){
		return status ;
	}	
	public String getName(){
		return name ;
	}
	public String getGoodsCodes(){
		return goodsCodes ;
	}
}
