package com.lorvovel.acitvity.Adapters;

import android.content.Context;

import java.util.List;

/**
 * GridView 用的通用适配器，与 CommonAdapter 相同。
 */
public abstract class GridAdapter<T> extends CommonAdapter<T> {

    public GridAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
