/*
 * User list adapter: each row is item_user, bound through a ViewUtils.UserViewHolder kept in the
 * row's tag, with the rank view and follow button hidden. HotListUserAdapter calls this getView
 * and then shows the rank again.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.utils.ViewUtils;

import java.util.List;

/**
 * 附近/搜索到的用户: 用户信息和距离; 点击打开用户详情(UserViewHolder)
 */
public class UserNearlyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read directly by getCount and getItem, so it must not be null.
     */
    private List<UserEntity> users;

    public UserNearlyAdapter(Context context, List<UserEntity> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    /**
     * Returns UserEntity rather than Object, so subclasses can read its fields without a cast.
     */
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
        holder.setUserInfo(getItem(position));
        // Hidden on every bind because a subclass may have shown these views on this recycled row.
        convertView.findViewById(R.id.tv_rank).setVisibility(View.GONE);
        convertView.findViewById(R.id.btn_follow).setVisibility(View.GONE);
        return convertView;
    }
}
