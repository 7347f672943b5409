/*
 * Models one order as a Serializable object tree: the top-level object holds order-wide values
 * such as amounts, times, and buyer and seller contact data, plus a list of OrderDetailListEntity
 * lines and one LogisticsEntity. Every class here is a plain holder whose setters store the
 * argument as given and whose getters return it, so lists and nested objects are shared by
 * reference rather than copied. Both nested classes are static and implement Serializable, which
 * lets a whole order, lines and logistics included, go through Java serialization as one object
 * graph.
 */
package com.lorvovel.DTO;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and bytes written before such a change then fail to read back
 * with InvalidClassException.
 */
public class SM_MyOrderDTO implements Serializable {
	/**
	 * 运费
	 */
	private double carriagePrice;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * Left at 0 when never set, which reads the same as an order whose id really is 0.
	 */
	private int id;
	/**
	 * 是否开据发票
	 */
	private int invoice;
	/**
	 * 物流公司ID
	 */
	private String logisticsComId;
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
	private double payAmountTotal;
	/**
	 * 支付时间
	 */
	private String payTime;
	/**
	 * 用户收货地址
	 */
	private String recAdrId;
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
	 * 物流公司
	 */
	private LogisticsEntity logistics;
	/**
	 * 商店logo图
	 */
	private String shopLogo;
	/**
	 * 发票标题
	 */
	private String invoiceTitle;

	/**
	 * @return the invoiceTitle
	 */
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	/**
	 * @param invoiceTitle the invoiceTitle to set
	 */
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	/**
	 * @return the logistics
	 */
	public LogisticsEntity getLogistics() {
		// Returns the stored reference, so changes made through the returned object show up in
		// this order too.
		return logistics;
	}

