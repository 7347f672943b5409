/*
 * Holds one entry's image and avatar sources, a nickname, an item id with its title, two counts, a
 * user id and a rank, all set and read through plain accessors with no logic. Unlike
 * ShanPaoItemBean, it does not implement Serializable.
 */
package com.milelio.shanpao.model.bean;

public class Sponsor {
	private String img_src;
	/**
	 * avatar_id and avatar_src are stored separately, and nothing here derives one from the other.
	 */
	private int avatar_id;
	private String nickname;
	private String avatar_src;
	private int item_id;
	private String title;
	private int entry_num;
	/**
	 * entry_num and data_amount are ints, so they are limited to Integer.MAX_VALUE.
	 */
	private int data_amount;	
	
	private int user_id;
    /**
     * myRank uses camel case while the other fields use underscores, and its accessors follow that
     * name.
     */
    private int myRank;
    public String getImg_src() {
        return img_src;
    }
    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }
    public int getAvatar_id() {
        return avatar_id;
    }
    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }
    public String getAvatar_src() {
        return avatar_src;
    }
    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }
    public int getItem_id() {
        return item_id;
    }
    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getEntry_num() {
        return entry_num;
    }
    public void setEntry_num(int entry_num) {
        this.entry_num = entry_num;
    }
    public int getData_amount() {
        return data_amount;
    }
    public void setData_amount(int data_amount) {
        this.data_amount = data_amount;
    }
    public int getUser_id() {
        return user_id;
    }
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
    public String getNickname() {
        return nickname;
    }
    public int getMyRank() {
        return myRank;
    }
    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    
	
	
	
     
    
}
