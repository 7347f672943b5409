package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.UserInfoItem;

import java.util.List;

/**
 * 资料列表：左侧名称，中间内容，可修改的行显示箭头
 */
public class UserInfoAdapter extends BaseAdapter {
    private Context context;
    private List<UserInfoItem> items;

    public UserInfoAdapter(Context context, List<UserInfoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UserInfoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_info, parent, false);
        }
        UserInfoItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_info_left)).setText(item.getLeftText());
        ((TextView) convertView.findViewById(R.id.tv_info_mid)).setText(item.getMidText());
        convertView.findViewById(R.id.iv_info_arrow).setVisibility(item.isUpdate() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
