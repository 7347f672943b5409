/*
 * Lists unpaid order entries, one row per NotpayItem, using a ViewHolder stored in the row tag so
 * rows are inflated once and then rebound. The list is taken in the constructor and read directly
 * on every call, so changes to it show after the list redraws.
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
import c.gg.chuantouhua.c.entity.NotpayItem;

import java.util.ArrayList;

/**
 * 待支付adapter
 */
public class NotpayAdapter extends BaseAdapter {
    private ArrayList<NotpayItem> list;
    private Context context;

    public NotpayAdapter(Context context, ArrayList<NotpayItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list comes only from the constructor and has no null check, so a null list fails
        // here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other list adapters, this returns the actual NotpayItem.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row's layout params come from the ListView
            // rather than the XML root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notpay, null);
            holder.tv_top_1 = (TextView) convertView.findViewById(R.id.tv_top_1);
            holder.iv_notpay_icon = (ImageView) convertView.findViewById(R.id.iv_notpay_icon);
            holder.tv_notpay_content = (TextView) convertView.findViewById(R.id.tv_notpay_content);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tv_oneprice = (TextView) convertView.findViewById(R.id.tv_oneprice);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // bind on every call so recycled rows show the current item
        holder.tv_top_1.setText(context.getResources().getString(R.string.add_tiem) + list.get(position).getTime());
        holder.tv_notpay_content.setText(list.get(position).getContent());
        // Numbers go through String.valueOf because setText with a bare int would be read as a
        // string resource id.
        holder.tv_count.setText(String.valueOf(list.get(position).getNum()));
        holder.tv_oneprice.setText(String.valueOf(list.get(position).getPrice()));
        holder.tv_price.setText(String.valueOf(list.get(position).getTotal_price()));

        return convertView;
    }


    /**
     * Public fields let getView fill the row without accessors.
     */
    class ViewHolder {
        public TextView tv_top_1;
        public ImageView iv_notpay_icon;
        public TextView tv_notpay_content;
        public TextView tv_count;
        public TextView tv_oneprice;
        public TextView tv_price;
    }
}
