/*
 * Binds the user's collected posts into rows of the shared post-item layout, reusing inflated rows
 * through a ViewHolder stored in each row's tag. The caller supplies data with setList and
 * switches delete mode with setIsEdit; both only replace fields, so the change shows once the list
 * is redrawn. In edit mode every row shows a delete icon whose click hands that row's position
 * back to MyCollectionActivity.postDel. The media area is filled by Image3Builder, choosing video
 * first, then images, and otherwise clearing it.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.my.MyCollectionActivity;
import c.gg.chuantouhua.c.entity.PostMycollectpostResponse;
import c.gg.chuantouhua.c.utils.DateUtils;
import c.gg.chuantouhua.c.utils.Image3Builder;
import c.gg.chuantouhua.c.utils.StringUtils;

import java.util.ArrayList;

/**
 * 我的收藏帖子Adapter
 */
public class MyCollectionPostAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PostMycollectpostResponse.List> list;
    /**
     * Boxed flag; it must not be set to null, because getView unboxes it to decide the delete
     * icon's visibility.
     */
    private Boolean isEdit = false;

    public MyCollectionPostAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Before setList is called the list is null and the adapter reports no rows.
        return list == null ? 0 : list.size();
    }

    public void setList(ArrayList<PostMycollectpostResponse.List> list) {
        this.list = list;
    }

    public void setIsEdit(Boolean b) {
        isEdit = b;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the bean; callers wanting data must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,  ViewGroup parent) {
        ViewHolder holder;
        // The bean is read before the view is prepared, so setList must have been called with a
        // list covering this position.
        final PostMycollectpostResponse.List bean = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_sq_item, null);
            holder.rl_top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.tv_loction = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_pl_num);
            holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            holder.iv_ding = (ImageView) convertView.findViewById(R.id.iv_ding);
            holder.tv_ding = (TextView) convertView.findViewById(R.id.tv_ding);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The badge shows when a post is pinned or recommended, and pinned wins: is_top 1 with
        // is_recomm 1 shows "顶", is_top 0 with is_recomm 1 shows "精".
        if (bean.getIs_top() == 1 || bean.getIs_recomm() == 1) {
            holder.rl_top.setVisibility(View.VISIBLE);
            if (bean.getIs_top() == 1) {
                holder.tv_ding.setText("顶");
                holder.iv_ding.setImageResource(R.drawable.ding_icon);
            } else {
                holder.tv_ding.setText("精");
                holder.iv_ding.setImageResource(R.drawable.jing_cion);
            }
        } else {
            holder.rl_top.setVisibility(View.GONE);
        }
        holder.tv_title.setText(bean.getNickname());
        holder.tv_content.setText(bean.getContent());
        // Only gender 1 gets the male icon; every other value, including unset, gets the female
        // icon.
        if (bean.getGender() == 1) {
            //男性
            holder.iv_sex.setImageResource(R.drawable.male);
        } else {
            holder.iv_sex.setImageResource(R.drawable.female_icon);
        }

        // Anonymous posts replace the name with the string resource instead of the nickname.
        if (bean.getIs_anonymous() == 1) {
            //匿名
            holder.tv_nickname.setText(context.getResources().getString(R.string.niming));
        } else {
            holder.tv_nickname.setText(bean.getNickname());
        }
        holder.tv_loction.setText(bean.getUser_city());
        // The created value is turned into a string before DateUtils formats it.
        holder.tv_time.setText(DateUtils.getTimeForString(bean.getCreated() + ""));
        holder.tv_num.setText(bean.getComment_num() + "");


        // Visibility is set in both branches because a recycled row may still carry the previous
        // row's state.
        if (isEdit) {
            holder.iv_del.setVisibility(View.VISIBLE);
        } else {
            holder.iv_del.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so it captures the current position; the context
        // must be a MyCollectionActivity or the click fails on the cast.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyCollectionActivity) context).postDel(position);
            }
        });

        // A non-empty video wins over images; with no video, img_num above 0 shows images, and
        // otherwise setNull clears the media area so a recycled row does not keep old pictures.
        if (!StringUtils.isEmpty(bean.getVideo())) {
            new Image3Builder(convertView,context).setVedio(bean.getImage(),bean.getVideo());
        } else {
            if (bean.getImg_num() > 0) {
                new Image3Builder(convertView,context).setImage(bean.getImage(),bean.getImg_num());
            } else {
                new Image3Builder(convertView, context).setNull();
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        RelativeLayout rl_top;
        TextView tv_title;
        TextView tv_content;
        ImageView iv_sex;
        TextView tv_nickname;
        TextView tv_loction;
        TextView tv_time;
        TextView tv_num;
        ImageView iv_del;
        ImageView iv_ding;
        TextView tv_ding;

    }
}
