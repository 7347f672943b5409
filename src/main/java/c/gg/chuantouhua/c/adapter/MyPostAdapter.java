/*
 * My-posts list built on UserDetailPostAdapter. After the base row is built, it appends an
 * audit-status note to the name and shows a delete icon that calls MyPostActivity.delPost with the
 * row position.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.my.MyPostActivity;
import c.gg.chuantouhua.c.adapter.Community.UserDetailPostAdapter;
import c.gg.chuantouhua.c.entity.PostMypostResponse;

/**
 * 我的帖子Adapter：同用户详情的帖子行，另显示审核状态，删除图标调用 MyPostActivity.delPost
 */
public class MyPostAdapter extends UserDetailPostAdapter {

    public MyPostAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The base getView sets the name fresh each time, so the appended audit note does not pile
        // up on recycled rows.
        convertView = super.getView(position, convertView, parent);
        // The list given to setList must hold PostMypostResponse.List items, or this cast fails.
        PostMypostResponse.List bean = (PostMypostResponse.List) getItem(position);
        // 自己的帖子显示审核状态
        String audit = bean.getAudit_status() == 1 ? "" : (bean.getAudit_status() == 0 ? "（审核中）" : "（未通过审核）");
        ((TextView) convertView.findViewById(R.id.tv_nickname)).append(audit);
        // The base class hides this icon, and it is shown again here. The context must be a
        // MyPostActivity for the click to work.
        View iv_del = convertView.findViewById(R.id.iv_del);
        iv_del.setVisibility(View.VISIBLE);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyPostActivity) context).delPost(position);
            }
        });
        return convertView;
    }
}
