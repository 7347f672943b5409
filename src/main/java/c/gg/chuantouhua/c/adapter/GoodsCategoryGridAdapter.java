package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.GoodsCategory;

import java.util.ArrayList;

/**
 * 商品分类网格（演示）
 */
public class GoodsCategoryGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GoodsCategory> categories;

    public GoodsCategoryGridAdapter(Context context, ArrayList<GoodsCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_category, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_category_name)).setText("分类" + (position + 1));
        return convertView;
    }
}
