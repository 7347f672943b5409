package com.lorvovel.acitvity.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvovel.DTO.SM_GoodsDTO;

import java.util.List;

/**
 * 店铺商品列表：每行左右两个商品。
 */
public abstract class ShopDetailListAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<SM_GoodsDTO> mDatas;
    protected int mLayoutId;

    public ShopDetailListAdapter(Context context, int layoutId, List<SM_GoodsDTO> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : (mDatas.size() + 1) / 2;
    }

    @Override
    public List<SM_GoodsDTO> getItem(int position) {
        return mDatas.subList(position * 2, Math.min(position * 2 + 2, mDatas.size()));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, List<SM_GoodsDTO> rowGoods);
}
