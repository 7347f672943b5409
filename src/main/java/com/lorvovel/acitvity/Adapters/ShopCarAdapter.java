/*
 * Binds shopping-cart goods (SM_ShopCartGoodsDTO) to rows. Each row switches between a normal info
 * view and an edit view with a quantity stepper. Stepper clicks only stage a count in
 * readySelectNum, which becomes goodsNum when the row's edit mode is closed. goodsInfoDidModified
 * is then called. Edit and selection flags live on each DTO, so a recycled row shows the right
 * state when it is bound again. Other row actions go to abstract callbacks, and the gloableEdit
 * flag hides the per-row edit buttons.
 */
package com.lorvovel.acitvity.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

import com.lorvovel.DTO.SM_ShopCarItemDTO;
import com.lorvovel.DTO.SM_ShopCartGoodsDTO;

import java.util.List;

public abstract class ShopCarAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Held by reference; getCount calls size() on it directly, so it must be non-null.
     */
    protected List<SM_ShopCartGoodsDTO>mDatas;
    protected LayoutInflater mInflater;
    private int mLayoutId;
    
    public boolean isGloableEdit() {
		return gloableEdit;
	}

	public void setGloableEdit(boolean gloableEdit) {
		this.gloableEdit = gloableEdit;
	}

	/**
	 * Read only at the end of refreshData, so a change shows on rows only after they are bound
	 * again.
	 */
	private boolean gloableEdit;

	public ShopCarAdapter(Context context, int layoutId, List<SM_ShopCartGoodsDTO> datas)

    {
        this.mContext=context;
        mInflater=LayoutInflater.from(context);
        mLayoutId=layoutId;
        mDatas=datas;
        
    }



    

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=ViewHolder.getViewHolder(mContext, convertView, parent, mLayoutId, position);

		
		refreshData(viewHolder, position, mDatas.get(position));
		
		
		return viewHolder.getConvertView();
	}
	
	/**
	 * Fills the static text and image fields; it runs on each bind and again when edit mode
	 * closes, so that goods_num shows the committed count.
	 */
	public void configCellInfo(final ViewHolder holder,final SM_ShopCartGoodsDTO itemDTO)
	{
        holder.setText(R.id.goods_title, itemDTO.getGoodsName());
        holder.setImage(R.id.goods_img, itemDTO.getGoodsImg());
        holder.setText(R.id.goods_attribute,itemDTO.getGoodsAttr());
        holder.setText(R.id.edit_goods_info, itemDTO.getGoodsAttr());
        holder.setText(R.id.goods_price, "￥"+String.valueOf(itemDTO.getGoodsPrice()));
        holder.setText(R.id.goods_num, "X"+String.valueOf(itemDTO.getGoodsNum()));
	}
	
	public void refreshData(final ViewHolder holder, final int position, final SM_ShopCartGoodsDTO itemDTO)
	{
	//初始化数据
        configCellInfo(holder,itemDTO);

        // This underscored id opens the goods detail; the similarly named item_selectbtn further
        // down toggles selection.
        Button item_select_btn = holder.getView(R.id.item_select_btn);
        item_select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGoodsDetail(holder,position,itemDTO);
            }
        });


		final Button editBtn=holder.getView(R.id.item_edit_btn);
		
		final Button editGoodsDetailBtn = holder.getView(R.id.edit_detail_btn);



		final ImageButton minus_goods_num_Btn = holder.getView(R.id.minus_goods_num);
		Button deleteGoodsBtn = holder.getView(R.id.goods_shopcart_item_delete_btn);
	
        final TextView goods_num_textview = holder.getView(R.id.goods_num_textview);
		// Each bind shows the staged count while the row is in edit mode, else getGoodsNum.
		if (itemDTO.isEdit() && itemDTO.getReadySelectNum() > 0) {
			goods_num_textview.setText(""+itemDTO.getReadySelectNum());
		} else {
			goods_num_textview.setText(""+itemDTO.getGoodsNum());
		}

		
		// Steps down from the displayed text: "3" becomes 2, which is shown and staged. From "1"
		// the result 0 is ignored, so the minimum is 1; goodsNum is not touched.
		minus_goods_num_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView goods_nm_textView =  holder.getView(R.id.goods_num_textview);
                String num = goods_nm_textView.getText().toString();
                int result = Integer.parseInt(num) - 1;
                if (result != 0)
                {
                    holder.setText(R.id.goods_num_textview, String.valueOf(result));
                    itemDTO.setReadySelectNum(result);
                }

			}
		});
		
		final ImageButton plus_goods_num = holder.getView(R.id.plus_goods_num);


		plus_goods_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                TextView goods_nm_textView =  holder.getView(R.id.goods_num_textview);
			    String num = goods_nm_textView.getText().toString();
			    // No upper bound: "5" becomes 6 and is staged in readySelectNum.
			    int result =  Integer.parseInt(num) + 1;
			    holder.setText(R.id.goods_num_textview, String.valueOf(result));
			    itemDTO.setReadySelectNum(result);
			}
		});
		
				
		final View normalView = holder.getView(R.id.shop_car_goods_normal_info);
		final View editView = holder.getView(R.id.shop_car_goods_edit_info);
		
        final Button itemSelectBtn = holder.getView(R.id.item_selectbtn);
        final ImageView stateImageView = holder.getView(R.id.item_select_img);

		if (itemDTO.isEdit()) {
			editBtn.setText("完成");
			normalView.setVisibility(View.INVISIBLE);
			// The detail-opening button follows normalView, so it is hidden while the edit view is
			// up.
			item_select_btn.setVisibility(normalView.getVisibility());
			editView.setVisibility(View.VISIBLE);
		}else{
			editBtn.setText("编辑");
			normalView.setVisibility(View.VISIBLE);
			item_select_btn.setVisibility(normalView.getVisibility());
			editView.setVisibility(View.INVISIBLE);
		}


		
		if (itemDTO.isSelect()) {
			stateImageView.setImageResource(R.drawable.sm_radio_select);
		}else{
			stateImageView.setImageResource(R.drawable.sm_radio_un_select);
		}
		
		// Closing edit commits a staged count above 0 into goodsNum, refreshes the cell and calls
		// goodsInfoDidModified with null as its item; opening edit only swaps the views.
		editBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemDTO.isEdit()) {
					editBtn.setText("编辑");
					normalView.setVisibility(View.VISIBLE);
					item_select_btn.setVisibility(normalView.getVisibility());
					editView.setVisibility(View.INVISIBLE);
                    if (itemDTO.getReadySelectNum() > 0)
                    {
                            itemDTO.setGoodsNum(itemDTO.getReadySelectNum());
                    }

                    //再次配置数据
                    configCellInfo(holder,itemDTO);
                    goodsInfoDidModified(holder,position,null);

				}else{
					editBtn.setText("完成");
					normalView.setVisibility(View.INVISIBLE);
					item_select_btn.setVisibility(normalView.getVisibility());
					editView.setVisibility(View.VISIBLE);
				}
				// Toggled after the branch, so the branch above tests the state from before the
				// click.
				itemDTO.setIsEdit(!itemDTO.isEdit());
			}
		});
		
		// The image is set from the old flag's opposite before the flip, so it matches the new
		// state; the callback then sees the already-toggled DTO.
		itemSelectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemDTO.isSelect()) {
					stateImageView.setImageResource(R.drawable.sm_radio_un_select);
				}else{
					stateImageView.setImageResource(R.drawable.sm_radio_select);
				}

				itemDTO.setIsSelect(!itemDTO.isSelect());
                goodsItemDidSelect(holder,position,itemDTO);




			}
		});
		
		editGoodsDetailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    openGoodsEdit(position,itemDTO);

			}
		});
		
		deleteGoodsBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                deleteShopCartItem(holder,position,itemDTO);
			}
		});
		
		
		// INVISIBLE rather than GONE keeps the row layout from shifting while global edit is on.
		if (gloableEdit) {

			editBtn.setVisibility(View.INVISIBLE);
			
		}else {
			editBtn.setVisibility(View.VISIBLE);

		}

	}
	
	
	/**
	 * 删除当前购物车对应的商品
	 */
	public abstract  void deleteShopCartItem(final ViewHolder holder,int position,final SM_ShopCartGoodsDTO itemDTO);

	/**
     * 编辑购物车中对应的商品
     */
    public abstract void openGoodsEdit(int position,final SM_ShopCartGoodsDTO itemDTO);
    /**
     * 购物车商品编辑方法
     * @param position 传递进来编辑商品的index值
     * @param itemDTO  传递进来商品的实体信息
     */
    public  abstract void goodsInfoDidModified(final ViewHolder holder,int position, final SM_ShopCarItemDTO itemDTO);
    /**
     * 购物车商品点击选取处理逻辑
     * @param holder holder自身
     * @param position 当前row索引
     * @param itemDTO 当前商品信息
     */
    public abstract void goodsItemDidSelect(final ViewHolder holder,int position,final SM_ShopCartGoodsDTO itemDTO);
    /**
     * 打开商品详情
     * @param holder holder自身
     * @param position 当前row索引
     * @param itemDTO 当前商品信息
     */
    public abstract void openGoodsDetail(final ViewHolder holder,int position, final SM_ShopCartGoodsDTO itemDTO);






}
