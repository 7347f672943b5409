package c.gg.chuantouhua.c.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.ShopPayTypeItem;

/**
 * 支付方式列表 (单选 ListView; 选中标记随行的 activated 状态显示)
 */
public class ShopPayTypeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ShopPayTypeItem> items;

    public ShopPayTypeAdapter(Context context, ArrayList<ShopPayTypeItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShopPayTypeItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_pay_type, parent, false);
        }
        ShopPayTypeItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_pay_type_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_pay_type_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_pay_type_desc)).setText(item.getDesc());
        return convertView;
    }
}
