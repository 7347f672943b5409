package com.lorvovel.acitvity.Adapters;

import android.content.Context;

import com.lorvovel.DTO.SM_GoodsDTO;

import java.util.List;

/**
 * 店铺商品列表：每行左右两个商品（CommonAdapter 的一行即两件商品）。
 */
public abstract class ShopDetailListAdapter extends CommonAdapter<List<SM_GoodsDTO>> {
    private final List<SM_GoodsDTO> goods;

    public ShopDetailListAdapter(Context context, int layoutId, List<SM_GoodsDTO> datas) {
        super(context, layoutId, null);
        goods = datas;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : (goods.size() + 1) / 2;
    }

    @Override
    public List<SM_GoodsDTO> getItem(int position) {
        return goods.subList(position * 2, Math.min(position * 2 + 2, goods.size()));
    }
}
