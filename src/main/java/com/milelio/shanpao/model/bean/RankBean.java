/*
 * Holds one rank entry: an int position, a nickname, and donation and finish_mileage as doubles,
 * through plain accessors. Unlike several sibling beans it is not Serializable.
 */
package com.milelio.shanpao.model.bean;

public class RankBean {
	private int rank;
	private String nick_name;
	private double donation;
	private double finish_mileage;
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public double getDonation() {
		return donation;
	}
	public void setDonation(double donation) {
		this.donation = donation;
	}
	public double getFinish_mileage() {
		return finish_mileage;
	}
	public void setFinish_mileage(double finish_mileage) {
		this.finish_mileage = finish_mileage;
	}
	
	
}