	/**
	 * @param logistics the logistics to set
	 */
	public void setLogistics(LogisticsEntity logistics) {
		this.logistics = logistics;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	/**
	 * 订单详情
	 */
	private List<OrderDetailListEntity> orderDetailList;
	
	public void setCarriagePrice(double carriagePrice) {
	 this.carriagePrice = carriagePrice;
	}
	public void setCreateTime(String createTime) {
	 this.createTime = createTime;
	}
	public void setId(int id) {
	 this.id = id;
	}
	/**
	 * Any int is accepted; no check limits invoice to a fixed set of values.
	 */
	public void setInvoice(int invoice) {
	 this.invoice = invoice;
	}
	/**
	 * The logistics company id is a String here, while SM_OrderDTO keeps it as an int, so copying
	 * between the two needs an explicit conversion.
	 */
	public void setLogisticsComId(String logisticsComId) {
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
	public void setOrderNo(String orderNo) {
	 this.orderNo = orderNo;
	}
	/**
	 * Any int is stored; status changes are not checked here, so moving from one status to any
	 * other is accepted.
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
	 * The pay total and the carriage price are separate doubles, and this class never adds one to
	 * the other: a total set to 100.0 with carriage 10.0 stays 100.0 unless the caller included
	 * the carriage.
	 */
	public void setPayAmountTotal(double payAmountTotal) {
	 this.payAmountTotal = payAmountTotal;
	}
	public void setPayTime(String payTime) {
	 this.payTime = payTime;
	}
	/**
	 * recAdrId is a String here and an int in SM_OrderDTO, so the same conversion applies when
	 * moving values between them.
	 */
	public void setRecAdrId(String recAdrId) {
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
	/**
	 * Stores the caller's list itself; for the order to serialize, that list and every element in
	 * it must be serializable, and a list view that isn't Serializable, such as one from
	 * ArrayList.subList, makes writeObject throw NotSerializableException.
	 */
	public void setOrderDetailList(List<OrderDetailListEntity> orderDetailList) {
	 this.orderDetailList = orderDetailList;
	}
	public double getCarriagePrice() {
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
	
	public String getLogisticsComId() {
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
	
	public double getPayAmountTotal() {
	 return payAmountTotal;
	}
	
	public String getPayTime() {
	 return payTime;
	}
	
	public String getRecAdrId() {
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
	/**
	 * Returns the same list that was set, or null if none was, so callers that iterate must handle
	 * null.
	 */
	public List<OrderDetailListEntity> getOrderDetailList() {
	 return orderDetailList;
	}
	/**
	 * Static, so a line can be created without an order instance, as new
	 * SM_MyOrderDTO.OrderDetailListEntity(); it carries its own orderNo, memberId and shopId, and
	 * nothing here checks that they match the enclosing order's values.
	 */
	public static class OrderDetailListEntity implements Serializable {
		/**
		 * Discount and donation values are Strings in this line, unlike the int fields of the same
		 * names in SM_GoodsShelvesItemDTO, so they are kept exactly as text.
		 */
		private String actDiscount;
		/**
		 * 活动折扣说明
		 */
		private String actDiscountDescription;
		/**
		 * 折扣
		 */
		private String actDiscountFmt;
		/**
		 * 捐赠积分
		 */
		private String actDonate;
		/**
		 * 捐赠积分说明
		 */
		private String actDonateDescription;
		/**
		 * 购物获取积分
		 */
		private int giftPoint;
		/**
		 * 商品属性
		 */
		private String goodsAttr;
		/**
		 * 商品编码
		 */
		private String goodsCode;
		/**
		 * 商品图片
		 */
		private String goodsImg;
		/**
		 * 商品名称
		 */
		private String goodsName;
		/**
		 * 商品数量
		 */
		private int goodsNum;
		/**
		 * 商品购买时单价
		 */
		private double goodsPrice;
		/**
		 * 商品价格ID
		 */
		private int goodsPriceId;
		/**
		 * 类目ID
		 */
		private int goodsSysCat;
		/**
		 * Defaults to 0 like the order id; it is a separate id for the line, not derived from the
		 * order's.
		 */
		private int id;
		/**
		 * 购物车ID
		 */
		private String memberCartId;
		/**
		 * 用户ID
		 */
		private String memberId;
		/**
		 * 订单号
		 */
		private String orderNo;
		/**
		 * 支付金额合计
		 */
		private double payAmount;
		/**
		 * 用户备注
		 */
		private String remarks;
		/**
		 * 商店ID
		 */
		private int shopId;
		public void setActDiscount(String actDiscount) {
		 this.actDiscount = actDiscount;
		}
		public String getActDiscountDescription() {
			return actDiscountDescription;
		}
		public void setActDiscountDescription(String actDiscountDescription) {
			this.actDiscountDescription = actDiscountDescription;
		}
		public String getActDiscountFmt() {
			return actDiscountFmt;
		}
		public void setActDiscountFmt(String actDiscountFmt) {
			this.actDiscountFmt = actDiscountFmt;
		}
		public int getGiftPoint() {
			return giftPoint;
		}
		public void setGiftPoint(int giftPoint) {
			this.giftPoint = giftPoint;
		}
		public void setActDonate(String actDonate) {
		 this.actDonate = actDonate;
		}
		public void setActDonateDescription(String actDonateDescription) {
		 this.actDonateDescription = actDonateDescription;
		}
		public void setGoodsAttr(String goodsAttr) {
		 this.goodsAttr = goodsAttr;
		}
		public void setGoodsCode(String goodsCode) {
		 this.goodsCode = goodsCode;
		}
		public void setGoodsImg(String goodsImg) {
		 this.goodsImg = goodsImg;
		}
		public void setGoodsName(String goodsName) {
		 this.goodsName = goodsName;
		}
		public void setGoodsNum(int goodsNum) {
		 this.goodsNum = goodsNum;
		}
		public void setGoodsPrice(double goodsPrice) {
		 this.goodsPrice = goodsPrice;
		}
		public void setGoodsPriceId(int goodsPriceId) {
		 this.goodsPriceId = goodsPriceId;
		}
		public void setGoodsSysCat(int goodsSysCat) {
		 this.goodsSysCat = goodsSysCat;
		}
		public void setId(int id) {
		 this.id = id;
		}
		public void setMemberCartId(String memberCartId) {
		 this.memberCartId = memberCartId;
		}
		public void setMemberId(String memberId) {
		 this.memberId = memberId;
		}
		public void setOrderNo(String orderNo) {
		 this.orderNo = orderNo;
		}
		/**
		 * payAmount is set on its own: nothing computes it from goodsPrice and goodsNum, so a line
		 * with price 9.9 and quantity 3 keeps whatever payAmount the caller passed, not 29.7.
		 */
		public void setPayAmount(double payAmount) {
		 this.payAmount = payAmount;
		}
		public void setRemarks(String remarks) {
		 this.remarks = remarks;
		}
		public void setShopId(int shopId) {
		 this.shopId = shopId;
		}
		public String getActDiscount() {
		 return actDiscount;
		}
		public String getActDonate() {
		 return actDonate;
		}
		public String getActDonateDescription() {
		 return actDonateDescription;
		}
		public String getGoodsAttr() {
		 return goodsAttr;
		}
		public String getGoodsCode() {
		 return goodsCode;
		}
		public String getGoodsImg() {
		 return goodsImg;
		}
		public String getGoodsName() {
		 return goodsName;
		}
		public int getGoodsNum() {
		 return goodsNum;
		}
		public double getGoodsPrice() {
		 return goodsPrice;
		}
		public int getGoodsPriceId() {
		 return goodsPriceId;
		}
		public int getGoodsSysCat() {
		 return goodsSysCat;
		}
		public int getId() {
		 return id;
		}
		public String getMemberCartId() {
		 return memberCartId;
		}
		public String getMemberId() {
		 return memberId;
		}
		public String getOrderNo() {
		 return orderNo;
		}
		public double getPayAmount() {
		 return payAmount;
		}
		public String getRemarks() {
		 return remarks;
		}
		public int getShopId() {
		 return shopId;
		}
	}

	/**
	 * 物流信息
	 */
	public static class LogisticsEntity implements Serializable {

		/**
		 * These fields have no access modifier, so any class in com.lorvovel.DTO can read or
		 * write them directly, bypassing the setters.
		 */
		String code;
		String expressName;
		/**
		 * An int id here, while the enclosing order keeps logisticsComId as a String, so matching
		 * the two needs a conversion.
		 */
		int id;
		String logo;
		String name;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getExpressName() {
			return expressName;
		}

		public void setExpressName(String expressName) {
			this.expressName = expressName;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
