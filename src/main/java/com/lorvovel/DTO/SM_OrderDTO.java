/*
 * Holds one order and its goods lines as plain mutable state, with a setter and a getter for each
 * field and no computation between them. It declares most of the same fields as SM_MyOrderDTO, but
 * uses int for carriage, pay total, logistics company id and address id, and keeps its lines as
 * SM_OrderGoodsDTO. It has no logistics object, shop logo or invoice title, and it does not
 * implement Serializable.
 */
package com.lorvovel.DTO;

import java.util.List;

public class SM_OrderDTO {
	/**
	 * 运费
	 */
	private int carriagePrice;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * Left at 0 when never set, which looks the same as a real id of 0.
	 */
	private int id;
	/**
	 * 是否开据发票
	 */
	private int invoice;
	/**
	 * 物流公司ID
	 */
	private int logisticsComId;
	/**
	 * 快递单号
	 */
	private String logisticsNo;
	/**
	 * 用户ID
	 */
	private String memberId;
	/**
	 * 用户昵称
	 */
	private String memberName;
	/**
	 * Kept by reference and null until set; nothing here checks that the lines belong to this
	 * order.
	 */
	private List<SM_OrderGoodsDTO> orderDetailList;
	/**
	 * 订单号
	 */
	private String orderNo;
	/**
	 * 订单状态
	 */
	private int orderStatus;
	private String outTradeNo;
	/**
	 * 交易关闭时间
	 */
	private String overTime;
	/**
	 * 支付金额合计
	 */
	private int payAmountTotal;
	/**
	 * 支付时间
	 */
	private String payTime;
	/**
	 * 用户收货地址
	 */
	private int recAdrId;
	/**
	 * 用户详细收货地址
	 */
	private String receiveAdr;
	/**
	 * 用户收货人姓名
	 */
	private String receiveName;
	private String receivePost;
	/**
	 * 用户收货电话
	 */
	private String receiveTel;
	/**
	 * 退款时间
	 */
	private String refundTime;
	/**
	 * 用户备注
	 */
	private String remarks;
	/**
	 * 售方地址
	 */
	private String sendAdr;
	/**
	 * 售方联系人
	 */
	private String sendName;
	private String sendPost;
	/**
	 * 售方联系电话
	 */
	private String sendTel;
	/**
	 * 发货时间
	 */
	private String sendTime;
	/**
	 * 商店ID
	 */
	private int shopId;
	
	/**
	 * 商店名称
	 */
	private String shopName;
	
