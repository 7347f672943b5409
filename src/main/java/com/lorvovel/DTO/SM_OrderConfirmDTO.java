/*
 * Adds order-confirmation values (carriage, invoice choice and totals) on top of SM_ShopEntity,
 * and overrides the carriage and cart-list accessors so they read and write this class's own
 * private fields.
 */
package com.lorvovel.DTO;

import java.io.Serializable;
import java.util.List;

public class SM_OrderConfirmDTO extends SM_ShopEntity implements Serializable{
	
	
	private double carriagePrice;
	private String invoiceTitle;
	/**
	 * Starts at 1 rather than Java's 0 default, so a new instance reports an invoice choice of 1
	 * until setInvoice is called.
	 */
	private int invoice =1;
	private String payAmountTotal;
	private int giftPointTotal;

	/**
	 * Because of this override, any SM_ShopEntity code that calls getCarriagePrice on this object
	 * gets this class's field, not a value held by the superclass.
	 */
	@Override
	public double getCarriagePrice() {
		return carriagePrice;
	}

	@Override
	public void setCarriagePrice(double carriagePrice) {
		this.carriagePrice = carriagePrice;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public int getInvoice() {
		return invoice;
	}

	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}

	public String getPayAmountTotal() {
		return payAmountTotal;
	}

	public void setPayAmountTotal(String payAmountTotal) {
		this.payAmountTotal = payAmountTotal;
	}

	public int getGiftPointTotal() {
		return giftPointTotal;
	}

	public void setGiftPointTotal(int giftPointTotal) {
		this.giftPointTotal = giftPointTotal;
	}

	@Override
	public List<SM_ShopCartGoodsDTO> getMemCartList() {
		return memCartList;
	}

	@Override
	public void setMemCartList(List<SM_ShopCartGoodsDTO> memCartList) {
		this.memCartList = memCartList;
	}

	private List<SM_ShopCartGoodsDTO> memCartList;

}
