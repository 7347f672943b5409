/*
 * Binds a list of SM_MyOrderDTO orders to list rows and forwards the user's order actions to a
 * subclass. getView gets a row holder for mLayoutId and calls refreshData. refreshData fills the
 * shop header, builds one goods sub-row per order detail inside a container, and shows the totals.
 * configBottomLayoutInfo then picks the bottom action bar from the order status. Every click is
 * routed to an abstract callback that receives the order and its row position.
 */
package com.lorvovel.acitvity.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

import com.milelio.shanpao.tool.AmountUtil;
import com.lorvovel.DTO.SM_MyOrderDTO;
import com.lorvovel.SM_App;
import com.lorvovel.utils.BitmapCache;

import java.util.List;

/**
 * Abstract so that the hosting screen supplies what paying, cancelling, receiving, logistics,
 * commenting and opening an order actually do.
 */
public abstract class OrderListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Set from the constructor's raw List, so items must be SM_MyOrderDTO, because getView passes
     * each one to refreshData; the list is kept by reference, not copied.
     */
    protected List<SM_MyOrderDTO>mDatas;
    protected LayoutInflater mInflater;
    /**
     * Row layout for one order; it must contain every id that refreshData and
     * configBottomLayoutInfo look up through the holder.
     */
    private int mLayoutId;
    

    /**
     * Creates two inflaters: mInflater for subclasses and layoutInflater, which refreshData uses
     * for the goods sub-rows.
     */
    public OrderListAdapter(Context context,int layoutId,List datas)

    {
        this.mContext=context;
        mInflater=LayoutInflater.from(context);
        mLayoutId=layoutId;
        mDatas=datas;
        // layoutInflater is declared further down but must be set here, before the first getView,
        // since refreshData inflates with it.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        
    }
	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView, which read mDatas directly, are
		// not reached for it.
		return mDatas==null?0:mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, so ids change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is handed over so a scrolled-off row can be reused; refreshData must
		// therefore reset every view state it sets.
		ViewHolder viewHolder=ViewHolder.getViewHolder(mContext, convertView, parent, mLayoutId, position);

		
		refreshData(viewHolder, position, mDatas.get(position));
		
		
		return viewHolder.getConvertView();
	}
	
	private LayoutInflater layoutInflater;
	public void refreshData(final ViewHolder holder,final int position,final SM_MyOrderDTO itemDTO)
	{
		
		
		RelativeLayout goods_shop_layout = holder.getView(R.id.goods_shop_layout);
		goods_shop_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
		LinearLayout layout = holder.getView(R.id.order_item_goods_container_layout);
		// A recycled row still holds the previous order's goods sub-rows; without clearing, they
		// would pile up on each bind.
		layout.removeAllViews();
		

        // Adds one goods row plus one separator per detail entry; an empty detail list leaves the
        // container empty, and the list must not be null.
        for (SM_MyOrderDTO.OrderDetailListEntity  goodsEntity : itemDTO.getOrderDetailList())
        {
        	// With a null root the XML root's layout params are dropped, which is why explicit
        	// MATCH_PARENT/WRAP_CONTENT params are given when adding it.
        	RelativeLayout goodsLayout = (RelativeLayout) layoutInflater.inflate(R.layout.sm_activity_order_list_layout_item_goods_item, null);
        	// Tapping any goods row opens the whole order, using the itemDTO and position captured
        	// for this bind.
        	goodsLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openOrderDetail(itemDTO, position);
				}
			});
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(goodsLayout,lp);
            
            LinearLayout spLinerLayout = new LinearLayout(mContext);
            spLinerLayout.setBackgroundColor(0xffffffff);
            // The separator is a white strip whose height comes from the line_half_one_white
            // dimension resource, read through SM_App.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SM_App.getInstance().getIntFromDimens(R.dimen.line_half_one_white));
            layout.addView(spLinerLayout, param);
            
            
            //配置商品信息使用
            ImageView goods_coverImage = (ImageView)goodsLayout.findViewById(R.id.goods_coverImage);
            BitmapCache.display(goodsEntity.getGoodsImg(), goods_coverImage);
            TextView goods_money_textView = (TextView)goodsLayout.findViewById(R.id.goods_money_textView);
            goods_money_textView.setText("￥" + goodsEntity.getGoodsPrice());
            TextView goods_num_textview = (TextView)goodsLayout.findViewById(R.id.goods_num_textview);
            goods_num_textview.setText("X" + goodsEntity.getGoodsNum());
            
            TextView goods_title_textview = (TextView)goodsLayout.findViewById(R.id.goods_title_textview);
            goods_title_textview.setText(goodsEntity.getGoodsName());
            TextView goods_attribute_textview = (TextView)goodsLayout.findViewById(R.id.goods_attribute_textview);
            goods_attribute_textview.setText(goodsEntity.getGoodsAttr());
            TextView goods_zhekou_textview = (TextView)goodsLayout.findViewById(R.id.goods_zhekou_textview);
            
            // Null or empty discount text is cleared explicitly so a recycled row does not keep
            // the old value; otherwise "8.5" is shown as "8.5折".
            if (goodsEntity.getActDiscountFmt() == null || goodsEntity.getActDiscountFmt().length() == 0)
            {
                goods_zhekou_textview.setText("");
            }
            else{
            		goods_zhekou_textview.setText(goodsEntity.getActDiscountFmt() + "折");
            }
            
        }

        
        
		ImageView shopLogoImageView = holder.getView(R.id.shop_icon_imageView);
		BitmapCache.display(itemDTO.getShopLogo(), shopLogoImageView);
		
		TextView shop_name_textView = holder.getView(R.id.shop_name_textView);
		shop_name_textView.setText(itemDTO.getShopName());
		
		TextView order_total_num_textView = holder.getView(R.id.order_total_num_textView);
		// Counts detail entries, not quantities: two entries with quantities 3 and 1 show 2.
		order_total_num_textView.setText("共"+itemDTO.getOrderDetailList().size()+"件商品,合计:");
		
		TextView order_total_money_textView=holder.getView(R.id.order_total_money_textView);
		// The total goes through Double.valueOf and then AmountUtil.formatMoney before the
		// currency sign is prefixed.
		order_total_money_textView.setText("￥"+AmountUtil.formatMoney(Double.valueOf(itemDTO.getPayAmountTotal())));


		
		TextView order_carrige_money_textView=holder.getView(R.id.order_carrige_money_textView);
		// Shows the carriage (shipping) price in parentheses as a part already included in the
		// total.
		order_carrige_money_textView.setText("(含运费￥"+AmountUtil.formatMoney(Double.valueOf(itemDTO.getCarriagePrice()))+")");
		
		//配置底部信息
		configBottomLayoutInfo(holder, itemDTO);

		
	}
	
	/**
	 * Picks status text and bottom-bar visibility per status code: 1 unpaid, 2 awaiting shipment,
	 * 3 awaiting receipt, 4 success with comment, 5 success.
	 */
	public void configBottomLayoutInfo(ViewHolder holder,final SM_MyOrderDTO itemDTO)
	{
        // The row index comes from the holder rather than a parameter and is captured for all
        // button callbacks below.
        final int row = holder.getPosition();
		TextView order_state_textView = holder.getView(R.id.order_status_textView);
		// A status outside 1–5 changes nothing here, so the status text and bar visibility stay as
		// the last bind left them.
		switch (itemDTO.getOrderStatus()) {
		// The unpaid state shows the pay sub-layout with pay and cancel buttons and keeps the
		// receive and comment sub-layouts invisible.
		case 1://等待买家付款
			order_state_textView.setText("等待买家付款");
			((RelativeLayout)holder.getView(R.id.order_item_bottom_layout)).setVisibility(View.VISIBLE);
			((RelativeLayout)holder.getView(R.id.order_item_bottom_pay_layout)).setVisibility(View.VISIBLE);
			((RelativeLayout)holder.getView(R.id.order_item_bottom_shouhuo_layout)).setVisibility(View.INVISIBLE);
			((RelativeLayout)holder.getView(R.id.order_item_bottom_pingjia_layout)).setVisibility(View.INVISIBLE);
			Button payButton = holder.getView(R.id.bottom_pay_pay_btn);
			// Listeners are set again on each bind so that a reused button acts on the current
			// order, not the one it was first bound to.
			payButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/*
					** 义务逻辑，交给中间者去实现
                     */
                    payOrder(itemDTO, String.valueOf(itemDTO.getPayAmountTotal()), row);
				}
			});
			Button cancelOrderBtn = holder.getView(R.id.bottom_pay_cancel_btn);
			cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						/*
                         **  取消订单，交给中间者去实现
                         */
                        cancelOrder(itemDTO.getOrderNo(), row);
					}
				});
			break;
		// Awaiting shipment offers no action, so the whole bottom bar is GONE and takes no space.
		case 2://等待卖家发货
			order_state_textView.setText("等待卖家发货");
			((RelativeLayout)holder.getView(R.id.order_item_bottom_layout)).setVisibility(View.GONE);
			break;
		// Awaiting receipt shows the receive sub-layout with confirm-receipt and logistics
		// buttons.
		case 3://等待买家收货
			order_state_textView.setText("等待买家收货");
			((RelativeLayout)holder.getView(R.id.order_item_bottom_layout)).setVisibility(View.VISIBLE);
			((RelativeLayout)holder.getView(R.id.order_item_bottom_pay_layout)).setVisibility(View.INVISIBLE);
			((RelativeLayout)holder.getView(R.id.order_item_bottom_shouhuo_layout)).setVisibility(View.VISIBLE);
			((RelativeLayout)holder.getView(R.id.order_item_bottom_pingjia_layout)).setVisibility(View.INVISIBLE);

			Button confirmShouHuo = holder.getView(R.id.bottom_shouhuo_shouhuo_btn);
			confirmShouHuo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						receiveOrder(itemDTO, row);

					}
				});
			
			Button wuliuCheckLayout = holder.getView(R.id.bottom_checkwuliu_btn);
			wuliuCheckLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openWuliuCheck(itemDTO, row);
					}
				});
			
			break;
		// Status 4 shows the same text as 5 but adds the comment sub-layout and button.
		case 4://交易成功评价
			order_state_textView.setText("交易成功");
			((RelativeLayout)holder.getView(R.id.order_item_bottom_layout)).setVisibility(View.VISIBLE);
			((RelativeLayout)holder.getView(R.id.order_item_bottom_pay_layout)).setVisibility(View.INVISIBLE);
			((RelativeLayout)holder.getView(R.id.order_item_bottom_shouhuo_layout)).setVisibility(View.INVISIBLE);
			((RelativeLayout)holder.getView(R.id.order_item_bottom_pingjia_layout)).setVisibility(View.VISIBLE);
			Button pingjiaBtn = holder.getView(R.id.bottom_pingjia_pingjia_btn);
			pingjiaBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					commentOrder(itemDTO,row);
				}
			});
			break;
		// Status 5 hides the bottom bar entirely.
		case 5://交易成功
			order_state_textView.setText("交易成功");
			((RelativeLayout)holder.getView(R.id.order_item_bottom_layout)).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击查看商品详情
	 */
	public abstract void openOrderDetail(SM_MyOrderDTO itemDTO,int position);
	/**
	 * 查看店铺详情
	 */
	public abstract void openShopDetail(SM_MyOrderDTO itemDTO, int position);
	/**
	 * 点击去付款
	 */
	public abstract void payOrder(SM_MyOrderDTO itemDTO,String payAmout,int position);
	/**
	 * 查看物流状态
	 */
	public abstract void openWuliuCheck(SM_MyOrderDTO itemDTO,int position);
	/**
	 * 客户端确认收货
	 */
	public abstract void receiveOrder(SM_MyOrderDTO itemDTO,int position);
	/**
	 * 客户端开始评价商品
	 */
	public abstract void commentOrder(SM_MyOrderDTO itemDTO,int position);
	/**
	 * 客户端取消订单
	 */
	public abstract void cancelOrder(String orderNo,int position);
	






}
