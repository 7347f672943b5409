/*
 * Holds backend locations as string constants: two base hosts and many endpoint paths for banners,
 * brands, shops, goods, cart, favourites, hot searches, addresses, cities, invoices, orders,
 * reviews and payment status. Nothing here is computed or checked at runtime. Every path ends in
 * ".open" and carries no scheme or host. Most paths have no leading slash, but SHOP_DETAIL_INFO,
 * ADDRESS_SAVE, ADDRESS_SET_DEFAULT and ORDER_CONFIRM_RECEIVE begin with "/", so any code that
 * joins paths to a host has to accept both forms.
 */
package com.lorvovel.HttpModel;

/**
 * Every member is a public static final String initialised with a literal, which makes each one a
 * compile-time constant. Classes that use a constant copy its value when they are compiled, so
 * they must be rebuilt when a value here changes.
 */
public class HttpConstant{
	
	/**
	 * Ends with a slash, while most of the paths below start without one.
	 */
	public static final String API_HOST = "http://api.example/";
	
	/**
	 * A second host, separate from API_HOST; its value ends in a script name followed by a slash.
	 */
	public static final String PAY_OUTTARD_HOST = "http://pay.example/index.php/";
	
	//首页横幅
	public static final String HOME_BANNER = "home_banners.open";
	
	//首页品牌
	public static final String HOME_BRANDS = "home_brands.open";
	
	//商品店铺详情
	public static final String SHOP_DETAIL_INFO = "/shop.open";
	
	//推荐商品
	public static final String RECOMMEND_GOODSLIST = "goods/recommendGoodsList.open";
	
	//商品类别
	public static final String GOODS_CATEGORY = "goods/default_goods_cat.open";
	
	//商品列表
	public static final String GOODS_LIST = "goods/list.open";
	
	//购物车商品列表
	public static final String CART_LIST = "member_cart/list.open";
	
	//商品详情
	public static final String GOODS_SHOW = "goods/show.open";
	
	//加入收藏夹
	public static final String COLLECT_ADD = "member_collect/add.open";
	
	//取消收藏夹
	public static final String COLLECT_DEL = "member_collect/del.open";

	//添加商品至购物车
	public static final String GOODS_ADD_CART = "member_cart/add.open";
	
	//批量更新
	public static final String CART_BATCH_UPDATE = "member_cart/batch_update.open";
	
	//批量删除
	public static final String CART_BATCH_DEL = "member_cart/batch_del.open";
	
	//全部品牌
	public static final String ALL_GOODS_BRANDS = "goods/goods_brand.open";
	
	//查询热搜关键字
	public static final String HOT_SEARCH_WORDS = "search/hotSearch.open";
	
	//查询订单支付状态
	public static final String QUERY_ORDER_PAY_STATUS = "goods_order/queryOrderPayStatus.open";
	
	//获取用户收藏商品列表
	public static final String COLLECT_LIST = "member_collect/list.open";
	
	//收件人信息列表
	public static final String ADDRESS_LIST = "addr/list.open";
	
	//删除用户地址信息
	public static final String ADDRESS_DELETE = "addr/del.open";
	
	//删除订单
	public static final String DELETE_ORDER = "goods_order/del.open";
	
	//增加用户地址信息
	public static final String ADDRESS_SAVE = "/addr/save.open";

	//设置用户默认地址信息
	public static final String ADDRESS_SET_DEFAULT = "/addr/default.open";
	
	//查询用户默认收货地址
	public static final String ADDRESS_GET_DEFAULT = "addr/find.open";
	
	//查询所有省级城市级联列表
	public static final String CITY_LIST = "common/chinastates_children.open";
	
	//增加发票信息
	public static final String FAPIAO_ADD = "member_invoice/add.open";
	
	//获取发票列表
	public static final String FAPIAO_LIST = "member_invoice/list.open";
	
	//更新发票信息
	public static final String FAPIAO_UPDATE = "member_invoice/update.open";
	
	//删除发票信息
	public static final String FAPIAO_DEL = "member_invoice/del.open";
	
	//确认订单已签收
	public static final String ORDER_CONFIRM_RECEIVE = "/goods_order/receive.open";

	//待确认的订单商品列表
	public static final String CONFIRM_ORDER = "goods_order/confirmOrder.open";
	
	//用户下单
	public static final String ORDER_ADD = "goods_order/add.open";
	
	//订单详情
	public static final String ORDER_DETAIL = "goods_order/show.open";
	
	//保存订单信息
	public static final String ORDER_CONFIRM = "goods_order/confirm.open";
	
	//我的订单列表
	public static final String MY_ORDER_LIST = "goods_order/list.open";
	
	//修改用户信息
	public static final String UPDATE_USER_INFO = "member/update_info.open";
	
	//店铺评分
	public static final String GOODS_REVIEW_SCORE = "goods_review/shop_score.open";
	
	//商品评论列表
	public static final String GOODS_REVIEW_LIST = "goods_review/list.open";
	
	//商品评论列表展示
	public static final String GOODS_REVEVIEW_SHOW_LIST = "goods_review/showList.open";
	
	//提交商品评论
	public static final String GOODS_REVIEW_CONTENT = "goods_review/add.open";
	
	//支付成功订单状态改变接口
	public static final String PAY_ORDER_SUCCESS = "goods_order/pay_success.open";
}
