/*
 * Shows a list of users, each with a follow button whose label, background and action come from
 * that user's focus_status. Tapping sends a follow (1) or unfollow (2) request through
 * HttpRequest.userFocusUser with a listener bound to that same UserEntity. On response the
 * listener writes the server's returned status into the entity, shows a toast and calls
 * notifyDataSetChanged, so the row rebinds with the opposite button. The adapter keeps the
 * caller's list reference and reads it on every call.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.entity.UserFocusUserResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.ToastUtils;
import c.gg.chuantouhua.c.utils.ViewUtils;

import java.util.List;

public class UserFollowAdapter extends BaseAdapter {
    private List<UserEntity> datas;
    private Context context;

    public UserFollowAdapter(Context context, List<UserEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // datas comes only from the constructor and is not null-checked.
        return datas.size();
    }

    @Override
    public UserEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_user, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final UserEntity item = getItem(position);

        holder.setUserInfo(item);

        // Only status 1 counts as followed; any other value shows the follow button.
        final boolean isFocused = item.getFocus_status() == 1;
        // Forced visible on every bind so a recycled row never keeps a hidden button.
        holder.btn_follow.setVisibility(View.VISIBLE);
        if (isFocused) {
            holder.btn_follow.setBackgroundResource(R.drawable.shape_oval_rect_red_deep_sel);
            holder.btn_follow.setText("取消关注");
            // The listener is replaced on each bind, so a recycled row acts on its current user
            // and state.
            holder.btn_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpRequest.userFocusUser(item.getUser_id(), 2, getListener(item));
                }
            });
        } else {
            holder.btn_follow.setBackgroundResource(R.drawable.correct_yellow_sel);
            holder.btn_follow.setText("+ 关注");
            holder.btn_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpRequest.userFocusUser(item.getUser_id(), 1, getListener(item));
                }
            });
        }

        return convertView;
    }

    /**
     * A new listener per request captures the tapped entity, so the reply updates the correct row
     * even if the list has scrolled.
     */
    private SimpleHttpListener<UserFocusUserResponse> getListener(final UserEntity item) {
        return new SimpleHttpListener<UserFocusUserResponse>(context) {
            @Override
            public void onResponse(UserFocusUserResponse response) {
                super.onResponse(response);
                ToastUtils.showToast(context, response.getFocus_status() == 1 ? "关注成功" : "已取消关注", 0);
                // The status comes from the response rather than being toggled locally, so the row
                // matches what the server reports.
                item.setFocus_status(response.getFocus_status());
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Static holder that extends the shared user holder with only the follow button.
     */
    static class ViewHolder extends ViewUtils.UserViewHolder {

        private Button btn_follow;

        public ViewHolder(View convertView) {
            super(convertView);
            btn_follow = (Button) convertView.findViewById(R.id.btn_follow);
        }
    }
}
