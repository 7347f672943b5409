/*
 * Builds a panel for choosing one value in each attribute group of a goods item, then shows the
 * matching price and stock and hands the choice either to a subclass or to the shopping-cart
 * service. The constructor inflates the panel, wires its buttons, and fills one flow layout per
 * attribute group, selecting each group's first value. Every selection writes into
 * attributeSelectArr and re-runs the price lookup. That lookup keys goodsPriceMap by the selected
 * values joined with no separator, and stores the found price, id and attribute string in fields.
 * Those fields feed the add-to-cart request and the two abstract callbacks, while showModel picks
 * which button block is visible.
 */
package com.lorvovel.acitvity.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;

import com.milelio.shanpao.tool.LogX;
import com.milelio.shanpao.tool.ToastUtil;
import com.lorvovel.DTO.SM_GoodsDetailDTO;
import com.lorvovel.DTO.SM_ShopCartGoodsDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.smLayout.FlowLayout;
import com.lorvovel.utils.BitmapCache;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ShopCar_GoodsAttributeSelectView implements
		View.OnClickListener {

	private ImageButton closeBtn;
	private View currentView;
	private ImageView goodsImageView;

	private SM_GoodsDetailDTO goodsDetailDTO;
	private Button addToCardBtn;
	private Button buyNowBtn;
	private Activity parentActivity;
	private Context context;
	/**
	 * Holds one slot per attribute group, indexed by the group number kept in each flow layout's
	 * tag; a slot stays null until a value in that group is chosen.
	 */
	private String[] attributeSelectArr;
	private TextView goodsPriceText;
	private TextView goodsKucunNumText;
	private TextView goodsAttributeText;
	private TextView goods_num_textview;
	private LayoutInflater inflater;
	/**
	 * These hold the price, id and attribute string of the last price entry found; they keep their
	 * old values when a lookup misses, and priceId is 0 before any hit or when the entry has no
	 * id.
	 */
	private String selectAttributeGoodsPrice;
	private String goodsAttributeSelectStr;
	private int priceId;
	private ImageButton goods_num_minus_btn;
	private ImageButton goods_num_plus_btn;
	private int showModel;//1:商品详情模式2：购物车切换商品模式
	private SM_ShopCartGoodsDTO itemDTO;
	private Button confirmSelectBtn;

	public ShopCar_GoodsAttributeSelectView(
			SM_GoodsDetailDTO goodsDetailDTO, Activity activity,int showModel) {
		this.showModel = showModel;
		this.goodsDetailDTO = goodsDetailDTO;
		this.parentActivity = activity;
		this.context = activity.getApplicationContext();
		// initView must come first, because initAttributeLayout uses the inflater and the views
		// that initView sets.
		initView();
		initAttributeLayout();

	}

	public void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (null == currentView) {
			currentView = inflater.inflate(
					R.layout.sm_good_info_attribute_select_layout, null);
		}
		goodsImageView = (ImageView) currentView
				.findViewById(R.id.goods_coverImage);
		closeBtn = (ImageButton) currentView.findViewById(R.id.close_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		addToCardBtn = (Button) currentView
				.findViewById(R.id.goods_add_shop_cart);
		addToCardBtn.setOnClickListener(ShopCar_GoodsAttributeSelectView.this);

		buyNowBtn = (Button) currentView
				.findViewById(R.id.goods_attribute_buynowBtn);
		buyNowBtn.setOnClickListener(ShopCar_GoodsAttributeSelectView.this);
		
		confirmSelectBtn  = (Button)currentView.findViewById(R.id.goods_attribute_change_confirm_button);
		confirmSelectBtn.setOnClickListener(ShopCar_GoodsAttributeSelectView.this);

		goodsPriceText = (TextView) currentView
				.findViewById(R.id.goods_price_text);
		goodsKucunNumText = (TextView) currentView
				.findViewById(R.id.goods_kucun_num_text);
		goodsAttributeText = (TextView) currentView
				.findViewById(R.id.goods_attribute_text);

		// 购买数量编辑
		goods_num_textview = (TextView) currentView
				.findViewById(R.id.goods_num_textview);

		goods_num_minus_btn = (ImageButton) currentView
				.findViewById(R.id.goods_num_minus_btn);
		goods_num_minus_btn.setOnClickListener(this);
		goods_num_plus_btn = (ImageButton) currentView
				.findViewById(R.id.goods_num_plus_btn);
		goods_num_plus_btn.setOnClickListener(this);
		
		LinearLayout goods_shopcart_attribute_change_layout = (LinearLayout)currentView.findViewById(R.id.goods_shopcart_attribute_change_layout);
		LinearLayout goods_detail_attribute_select_layout = (LinearLayout)currentView.findViewById(R.id.goods_detail_attribute_select_layout);
		// Mode 1 shows the detail-page block and hides the cart-change block, and mode 2 does the
		// reverse; any other value leaves both as the layout inflated them.
		switch (showModel) {
		case 1:	
			goods_shopcart_attribute_change_layout.setVisibility(View.GONE);
			goods_detail_attribute_select_layout.setVisibility(View.VISIBLE);;
			break;
		case 2:			
			goods_shopcart_attribute_change_layout.setVisibility(View.VISIBLE);;
			goods_detail_attribute_select_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public void open() {
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// A view that is both GONE and still attached is only made visible. Every other case also
		// adds the view to the activity content, which is the usual path after close(), since
		// close() detaches the view.
		if (currentView.getVisibility() == View.GONE && null != currentView.getParent()) {
			currentView.setVisibility(View.VISIBLE);
		} else {
			currentView.setVisibility(View.VISIBLE);
			parentActivity.addContentView(currentView, rp);
		}
		Animation animation = AnimationUtils.loadAnimation(
				parentActivity.getBaseContext(), R.anim.push_up_in);
		currentView.startAnimation(animation);
	}

	public void close() {
		Animation animation = AnimationUtils.loadAnimation(
				parentActivity.getBaseContext(), R.anim.push_up_out);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				currentView.setVisibility(View.GONE);
				ViewParent parent = currentView.getParent();
				if (null != parent) {
					ViewGroup vg = (ViewGroup) parent;
					vg.removeView(currentView);
				}
			}
		});
		currentView.startAnimation(animation);
	}

	// 初始化属性列表
	public void initAttributeLayout() {
		BitmapCache.display(goodsDetailDTO.getGoodsDTO().getCoverImg(),
				goodsImageView);
		Map<String, List<String>> attMap = goodsDetailDTO.getGoodsDTO()
				.getGoodsDetail_infoDTO().goodsAttributeMap;
		LinearLayout relativeLayout = (LinearLayout) currentView
				.findViewById(R.id.goods_attribute_flow_layout_container);

		// Group order, and therefore each group's index, follows the key set's iteration order;
		// the same order decides how the chosen values are joined into the price key.
		Set<String> set = attMap.keySet();

		attributeSelectArr = new String[set.size()];
		int index = 0;
		for (Iterator it = set.iterator(); it.hasNext();) {
			String key = (String) it.next();
			List<String> attList = attMap.get(key);
			LinearLayout.LayoutParams flowParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.sm_goods_attribute_flowlayout, null);
			layout.setLayoutParams(flowParams);

			TextView titleText = (TextView) layout
					.findViewById(R.id.goods_attribute_title);
			titleText.setText(key);

			final FlowLayout flowLayout = (FlowLayout) layout
					.findViewById(R.id.goods_attribute_flow_layout);

			// The tag carries the group index so the click handler can write into the right slot
			// of attributeSelectArr.
			flowLayout.setTag(String.valueOf(index));

			for (int i = 0; i < attList.size(); i++) {
				String val = attList.get(i);
				LinearLayout.LayoutParams buttonItemLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						getIntFromDimens(R.dimen.flow_btn_height));

				buttonItemLayout
						.setMargins(getIntFromDimens(R.dimen.flow_btn_margin_left_right),
								getIntFromDimens(R.dimen.flow_btn_margin_top_bottom),
								getIntFromDimens(R.dimen.flow_btn_margin_left_right),
								getIntFromDimens(R.dimen.flow_btn_margin_top_bottom));
				final Button btn = (Button) inflater.inflate(
						R.layout.sm_goods_attribute_round_btn, null);
				btn.setText(val);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						configSelectAtrribute(btn, flowLayout);
					}
				});
				btn.setLayoutParams(buttonItemLayout);
				flowLayout.addView(btn);
				// Pre-selects the first value of each group, which also runs a price lookup once
				// per group as the slots fill in.
				if (i == 0) {
					configSelectAtrribute(btn, flowLayout);
				}
			}
			relativeLayout.addView(layout);
			index++;
		}
	}

	/**
	 * Converts a dimension resource to whole pixels for the current screen density.
	 */
	public int getIntFromDimens(int index) {
		int result = context.getResources().getDimensionPixelSize(index);
		return result;
	}

	/**
	 * Deselects every child of the group and greys its text, then marks the tapped button selected
	 * with white text. Each child is cast to Button, and the container must carry the numeric tag
	 * set in initAttributeLayout. The button's text becomes the group's chosen value before the
	 * price is looked up again.
	 */
	public void configSelectAtrribute(final Button btn,
			final FlowLayout containerLayout) {
		for (int i = 0; i < containerLayout.getChildCount(); i++) {
			Button attBtn = (Button) containerLayout.getChildAt(i);
			attBtn.setSelected(false);
			attBtn.setTextColor(context.getResources().getColor(
					R.color.deep_gray));
		}
		btn.setSelected(true);
		btn.setTextColor(context.getResources().getColor(R.color.white));
		int index = Integer.parseInt((String) containerLayout.getTag());
		String attribute = btn.getText().toString();
		attributeSelectArr[index] = attribute;
		changeSelectMoney();
	}

	@SuppressWarnings("unchecked")
	public void changeSelectMoney() {
		StringBuilder attributeShowBuilder = new StringBuilder();
		StringBuilder builder = new StringBuilder();
		// Example: slots {"Red", "XL"} give the lookup key "RedXL" and the label "Red/XL"; a null
		// slot is skipped in both.
		for (int i = 0; i < attributeSelectArr.length; i++) {
			String str = attributeSelectArr[i];
			if (null != str) {
				builder.append(str);
				attributeShowBuilder.append(str);
				if (i != attributeSelectArr.length - 1) {
					attributeShowBuilder.append("/");
				}
			}
		}
		String selectAtt = builder.toString();
		Map<String, String> priceNumMap = goodsDetailDTO.getGoodsDTO()
				.getGoodsDetail_infoDTO().goodsPriceMap.get(selectAtt);
		// When no entry matches, as can happen while only some groups are filled, the labels and
		// the stored fields keep their previous values.
		if (null != priceNumMap) {
			String price = priceNumMap.get("price");
			String num = priceNumMap.get("num");
			selectAttributeGoodsPrice = price;//商品的单价
			goodsPriceText.setText("￥" + price);
			goodsKucunNumText.setText("库存" + num + "件");
			goodsAttributeText.setText(attributeShowBuilder.toString());
			
			// A missing id falls back to "0"; an id that is present must be an integer string, or
			// parseInt throws NumberFormatException.
			priceId = Integer.parseInt(String.valueOf(null == priceNumMap.get("id") ? "0"
					: priceNumMap.get("id")));
			goodsAttributeSelectStr = priceNumMap.get("goodsAttr");
		}
		LogX.e("attribute:", builder.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_add_shop_cart:
			// Adding to the cart sends the quantity the count text shows.
			int buynum = Integer.parseInt(goods_num_textview.getText().toString());
			// The request uses the priceId from the last successful lookup and the logged-in
			// user's id; both callbacks only log the result and show a toast.
			SM_ShoppingMallLogic.getInstance().addGoodsToShopCart(
					UserInfoKeeper.getUserinfo().getUser_id(),
					goodsDetailDTO.getGoodsDTO().getGoodsCode(), priceId,
					buynum, new HttpCallback() {
						@Override
						public void onSuccess(String jsonString) {
							LogX.e("加入购物车成功->", jsonString);
							ToastUtil.showLongToast(context, "加入购物车成功");
						}
						@Override
						public void onFailed(String arg) {
							LogX.e("加入购物车失败->", arg);
							ToastUtil.showLongToast(context, "加入购物车失败，请稍后再试");
						}
					});
			break;
		case R.id.goods_num_minus_btn: {
			int currentnum = Integer.parseInt(goods_num_textview.getText()
					.toString());
			currentnum--;
			// Example: a count of 1 gives num 0, so the text stays at 1; this button never lowers
			// the shown count below 1.
			int num = currentnum > 0 ? currentnum : 0;
			if (num > 0) {
				goods_num_textview.setText(String.valueOf(num));
			}
		}
			break;
		case R.id.goods_num_plus_btn: {
			int currentnum = Integer.parseInt(goods_num_textview.getText()
					.toString());
			currentnum++;
			int num = currentnum;
			goods_num_textview.setText(String.valueOf(num));
		}
			break;

		case R.id.goods_attribute_buynowBtn: {
			int currentnum = Integer.parseInt(goods_num_textview.getText()
					.toString());
			// Buying now passes the current count and priceId to the subclass instead of calling
			// the cart service here.
			goodsByNowAction(goodsDetailDTO.getGoodsDTO().getGoodsCode(),
					priceId, currentnum);
		}
			break;
		case R.id.goods_attribute_change_confirm_button:
			// The price and attribute string passed here are null if no lookup has matched since
			// construction.
			goodsAttributeSelect(goodsDetailDTO.getGoodsDTO().getGoodsCode(), priceId , selectAttributeGoodsPrice , goodsAttributeSelectStr);
			break;
		}
	}

	/**
	 * Implemented by the owner to apply a changed selection, receiving the goods code and the
	 * stored results of the last price lookup.
	 */
	public abstract void goodsAttributeSelect(String goodsCode, int priceId ,String selectAttributeGoodsPrice,String selectAttributeGoodsAttr );

	/**
	 * Implemented by the owner to start an immediate purchase with the chosen price entry and
	 * quantity.
	 */
	public abstract void goodsByNowAction(String goodsCode, int priceId,
			int buyNum);
	
}
