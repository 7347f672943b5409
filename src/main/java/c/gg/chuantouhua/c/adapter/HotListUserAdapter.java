package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.utils.ViewUtils;

import java.util.List;

/**
 * 红人榜: 名次 + 用户信息 + 魅力值; 点击打开用户详情(UserViewHolder)
 */
public class HotListUserAdapter extends BaseAdapter {

    private Context context;
    private List<UserEntity> users;

    public HotListUserAdapter(Context context, List<UserEntity> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserEntity getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewUtils.UserViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_user, null);
            holder = new ViewUtils.UserViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewUtils.UserViewHolder) convertView.getTag();
        }
        UserEntity user = getItem(position);
        holder.setUserInfo(user);
        TextView rank = (TextView) convertView.findViewById(R.id.tv_rank);
        rank.setVisibility(View.VISIBLE);
        rank.setText(String.valueOf(position + 1));
        TextView extra = (TextView) convertView.findViewById(R.id.tv_extra);
        extra.setVisibility(View.VISIBLE);
        extra.setText("魅力 " + user.getCharm());
        convertView.findViewById(R.id.btn_follow).setVisibility(View.GONE);
        return convertView;
    }
}
