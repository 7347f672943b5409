/*
 * Blacklist rows showing avatar, nickname and signature, each with a remove button. Pressing it
 * asks RongIMClient to take that user's id off the blacklist. On success the user is dropped from
 * the adapter's data and the list is redrawn; on failure only a toast is shown.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.utils.ImageOptHelper;
import c.gg.chuantouhua.c.utils.ToastUtils;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

/**
 * 黑名单列表：头像、昵称、签名，点"移出"把用户移出融云黑名单
 */
public class BlackListAdapter extends CommonAdapter<UserEntity> {

    public BlackListAdapter(Context context, ArrayList<UserEntity> users) {
        super(context, R.layout.item_black_list, users);
    }

    @Override
    public void convert(ViewHolder helper, final UserEntity user) {
        ImageLoader.getInstance().displayImage(user.getAvatar(), (ImageView) helper.getView(R.id.iv_black_avatar), ImageOptHelper.getAvatarOptions());
        ((TextView) helper.getView(R.id.tv_black_nickname)).setText(user.getNickname());
        ((TextView) helper.getView(R.id.tv_black_signature)).setText(user.getSignature());
        helper.getView(R.id.btn_black_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric user id is turned into a string by concatenation, because
                // removeFromBlacklist takes a string id.
                RongIMClient.getInstance().removeFromBlacklist("" + user.getUser_id(), new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // The entry captured at bind time is removed, not a position, so the right
                        // user goes even if rows shifted while the request was pending.
                        mDatas.remove(user);
                        notifyDataSetChanged();
                        ToastUtils.showSHORTToast(mContext, "已移出黑名单");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failure leaves the list unchanged.
                        ToastUtils.showSHORTToast(mContext, "移出黑名单失败");
                    }
                });
            }
        });
    }
}
