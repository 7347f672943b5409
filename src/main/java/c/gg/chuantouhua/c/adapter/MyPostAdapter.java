package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.my.MyPostActivity;
import c.gg.chuantouhua.c.entity.PostMypostResponse;
import c.gg.chuantouhua.c.utils.DateUtils;
import c.gg.chuantouhua.c.utils.Image3Builder;
import c.gg.chuantouhua.c.utils.StringUtils;

import java.util.ArrayList;

/**
 * 我的帖子Adapter：显示审核状态，删除图标调用 MyPostActivity.delPost
 */
public class MyPostAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PostMypostResponse.List> list;

    public MyPostAdapter(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<PostMypostResponse.List> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sq_item, null);
        }
        PostMypostResponse.List bean = list.get(position);
        View rl_top = convertView.findViewById(R.id.rl_top);
        TextView tv_ding = (TextView) convertView.findViewById(R.id.tv_ding);
        ImageView iv_ding = (ImageView) convertView.findViewById(R.id.iv_ding);
        if (bean.getIs_top() == 1 || bean.getIs_recomm() == 1) {
            rl_top.setVisibility(View.VISIBLE);
            tv_ding.setText(bean.getIs_top() == 1 ? "顶" : "精");
            iv_ding.setImageResource(bean.getIs_top() == 1 ? R.drawable.ding_icon : R.drawable.jing_cion);
        } else {
            rl_top.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
        ((ImageView) convertView.findViewById(R.id.iv_sex)).setImageResource(bean.getGender() == 1 ? R.drawable.male : R.drawable.female_icon);
        // 自己的帖子显示审核状态
        String audit = bean.getAudit_status() == 1 ? "" : (bean.getAudit_status() == 0 ? "（审核中）" : "（未通过审核）");
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText((bean.getIs_anonymous() == 1
                ? context.getString(R.string.niming) : bean.getNickname()) + audit);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(bean.getUser_city());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtils.getTimeForString(bean.getCreated() + ""));
        ((TextView) convertView.findViewById(R.id.tv_pl_num)).setText(bean.getComment_num() + "");
        View iv_del = convertView.findViewById(R.id.iv_del);
        iv_del.setVisibility(View.VISIBLE);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyPostActivity) context).delPost(position);
            }
        });
        if (!StringUtils.isEmpty(bean.getVideo())) {
            new Image3Builder(convertView, context).setVedio(bean.getImage(), bean.getVideo());
        } else if (bean.getImg_num() > 0) {
            new Image3Builder(convertView, context).setImage(bean.getImage(), bean.getImg_num());
        } else {
            new Image3Builder(convertView, context).setNull();
        }
        return convertView;
    }
}
