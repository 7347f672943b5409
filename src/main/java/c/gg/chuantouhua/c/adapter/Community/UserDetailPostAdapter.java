/*
 * Post list rows filled from PostListsResponse.PostList beans, which are handed in through
 * setList. getView inflates or reuses a row, then on every call sets the badge, title, content,
 * gender icon, name or anonymous label, city, time, comment count and media, so a recycled row
 * never shows another post's data. The delete icon is always hidden here; MyPostAdapter calls this
 * getView and then shows it.
 */
package c.gg.chuantouhua.c.adapter.Community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.PostListsResponse;
import c.gg.chuantouhua.c.utils.DateUtils;
import c.gg.chuantouhua.c.utils.Image3Builder;
import c.gg.chuantouhua.c.utils.StringUtils;

import java.util.ArrayList;

/**
 * 用户详情/全部帖子 的帖子列表; MyPostAdapter 在此之上加审核状态和删除
 */
public class UserDetailPostAdapter extends BaseAdapter {

    /**
     * Protected so subclasses can use it; MyPostAdapter uses it to reach its activity.
     */
    protected Context context;
    private LayoutInflater inflater;
    /**
     * Null until setList is called, and getCount reports 0 in that case.
     */
    private ArrayList<? extends PostListsResponse.PostList> list;

    public UserDetailPostAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setList(ArrayList<? extends PostListsResponse.PostList> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostListsResponse.PostList bean = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_sq_item, parent, false);
        }
        View rl_top = convertView.findViewById(R.id.rl_top);
        // 置顶优先, 其次精华
        if (bean.getIs_top() == 1 || bean.getIs_recomm() == 1) {
            rl_top.setVisibility(View.VISIBLE);
            // Example: is_top 1 with is_recomm 1 shows the top badge, and is_top 0 with is_recomm
            // 1 shows the recommended badge.
            boolean top = bean.getIs_top() == 1;
            ((TextView) convertView.findViewById(R.id.tv_ding)).setText(top ? "顶" : "精");
            ((ImageView) convertView.findViewById(R.id.iv_ding)).setImageResource(top ? R.drawable.ding_icon : R.drawable.jing_cion);
        } else {
            // Hidden explicitly because a recycled row may still show a badge.
            rl_top.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
        ((ImageView) convertView.findViewById(R.id.iv_sex)).setImageResource(bean.getGender() == 1 ? R.drawable.male : R.drawable.female_icon);
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(bean.getIs_anonymous() == 1
                ? context.getString(R.string.niming) : bean.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(bean.getUser_city());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtils.getTimeForString("" + bean.getCreated()));
        ((TextView) convertView.findViewById(R.id.tv_pl_num)).setText("" + bean.getComment_num());
        // Media choice: a non-empty video wins over images. Otherwise an img_num above 0 shows the
        // images, and anything else clears the media area through setNull.
        Image3Builder builder = new Image3Builder(convertView, context);
        if (!StringUtils.isEmpty(bean.getVideo())) {
            builder.setVedio(bean.getImage(), bean.getVideo());
        } else if (bean.getImg_num() > 0) {
            builder.setImage(bean.getImage(), bean.getImg_num());
        } else {
            builder.setNull();
        }
        View del = convertView.findViewById(R.id.iv_del);
        // The null check lets layouts that have no iv_del view still bind.
        if (del != null) {
            del.setVisibility(View.GONE);
        }
        return convertView;
    }
}
