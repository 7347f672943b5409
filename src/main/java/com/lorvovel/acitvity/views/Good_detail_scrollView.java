/*
 * Shows one product's details inside a vertical scroll container and forwards its button taps to a
 * GoodsDetailCallBack. Setup runs in order: construct the view, call configScrollView to build the
 * gesture detector and bind child views, register a callback, then call loadData. loadData fills
 * the title, price, shop and score views and finally the image pager. The loaded DTO is kept and
 * handed to every callback action. Touch interception combines the ScrollView's own decision with
 * a gesture detector that reports only mostly vertical drags, so horizontal swipes are left to
 * child views such as the image pager.
 */
package com.lorvovel.acitvity.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.lorvovel.DTO.SM_GoodsDetailDTO;
import com.lorvovel.acitvity.Adapters.GoodsDetailImageAdapter;
import com.lorvovel.utils.BitmapCache;

public class Good_detail_scrollView extends ScrollView implements View.OnClickListener {

	/**
	 * Set by initWithContext or configScrollView; loadHeaderPager passes it to
	 * ViewUtils.setIndicator.
	 */
	private Context context = null;
	/**
	 * Null until initWithContext or configScrollView runs; onInterceptTouchEvent uses it without a
	 * check, so one of them must run before the first touch reaches this view.
	 */
	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;
	

	public ViewPager headerViewPager;
	public RadioGroup rg_indicator;
	//商品头部信息
	private TextView good_detail_title;
	private ImageView good_share_img;
	private ImageButton good_share_btn;
	private TextView good_detail_price;
	private TextView good_detail_kuaidi_text;
	private TextView good_detail_sellcount;
	private TextView good_detail_city;
	private TextView good_reward_num;
	private Button good_attribute_select_btn;
	private Button good_info_look_btn;
	private Button good_comment_more;
	
	//店铺信息
	private ImageView good_shop_logo_image;
	private TextView good_shop_title;
	private TextView shop_wuliu_score_text;
	private TextView shop_service_score_text;
	private TextView shop_desc_score_text;
	private Button shop_all_good_btn;
	private Button shop_into_btn;
	
	/**
	 * Last DTO given to loadData; null until then, which onClick checks before forwarding taps.
	 */
	private SM_GoodsDetailDTO goodsDetailDTO = null;
	/**
	 * Receiver of every tap forwarded by onClick; set only through configCallback.
	 */
	private GoodsDetailCallBack detailCallBack = null;


	 public void configCallback(GoodsDetailCallBack callback){
		 detailCallBack = callback;
	 }
	 
	public Good_detail_scrollView(Context context) {
		super(context);
	}

	public Good_detail_scrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Good_detail_scrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	/**
	 * Prepares only scrolling behaviour: the gesture detector and a zero fading edge. It binds no
	 * child views, so loadData still needs loadFromXML to have run, either directly or through
	 * configScrollView.
	 */
	public void initWithContext(Context mContext){
		context = mContext;
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
	}
	
	/**
	 * Same setup as initWithContext plus loadFromXML. The child views must already be inflated
	 * inside this view, since they are looked up by id.
	 */
	public void configScrollView(Context mContext) {
		context = mContext;
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
				
        loadFromXML();
	}
	 
