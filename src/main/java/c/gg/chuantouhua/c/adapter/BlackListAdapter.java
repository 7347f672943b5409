package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.utils.ImageOptHelper;
import c.gg.chuantouhua.c.utils.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

/**
 * 黑名单列表：头像、昵称、签名，点"移出"把用户移出融云黑名单
 */
public class BlackListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UserEntity> users;

    public BlackListAdapter(Context context, ArrayList<UserEntity> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_black_list, parent, false);
        }
        final UserEntity user = users.get(position);
        ImageLoader.getInstance().displayImage(user.getAvatar(), (ImageView) convertView.findViewById(R.id.iv_black_avatar), ImageOptHelper.getAvatarOptions());
        ((TextView) convertView.findViewById(R.id.tv_black_nickname)).setText(user.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_black_signature)).setText(user.getSignature());
        convertView.findViewById(R.id.btn_black_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIMClient.getInstance().removeFromBlacklist("" + user.getUser_id(), new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        users.remove(user);
                        notifyDataSetChanged();
                        ToastUtils.showSHORTToast(context, "已移出黑名单");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtils.showSHORTToast(context, "移出黑名单失败");
                    }
                });
            }
        });
        return convertView;
    }
}