	/**
	 * Takes an int, so fractional amounts can't be stored: a caller holding 12.5 must cast, and
	 * (int) 12.5 truncates to 12.
	 */
	public void setCarriagePrice(int carriagePrice) {
	 this.carriagePrice = carriagePrice;
	}
	public void setCreateTime(String createTime) {
	 this.createTime = createTime;
	}
	public void setId(int id) {
	 this.id = id;
	}
	public void setInvoice(int invoice) {
	 this.invoice = invoice;
	}
	/**
	 * An int here, unlike the String of the same name in SM_MyOrderDTO, so mapping between the two
	 * needs a parse in one direction and a toString in the other.
	 */
	public void setLogisticsComId(int logisticsComId) {
	 this.logisticsComId = logisticsComId;
	}
	public void setLogisticsNo(String logisticsNo) {
	 this.logisticsNo = logisticsNo;
	}
	public void setMemberId(String memberId) {
	 this.memberId = memberId;
	}
	public void setMemberName(String memberName) {
	 this.memberName = memberName;
	}
	public void setOrderDetailList(List<SM_OrderGoodsDTO> orderDetailList) {
	 this.orderDetailList = orderDetailList;
	}
	public void setOrderNo(String orderNo) {
	 this.orderNo = orderNo;
	}
	/**
	 * Any int is stored; no allowed statuses or transitions are checked.
	 */
	public void setOrderStatus(int orderStatus) {
	 this.orderStatus = orderStatus;
	}
	public void setOutTradeNo(String outTradeNo) {
	 this.outTradeNo = outTradeNo;
	}
	public void setOverTime(String overTime) {
	 this.overTime = overTime;
	}
	/**
	 * The same whole-number rule as carriage applies; an int also tops out at 2147483647, and
	 * arithmetic past that wraps to a negative value.
	 */
	public void setPayAmountTotal(int payAmountTotal) {
	 this.payAmountTotal = payAmountTotal;
	}
	public void setPayTime(String payTime) {
	 this.payTime = payTime;
	}
	/**
	 * An int here and a String in SM_MyOrderDTO, so the same conversion is needed between them.
	 */
	public void setRecAdrId(int recAdrId) {
	 this.recAdrId = recAdrId;
	}
	public void setReceiveAdr(String receiveAdr) {
	 this.receiveAdr = receiveAdr;
	}
	public void setReceiveName(String receiveName) {
	 this.receiveName = receiveName;
	}
	public void setReceivePost(String receivePost) {
	 this.receivePost = receivePost;
	}
	public void setReceiveTel(String receiveTel) {
	 this.receiveTel = receiveTel;
	}
	public void setRefundTime(String refundTime) {
	 this.refundTime = refundTime;
	}
	public void setRemarks(String remarks) {
	 this.remarks = remarks;
	}
	public void setSendAdr(String sendAdr) {
	 this.sendAdr = sendAdr;
	}
	public void setSendName(String sendName) {
	 this.sendName = sendName;
	}
	public void setSendPost(String sendPost) {
	 this.sendPost = sendPost;
	}
	public void setSendTel(String sendTel) {
	 this.sendTel = sendTel;
	}
	public void setSendTime(String sendTime) {
	 this.sendTime = sendTime;
	}
	public void setShopId(int shopId) {
	 this.shopId = shopId;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public int getCarriagePrice() {
	 return carriagePrice;
	}
	
	public String getCreateTime() {
	 return createTime;
	}
	
	public int getId() {
	 return id;
	}
	
	public int getInvoice() {
	 return invoice;
	}
	
	public int getLogisticsComId() {
	 return logisticsComId;
	}
	
	public String getLogisticsNo() {
	 return logisticsNo;
	}
	
	public String getMemberId() {
	 return memberId;
	}
	
	public String getMemberName() {
	 return memberName;
	}
	
	/**
	 * Returns the stored list itself, so edits made through it change this order's lines.
	 */
	public List<SM_OrderGoodsDTO> getOrderDetailList() {
	 return orderDetailList;
	}
	
	public String getOrderNo() {
	 return orderNo;
	}
	
	public int getOrderStatus() {
	 return orderStatus;
	}
	
	public String getOutTradeNo() {
	 return outTradeNo;
	}
	
	public String getOverTime() {
	 return overTime;
	}
	
	/**
	 * Nothing sums the lines into this total; it is whatever setPayAmountTotal last stored, or 0
	 * if it was never called.
	 */
	public int getPayAmountTotal() {
	 return payAmountTotal;
	}
	
	public String getPayTime() {
	 return payTime;
	}
	
	public int getRecAdrId() {
	 return recAdrId;
	}
	
	public String getReceiveAdr() {
	 return receiveAdr;
	}
	
	public String getReceiveName() {
	 return receiveName;
	}
	
	public String getReceivePost() {
	 return receivePost;
	}
	
	public String getReceiveTel() {
	 return receiveTel;
	}
	
	public String getRefundTime() {
	 return refundTime;
	}
	
	public String getRemarks() {
	 return remarks;
	}
	
	public String getSendAdr() {
	 return sendAdr;
	}
	
	public String getSendName() {
	 return sendName;
	}
	
	public String getSendPost() {
	 return sendPost;
	}
	
	public String getSendTel() {
	 return sendTel;
	}
	
	public String getSendTime() {
	 return sendTime;
	}
	
	public int getShopId() {
	 return shopId;
	}
	
	public String getShopName() {
		return shopName;
	}
}
