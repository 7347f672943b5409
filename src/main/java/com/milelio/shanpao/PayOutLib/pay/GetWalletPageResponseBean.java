/*
 * Plain data holder for the wallet page response, whose fields are read and written only through
 * matching getter and setter pairs with no checks.
 */
package com.milelio.shanpao.PayOutLib.pay;

/**
 * 支付模快主页面钱包信息请求返回的数据解析
 */
public class GetWalletPageResponseBean {

	private long wallet_num = 0; // 钱包余额
	
	private String bank_num;
	
	private String bank;
	
	/**
	 * Starts at 0, as wallet_num does; the two strings stay null until set.
	 */
	private int is_bind_bank = 0;

	public long getWallet_num() {
		return wallet_num;
	}

	public void setWallet_num(long wallet_num) {
		this.wallet_num = wallet_num;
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

	public int getIs_bind_bank() {
		return is_bind_bank;
	}

	public void setIs_bind_bank(int is_bind_bank) {
		this.is_bind_bank = is_bind_bank;
	}
	
}
