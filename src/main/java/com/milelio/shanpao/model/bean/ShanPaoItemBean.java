/*
 * Holds one item record as a flat set of fields with plain accessors and no logic of its own:
 * mileage counts, rate ids paired with rate values, money amounts, int flags, text fields and two
 * image lists. Counts and flags are ints while amounts are longs, so callers convert where they
 * mix them. Being Serializable, the whole object, lists included, can be passed as one value, and
 * SportBean embeds it.
 */
package com.milelio.shanpao.model.bean;

import java.io.Serializable;
import java.util.List;

public class ShanPaoItemBean implements Serializable{
	
	/**
	 * The mileage values here are ints, while RankBean keeps finish_mileage as a double.
	 */
	private int remain_mileage;
	private int join_mileage;
	private int donation_rate_id;
	private int exchange_rate;
	/**
	 * donation_rate is a String while exchange_rate is an int, so only the donation rate has to be
	 * parsed before any arithmetic.
	 */
	private String donation_rate;
	private int exchange_rate_id;
	private int attention_num;
	private int finish_mileage;
	
	/**
	 * is_open and is_join are int flags rather than booleans, and their values are not interpreted
	 * anywhere in this class.
	 */
	private int is_open;
	
	/**
	 * Stored as given, with no check on its range.
	 */
	private int item_status;
	private int item_id;
	private int icon_id;
	private String icon_src;
	
	/**
	 * Both prices are longs, so they hold no fractional amounts.
	 */
	private long  donate_price;// 捐赠得奖金
	private long  exchange_price;// 兑换得奖金
	
	private String title;
	private String sponsor;
	/**
	 * recruit, target_amount and donation are longs, like the two price fields.
	 */
	private long recruit;
	
	private int is_join;
	private int rank;//自己排名
	
	private long donation; // 捐赠
	
	private int entry_num;//参加人数
	public int getEntry_num() {
		return entry_num;
	}
	public void setEntry_num(int entry_num) {
		this.entry_num = entry_num;
	}
	private String item_intro; // 项目简介

	/**
	 * list and imglist are two independent ImageBean lists with separate accessors, and setting
	 * one leaves the other untouched.
	 */
	private List<ImageBean> list;
	
	
	/**
	 * Returns the stored reference itself, so changes a caller makes to it show up in this bean.
	 */
	public List<ImageBean> getList() {
		return list;
	}
	public void setList(List<ImageBean> list) {
		this.list = list;
	}

	public long getDonate_price() {
		return donate_price;
	}
	public void setDonate_price(long donate_price) {
		this.donate_price = donate_price;
	}
	public long getExchange_price() {
		return exchange_price;
	}
	public void setExchange_price(long exchange_price) {
		this.exchange_price = exchange_price;
	}

	private long target_amount;
	
	/**
	 * donated_item_id and donated_item are separate fields, and nothing here keeps them in step.
	 */
	private int donated_item_id;
	private String donated_item;
	
	private String out_trade_no;//订单号
	

	
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public int getAttention_num() {
		return attention_num;
	}
	public long getRecruit() {
		return recruit;
	}
	public void setRecruit(long recruit) {
		this.recruit = recruit;
	}
	public void setAttention_num(int attention_num) {
		this.attention_num = attention_num;
	}
	public String getDonation_rate() {
		return donation_rate;
	}
	public void setDonation_rate(String donation_rate) {
		this.donation_rate = donation_rate;
	}
	public int getDonation_rate_id() {
		return donation_rate_id;
	}
	public void setDonation_rate_id(int donation_rate_id) {
		this.donation_rate_id = donation_rate_id;
	}
	public int getExchange_rate() {
		return exchange_rate;
	}
	public void setExchange_rate(int exchange_rate) {
		this.exchange_rate = exchange_rate;
	}
	

	public long getTarget_amount() {
		return target_amount;
	}
	public void setTarget_amount(long target_amount) {
		this.target_amount = target_amount;
	}
	public String getDonated_item() {
		return donated_item;
	}
	public void setDonated_item(String donated_item) {
		this.donated_item = donated_item;
	}
	public int getDonated_item_id() {
		return donated_item_id;
	}
	public void setDonated_item_id(int donated_item_id) {
		this.donated_item_id = donated_item_id;
	}
	public int getJoin_mileage() {
		return join_mileage;
	}
	public void setJoin_mileage(int join_mileage) {
		this.join_mileage = join_mileage;
	}
	public int getItem_status() {
		return item_status;
	}
	public void setItem_status(int item_status) {
		this.item_status = item_status;
	}
	public List<ImageBean> getImglist() {
		return imglist;
	}
	/**
	 * Stores the given list reference. A null list is accepted and is later returned as null.
	 */
	public void setImglist(List<ImageBean> imglist) {
		this.imglist = imglist;
	}
	private List<ImageBean> imglist;
	public String getItem_intro() {
		return item_intro;
	}
	public void setItem_intro(String item_intro) {
		this.item_intro = item_intro;
	}
	public int getFinish_mileage() {
		return finish_mileage;
	}
	public void setFinish_mileage(int finish_mileage) {
		this.finish_mileage = finish_mileage;
	}
	public long getDonation() {
		return donation;
	}
	public void setDonation(long donation) {
		this.donation = donation;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public int getIs_open() {
		return is_open;
	}
	public void setIs_open(int is_open) {
		this.is_open = is_open;
	}
	public int getIs_join() {
		return is_join;
	}
	public void setIs_join(int is_join) {
		this.is_join = is_join;
	}
	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}
	public String getIcon_src() {
		return icon_src;
	}
	public int getRemain_mileage() {
		return remain_mileage;
	}
	public void setRemain_mileage(int remain_mileage) {
		this.remain_mileage = remain_mileage;
	}
	public void setIcon_src(String icon_src) {
		this.icon_src = icon_src;
	}
	public int getIcon_id() {
		return icon_id;
	}
	public void setIcon_id(int icon_id) {
		this.icon_id = icon_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSponsor() {
		return sponsor;
	}
	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}
	public int getExchange_rate_id() {
		return exchange_rate_id;
	}
	public void setExchange_rate_id(int exchange_rate_id) {
		this.exchange_rate_id = exchange_rate_id;
	}
	
	

}
