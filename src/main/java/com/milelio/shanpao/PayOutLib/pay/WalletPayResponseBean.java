/*
 * Data holder for a wallet payment reply, with getters and setters only; unlike the wallet page
 * bean, its balance is a double.
 */
package com.milelio.shanpao.PayOutLib.pay;

/**
 * 钱包支付返回
 */
public class WalletPayResponseBean {
	
	private double wallet_num = 0; // 钱包余额
	/**
	 * 0 by default; the bank strings stay null until a setter fills them.
	 */
	private int is_bind_bank = 0; // 是否绑定银行卡
	private String bank_num; // 银行卡号
	private String bank; // 银行名称
	
	public double getWallet_num() {
		return wallet_num;
	}
	public void setWallet_num(double wallet_num) {
		this.wallet_num = wallet_num;
	}
	public int getIs_bind_bank() {
		return is_bind_bank;
	}
	public void setIs_bind_bank(int is_bind_bank) {
		this.is_bind_bank = is_bind_bank;
	}
	public String getBank_num() {
		return bank_num;
	}
	public void setBank_num(String bank_num) {
		this.bank_num = bank_num;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	
}
