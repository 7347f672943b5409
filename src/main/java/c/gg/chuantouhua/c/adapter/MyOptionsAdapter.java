/*
 * Fixed option list built from two parallel arrays of resource ids: row i shows the drawable
 * icons[i] and the string titles[i].
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

/**
 * "我的"页面选项列表：第 i 行显示 icons[i] 和 titles[i]
 */
public class MyOptionsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be at least as long as titles, because the row count comes from titles alone.
     */
    private int[] icons;
    private int[] titles;

    public MyOptionsAdapter(Context context, int[] icons, int[] titles) {
        this.context = context;
        this.icons = icons;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resolved title text, not the resource id.
        return context.getString(titles[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and reused; both views are reset on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_option, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_option_icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.tv_option_title)).setText(titles[position]);
        return convertView;
    }
}
