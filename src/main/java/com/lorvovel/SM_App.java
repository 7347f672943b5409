/*
 * Holds shop-wide shared state as a single instance: broadcast action names, order status codes
 * with their labels, cached brand and category lists, and helpers that start the shop screens.
 * initializeModel stores the root activity and then requests brands and categories with no
 * callback, so the replies are parsed into the brandDTOs and cataDTOs fields. Those lists stay
 * null until a success reply arrives or a setter fills them. clearSift later resets the selection
 * flags on those same cached objects. updateUserInfo and paySuccess report user and payment data
 * to the backend through SM_ShoppingMallLogic.
 */
package com.lorvovel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import c.gg.chuantouhua.c.entity.UserEntity;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.tool.LogX;
import com.lorvovel.DTO.SM_BrandDTO;
import com.lorvovel.DTO.SM_CataDTO;
import com.lorvovel.DTO.SM_MyOrderDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.SM_GoodsCommentActivity;
import com.lorvovel.acitvity.SM_GoodsDetailActivity;
import com.lorvovel.acitvity.SM_MyOrderListActivity;
import com.lorvovel.acitvity.SM_ShopActivity;
import com.lorvovel.utils.SM_Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SM_App {

	/**
	 * Created eagerly when the class loads; the private constructor means getInstance is the only
	 * way to reach it.
	 */
	private static final SM_App single = new SM_App();

	public static final String Broadcast_CLOSE_CITYLIST = "Broadcast_CLOSE_CITYLIST";
	public static final String Broadcast_ORDER_ADDRESS_REFRESH = "Broadcast_ORDER_ADDRESS_REFRESH";
	public static final String Broadcast_DELETE_ADDRESS = "Broadcast_DELETE_ADDRESS";
	public static final String Broadcast_FAPIAO_LIST_REFRESH = "Broadcast_FAPIAO_LIST_REFRESH";
	public static final String Broadcast_ORDER_FAPIAO_REFRESH = "Broadcast_ORDER_FAPIAO_REFRESH";
	public static final String Broadcast_ADRESS_RELOAD = "Broadcast_ADRESS_RELOAD";
	public static final String Broadcast_ORDER_LIST_REFRESH = "Broadcast_ORDER_LIST_REFRESH";
	
	/** 待付款，状态为1 */
	public static final int GO_STATUS_UN_PAY = 1;
	/** 待发货，状态为2 */
	public static final int GO_STATUS_UN_SEND = 2;
	/** 待收货，状态为3 */
	public static final int GO_STATUS_UN_REC = 3;
	/** 待评价，状态为4 */
	public static final int GO_STATUS_UN_REVIEW = 4;
	/** 完成，状态为5 */
	public static final int GO_STATUS_COMPLETE = 5;
	/**
	 * LinkedHashMap keeps insertion order, so iterating yields statuses 1 to 5 in the order the
	 * static block adds them, e.g. for building status tabs.
	 */
	public static final Map<Integer,String> GO_STATUS_MAP = new LinkedHashMap<Integer,String>();
	/** 查物流 */
	public static final String WULIU_API = "http://v.juhe.cn/exp/index?key=YOUR_JUHE_API_KEY";
	/** 付款成功的订单号集合 */
	public static List<String> orderNumList;

	/**
	 * Null until a default-path load succeeds or setBrandDTOs is called; callers must check for
	 * null.
	 */
	private List<SM_BrandDTO> brandDTOs;
	private List<SM_CataDTO> cataDTOs;
	public String S_Code;
	public String T_Code;
	public String F_Code;
	public String S_Name;
	public String T_Name;
	public String F_Name;

	static {
		GO_STATUS_MAP.put(GO_STATUS_UN_PAY, "待付款");
		GO_STATUS_MAP.put(GO_STATUS_UN_SEND, "待发货");
		GO_STATUS_MAP.put(GO_STATUS_UN_REC, "待收货");
		GO_STATUS_MAP.put(GO_STATUS_UN_REVIEW, "待评价");
		GO_STATUS_MAP.put(GO_STATUS_COMPLETE, "完成");
	}

	private Activity rootActivity;

	public Activity getRootActivity() {
		return rootActivity;
	}

	public void setRootActivity(Activity rootActivity) {
		this.rootActivity = rootActivity;
	}

	private SM_App() {
	}

	public static SM_App getInstance() {
		return single;
	}

	/**
	 * The root activity is set before the loads start, and null callbacks make both loads cache
	 * their results here instead of returning them to a caller.
	 */
	public void initializeModel(Activity activity) {

		setRootActivity(activity);

		loadBrandsData(null);
		loadCatasData(null);
	}

	public void updateUserInfo() {
		JSONObject jsonParams = new JSONObject();
		try {
			BaseUserEntity userinfo = UserInfoKeeper.getUserinfo();
			String userId = userinfo.getUser_id()+"";
			String userName = "";
			String userHead = "";
			// Registered users are cast to UserEntity for nickname and avatar; tourists get the
			// localized tourist name and an empty head, and userToken is always sent empty.
			if(!userinfo.getIs_tourist()){
				userName = ((UserEntity) userinfo).getNickname();
				userHead = ((UserEntity) userinfo).getAvatar();
			} else {
				userName = BaseApplication.getInstance().getResources().getString(R.string.tourist_name);
			}
			
			jsonParams.put("memberId", userId);
			jsonParams.put("memberName", userName);
			jsonParams.put("memberHead", userHead);
			jsonParams.put("userToken", "");
			jsonParams.put("pcType", "Android");
			jsonParams.put("sysType", SM_Utils.getMobileModel());
			jsonParams.put("sysVersion", SM_Utils.getSystemVersion());
			jsonParams.put("appVersion", SM_Utils.getAppVersion());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SM_ShoppingMallLogic.getInstance().updateUserInfo(jsonParams,new HttpCallback() {

					@Override
					public void onSuccess(String jsonString) {
						LogX.e("info", "SM-更新用户信息成功");
					}

					@Override
					public void onFailed(String arg) {
						LogX.e("info", "SM-更新用户信息失败");
					}
				});
	}

	/**
	 * 加载品牌；未传回调时将返回的数据保存到brandDTOs
	 */
	public void loadBrandsData(HttpCallback callback) {

		// A caller's callback receives the raw reply and leaves brandDTOs untouched; only the null
		// path updates the cache, and a failed reply keeps the previous list.
		if (callback != null) {
			SM_ShoppingMallLogic.getInstance().getAllGoodsBrands(callback);
		} else {
			SM_ShoppingMallLogic.getInstance().getAllGoodsBrands(
					new HttpCallback() {

						@Override
						public void onSuccess(String jsonString) {
							// Replaces the whole list, so any isSelected flags set on the old
							// objects are lost.
							brandDTOs = JSON.parseArray(jsonString,
									SM_BrandDTO.class);
						}

						@Override
						public void onFailed(String arg) {

						}
					});
		}

	}

	/**
	 * 加载分类目录；未传回调时将返回的数据保存到cataDTOs
	 */
	public void loadCatasData(HttpCallback callback) {

		// Same split as loadBrandsData: a caller's callback bypasses the cataDTOs cache.
		if (callback != null) {
			SM_ShoppingMallLogic.getInstance().getCataSelectData(callback);
		} else {
			SM_ShoppingMallLogic.getInstance().getCataSelectData(
					new HttpCallback() {

						@Override
						public void onSuccess(String jsonString) {
							cataDTOs = JSON.parseArray(jsonString,
									SM_CataDTO.class);
						}

						@Override
						public void onFailed(String arg) {

						}
					});
		}
	}

	public int getIntFromDimens(final int id) {
		int result = 0;
		Resources res = BaseApplication.getInstance().getResources();
		// getDimensionPixelSize rounds to whole pixels, and a nonzero dimension gives at least 1
		// px; an unknown id throws Resources.NotFoundException.
		result = res.getDimensionPixelSize(id);
		return result;
	}

	/* Action Jump */

	public void intentGoodsDetailAction(Context context, String goodsId) {
		Intent goodsDetailsIntent = new Intent(context,SM_GoodsDetailActivity.class);
		goodsDetailsIntent.putExtra("goodsCode", goodsId);
		context.startActivity(goodsDetailsIntent);
	}

	/**
	 * Calls with an Activity as the static type pick this overload at compile time instead of the
	 * Context one.
	 */
	public void intentGoodsDetailAction(Activity context, String goodsId) {
		Intent goodsDetailsIntent = new Intent(context,SM_GoodsDetailActivity.class);
		goodsDetailsIntent.putExtra("goodsCode", goodsId);
		context.startActivity(goodsDetailsIntent);
	}

	/**
	 * Also passes goodsType, which the other two overloads do not set.
	 */
	public void intentGoodsDetailAction(Activity context, String goodsType, String goodsCode) {
		Intent goodsDetailsIntent = new Intent(context,SM_GoodsDetailActivity.class);
		goodsDetailsIntent.putExtra("goodsCode", goodsCode);
		goodsDetailsIntent.putExtra("goodsType", goodsType);
		context.startActivity(goodsDetailsIntent);
	}

	/** 跳转到订单列表 */
	public void intentToMyOrderList(Context context, Activity activity) {
		// The intent is built and started from activity only.
		Intent myorderListIntent = new Intent(activity,SM_MyOrderListActivity.class);
		activity.startActivity(myorderListIntent);
	}

	/** 关闭选择城市列表并结束当前界面 */
	public void payResultToOrderList(Context context, Activity activity) {
		// 关闭选择城市列表
		Intent intent = new Intent(Broadcast_CLOSE_CITYLIST);
		// The broadcast goes out before finish so receivers registered for
		// Broadcast_CLOSE_CITYLIST close the city list along with this screen.
		activity.sendBroadcast(intent);
		activity.finish();
	}

	/** 跳转到店铺详情 */
	public void intentToShopDetail(Activity activity, int shopId, int openModel) {
		Intent intent = new Intent(activity, SM_ShopActivity.class);
		intent.putExtra("shopId", shopId);
		intent.putExtra("openModel", openModel);
		activity.startActivity(intent);
	}

	/** 跳转到商品评论界面 */
	public void intentToGoodsComment(Activity activity, SM_MyOrderDTO orderItem) {
		Intent intent = new Intent(activity, SM_GoodsCommentActivity.class);
		// The details are copied into an ArrayList because putSerializable needs a Serializable
		// list type; the entity objects are shared with the order, not copied.
		ArrayList<SM_MyOrderDTO.OrderDetailListEntity> goodsList = new ArrayList<SM_MyOrderDTO.OrderDetailListEntity>();
		goodsList.addAll(orderItem.getOrderDetailList());
		Bundle bundle = new Bundle();
		bundle.putString("orderNo", orderItem.getOrderNo());
		bundle.putSerializable("goodsList", goodsList);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Sends the static orderNumList as it stands at call time, with the group order id and the
	 * current user id; both callbacks are empty, so neither success nor failure is seen here.
	 */
	public void paySuccess(String groupOrderId) {
		// 支付成功通知后台
		SM_ShoppingMallLogic.getInstance().payOrderSuccess(
				orderNumList,groupOrderId, UserInfoKeeper.getUserinfo().getUser_id(),
				new HttpCallback() {

					@Override
					public void onSuccess(String jsonString) {
					}

					@Override
					public void onFailed(String arg) {
					}
				});
	}

	public List<SM_BrandDTO> getBrandDTOs() {
		return brandDTOs;
	}

	public void setBrandDTOs(List<SM_BrandDTO> brandDTOs) {
		this.brandDTOs = brandDTOs;
	}

	public List<SM_CataDTO> getCataDTOs() {
		return cataDTOs;
	}

	public void setCataDTOs(List<SM_CataDTO> cataDTOs) {
		this.cataDTOs = cataDTOs;
	}

	/** 清空筛选条件 */
	public void clearSift() {
		// Flags are cleared in place on the cached objects, so any screen holding these same lists
		// sees the reset; lists not yet loaded (null) are skipped.
		List<SM_BrandDTO> brandTypes = getBrandDTOs();
		if (brandTypes != null) {
			for (SM_BrandDTO brandType : brandTypes) {
				brandType.setIsSelected(false);
			}
		}
		List<SM_CataDTO> cateTypes = getCataDTOs();
		if (cateTypes != null) {
			for (SM_CataDTO cateType : cateTypes) {
				cateType.setIsSelected(false);
			}
		}
	}
}
