package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.MyItem;

import java.util.List;

/**
 * 商品评价列表
 */
public class GoodsCommentAdapter extends BaseAdapter {
    private Context context;
    private List<MyItem> items;

    public GoodsCommentAdapter(Context context, List<MyItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_comment, parent, false);
        }
        MyItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(item.getTime());
        return convertView;
    }
}