	/**
	 * Precondition: loadFromXML has bound the views, and aDetailDTO has non-null goods and shop
	 * parts, because both are dereferenced without checks.
	 */
	public void loadData(SM_GoodsDetailDTO aDetailDTO){
		
		goodsDetailDTO = aDetailDTO;
		
		//商品头部信息
		if (goodsDetailDTO.getGoodsDTO().getActDiscount() > 0 &&
			goodsDetailDTO.getGoodsDTO().getActDonate() > 0) {
			
			// When both discount and donate are positive, goodsType picks the tag: "1" gives the
			// buyer-show tag, "2" gives the discount tag, and any other value gives the plain
			// name.
			String goodsType = goodsDetailDTO.getGoodsType();
			if ("1".equals(goodsType)) {
				SpannableStringBuilder style = new SpannableStringBuilder("【买家秀】"+goodsDetailDTO.getGoodsDTO().getGoodsName());
				// The span runs over characters 0 to 5, which is exactly the five-character tag
				// 【买家秀】, so only the tag turns red and the goods name does not.
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.shanpao_red)),0,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色
				good_detail_title.setText(style);
			}
			else if ("2".equals(goodsType)){
				SpannableStringBuilder style = new SpannableStringBuilder("【折扣商品】"+goodsDetailDTO.getGoodsDTO().getGoodsName());
				// End index 6 matches the six characters of 【折扣商品】.
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.shanpao_red)),0,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色
				good_detail_title.setText(style);
			}
			else{
				good_detail_title.setText(goodsDetailDTO.getGoodsDTO().getGoodsName());
			}
		}
		else if (goodsDetailDTO.getGoodsDTO().getActDiscount() > 0){
			// Only the discount is positive here, so the discount tag is used whatever goodsType
			// says.
			SpannableStringBuilder style = new SpannableStringBuilder("【折扣商品】"+goodsDetailDTO.getGoodsDTO().getGoodsName());
			style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.shanpao_red)),0,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色
			good_detail_title.setText(style);
		} 
		else if (goodsDetailDTO.getGoodsDTO().getActDonate() > 0){
			// Only the donate value is positive here, so the buyer-show tag is used whatever
			// goodsType says.
			SpannableStringBuilder style = new SpannableStringBuilder("【买家秀】"+goodsDetailDTO.getGoodsDTO().getGoodsName());
			style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.shanpao_red)),0,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色
			good_detail_title.setText(style);
		}
		else{
			// Neither value is positive: the plain name with no span.
			good_detail_title.setText(goodsDetailDTO.getGoodsDTO().getGoodsName());
		}
		
		// Always shows a range. For example, min 10 and max 20 give ￥10~20, and equal values still
		// show as ￥10~10.
		good_detail_price.setText("￥"+goodsDetailDTO.getGoodsDTO().getMinPrice()+"~"+goodsDetailDTO.getGoodsDTO().getMaxPrice());
		good_detail_sellcount.setText("月销量:"+String.valueOf(goodsDetailDTO.getGoodsDTO().getSellCountMonth())+"件");
		good_reward_num.setText(String.valueOf(goodsDetailDTO.getGoodsDTO().getGiftPoint()));
		good_detail_kuaidi_text.setText("快递:￥"+String.valueOf(goodsDetailDTO.getGoodShopEntity().getCarriagePrice()));
		good_detail_city.setText(goodsDetailDTO.getGoodShopEntity().getAreaTxt());
		
		//店铺信息
		BitmapCache.display(goodsDetailDTO.getGoodShopEntity().getShopLogo(), good_shop_logo_image);
		good_shop_title.setText(goodsDetailDTO.getGoodShopEntity().getShopName());
		
		//累计评价
		good_comment_more.setText("累计评价("+goodsDetailDTO.getReviewCount()+")");
		
		// The three score views are looked up on each load instead of in loadFromXML, so they only
		// need to exist once data arrives.
		shop_wuliu_score_text = (TextView) findViewById(R.id.shop_wuliu_score_text);
		shop_wuliu_score_text.setText(""+goodsDetailDTO.getGoodShopEntity().getLogisticsScore());
		shop_service_score_text = (TextView) findViewById(R.id.shop_service_score_text);
		shop_service_score_text.setText(""+goodsDetailDTO.getGoodShopEntity().getServiceScore());
		shop_desc_score_text = (TextView) findViewById(R.id.shop_desc_score_text);
		shop_desc_score_text.setText(""+goodsDetailDTO.getGoodShopEntity().getDescriptionScore());
		
		// Runs last because it reads the image list from goodsDetailDTO, which must already be
		// assigned.
		loadHeaderPager();
	}
	
	
	/**
	 * Binds the child views by id and registers this view as click listener on all six buttons
	 * that onClick handles. findViewById returns null for an id not found in this view, and the
	 * listener calls would then throw.
	 */
	public void loadFromXML(){
		
		//商品信息
		good_detail_title = (TextView) findViewById(R.id.good_detail_title);
		good_share_img = (ImageView) findViewById(R.id.good_share_img);
		good_share_btn = (ImageButton) findViewById(R.id.good_share_btn);
		good_share_btn.setOnClickListener(this);
		
		good_detail_price = (TextView) findViewById(R.id.good_detail_price);
		good_detail_kuaidi_text = (TextView) findViewById(R.id.good_detail_kuaidi_text);
		good_detail_sellcount = (TextView) findViewById(R.id.good_detail_sellcount);
		good_detail_city = (TextView) findViewById(R.id.good_detail_city);
		good_reward_num = (TextView) findViewById(R.id.good_reward_num);
		good_attribute_select_btn = (Button) findViewById(R.id.good_attribute_select_btn);
		good_attribute_select_btn.setOnClickListener(this);
		good_info_look_btn = (Button) findViewById(R.id.good_info_look_btn);
		good_info_look_btn.setOnClickListener(this);
		
		good_comment_more = (Button) findViewById(R.id.good_comment_more);
		good_comment_more.setOnClickListener(this);
		
		//店铺信息
		good_shop_logo_image = (ImageView) findViewById(R.id.good_shop_logo_image);
		good_shop_title = (TextView) findViewById(R.id.good_shop_title);
		shop_all_good_btn = (Button) findViewById(R.id.shop_all_good_btn);
		shop_all_good_btn.setOnClickListener(this);
		shop_into_btn = (Button) findViewById(R.id.shop_into_btn);
		shop_into_btn.setOnClickListener(this);
		
		//商品详情头部图片
		headerViewPager = (ViewPager) findViewById (R.id.viewpager_default);
		rg_indicator = (RadioGroup) findViewById(R.id.rg_indicator);
	 
	}
	
	
	public void loadHeaderPager(){
		 // A new adapter is built on each call, so a repeated loadData replaces the pages instead
		 // of adding to them.
		 headerViewPager.setAdapter(new GoodsDetailImageAdapter(R.layout.sm_headerfragment,goodsDetailDTO.getGoodsDTO().getGoodsDetail_infoDTO().getGoodsImgsList()));
		 // The indicator count equals the image count, which gives one indicator per page.
		 ViewUtils.setIndicator(context, goodsDetailDTO.getGoodsDTO().getGoodsDetail_infoDTO().getGoodsImgsList().size(), headerViewPager, rg_indicator);
	}
	

	@Override
	public void onClick(View v) {
		// Every action receives the DTO from the last loadData call. Until one has run, only the
		// comment list, which needs no DTO, opens.
		if (goodsDetailDTO == null && v.getId() != R.id.good_comment_more) {
			return;
		}
		// Each button id maps to one callback method. configCallback must have run first, because
		// detailCallBack is called without a null check.
		switch (v.getId()) {
		case R.id.shop_all_good_btn:
			detailCallBack.shopAllGoodsAction(goodsDetailDTO);
			break;
		
		case R.id.good_share_btn:
			detailCallBack.goodsShareAction(goodsDetailDTO);
			break;
		case R.id.good_attribute_select_btn:
			detailCallBack.goodsAttributeSelectAction(goodsDetailDTO);
			break;	
		case R.id.good_info_look_btn:
			detailCallBack.goodsInfoLookAction(goodsDetailDTO);
			break;
		case R.id.good_comment_more:
			detailCallBack.goodsCommentList(goodsDetailDTO);
			break;
		case R.id.shop_into_btn:
			detailCallBack.shopInfoAction(goodsDetailDTO);
			break;
			
		default:
			break;
		}
		
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only when ScrollView would take the event and the detector reports a mostly
        // vertical scroll. The non-short-circuit & evaluates both sides, so the detector is fed
        // every event and can follow the whole gesture.
        return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev);
    }
	
	/**
	 * onScroll returns true only when vertical movement dominates. For example, distanceX 12 and
	 * distanceY 5 give false, and equal magnitudes also give false.
	 */
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            
        	if(Math.abs(distanceY) > Math.abs(distanceX)) {   
        		return true;   
        	}   
        	return false; 
        }
    }
}
