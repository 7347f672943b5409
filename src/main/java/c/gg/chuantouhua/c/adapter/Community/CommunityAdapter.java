/*
 * Shows community posts as list rows. The caller hands over the post list with setList and may set
 * the isJP flag with setISJP. getView inflates adapter_sq_item only when no recycled row is given,
 * and keeps its child views in a ViewHolder stored as the row's tag. It then fills every child
 * from the post at that position, and passes the row to Image3Builder to fill the media area.
 * setList only stores the reference, so calling notifyDataSetChanged afterwards is left to the
 * caller.
 */
package c.gg.chuantouhua.c.adapter.Community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.PostListsResponse;
import c.gg.chuantouhua.c.utils.DateUtils;
import c.gg.chuantouhua.c.utils.Image3Builder;
import c.gg.chuantouhua.c.utils.StringUtils;

import java.util.ArrayList;

public class CommunityAdapter extends BaseAdapter {
    /**
     * Null until setList is called; getCount treats null as an empty list.
     */
    private ArrayList<PostListsResponse.PostList> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Defaults to 0. When it is 1, every row shows the top banner, even for posts whose is_top is
     * not 1.
     */
    private int isJP;

    public CommunityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(ArrayList<PostListsResponse.PostList> list) {
        this.list = list;
    }

    /**
     * Changes only rows bound after the call; rows already on screen keep their banner until they
     * are bound again.
     */
    public void setISJP(int isJP){
        this.isJP = isJP;
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PostListsResponse.PostList bean = list.get(position);
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only once
        // per inflated row.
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
            holder.iv_ding = (ImageView) convertView.findViewById(R.id.iv_ding);
            holder.tv_ding = (TextView) convertView.findViewById(R.id.tv_ding);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If is_top is 1, the banner shows the 顶 label with ding_icon, whatever isJP is. If is_top
        // is 0 and isJP is 1, it shows 精 with jing_cion. If both are 0, the banner is hidden,
        // which also clears a banner left over from the row's last use.
        if (bean.getIs_top()==1||isJP==1){
            holder.rl_top.setVisibility(View.VISIBLE);
            if (bean.getIs_top()==1){
                holder.tv_ding.setText("顶");
                holder.iv_ding.setImageResource(R.drawable.ding_icon);
            }else{
                holder.tv_ding.setText("精");
                holder.iv_ding.setImageResource(R.drawable.jing_cion);
            }

        }else{
            holder.rl_top.setVisibility(View.GONE);
        }
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());
        // Only a gender of 1 gets the male icon; any other value, 0 included, gets female_icon.
        if (bean.getGender() == 1) {
            holder.iv_sex.setImageResource(R.drawable.male);
        } else {
            holder.iv_sex.setImageResource(R.drawable.female_icon);
        }
        // An is_anonymous of 1 replaces the nickname with the niming string resource.
        if (bean.getIs_anonymous() == 1) {
            holder.tv_nickname.setText(context.getResources().getString(R.string.niming));
        } else {
            holder.tv_nickname.setText(bean.getNickname());
        }
        holder.tv_loction.setText(bean.getUser_city());
        // created is turned into a string before it goes to DateUtils.
        holder.tv_time.setText(DateUtils.getTimeForString("" + bean.getCreated()));
        holder.tv_num.setText("" + bean.getComment_num());

        // A video wins over images. A post with a video and img_num 3 goes to setVedio with its
        // image. Without a video, images are used only when img_num is above 0. Otherwise setNull
        // runs so that media from the row's last use does not stay on screen.
        if (!StringUtils.isEmpty(bean.getVideo())) {
            Image3Builder builder = new Image3Builder(convertView, context);
            builder.setVedio(bean.getImage(), bean.getVideo());
        } else {
            if (bean.getImg_num() > 0) {
                Image3Builder builder = new Image3Builder(convertView, context);
                builder.setImage(bean.getImage(), bean.getImg_num());
            } else {
                Image3Builder builder = new Image3Builder(convertView, context);
                builder.setNull();
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding a recycled row needs no lookups.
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
        ImageView iv_ding;
        TextView tv_ding;

    }
}
