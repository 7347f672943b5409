/*
 * Binds the comment list on the post detail screen. Each comment's type chooses its layout. Type 1
 * fills the regular comment block with avatar, name, gender, time, like count and text. Type 2
 * shows only a single line built by StringUtils.createPresentCommentStr from the comment and the
 * post set with setPostDetail. Every click handler casts the context to PostDetailActivity, so the
 * adapter has to be built with that activity. Avatar and name taps open the user detail screen, a
 * tap on the comment block calls PLUser, and a tap on the like area calls zan with the row
 * position.
 */
package c.gg.chuantouhua.c.adapter.Community;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.community.PostDetailActivity;
import c.gg.chuantouhua.c.entity.PostCommentlistResponse;
import c.gg.chuantouhua.c.entity.PostDetailResponse;
import c.gg.chuantouhua.c.utils.DateUtils;
import c.gg.chuantouhua.c.utils.ImageOptHelper;
import c.gg.chuantouhua.c.utils.StringUtils;
import c.gg.chuantouhua.c.utils.ToastUtils;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PostPlAdapter extends BaseAdapter {
    /**
     * Null until setList is called, in which case getCount reports 0.
     */
    private ArrayList<PostCommentlistResponse.CommentList> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read only when binding type 2 rows, so it should be set before those rows are shown.
     */
    private PostDetailResponse postDetail;

    public void setPostDetail(PostDetailResponse postDetail) {
        this.postDetail = postDetail;
    }

    public PostPlAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(ArrayList<PostCommentlistResponse.CommentList> list) {
        this.list = list;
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
        // The position is within getCount, so the list is non-null here.
        final PostCommentlistResponse.CommentList bean = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_pl, null);
            holder.ll_pl = (LinearLayout) convertView.findViewById(R.id.ll_pl);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_zan_num = (TextView) convertView.findViewById(R.id.tv_zan_num);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.ll_lp = (LinearLayout) convertView.findViewById(R.id.ll_lp);
            holder.tv_lp_content = (TextView) convertView.findViewById(R.id.tv_lp_content);
            holder.ll_zan = (LinearLayout) convertView.findViewById(R.id.ll_zan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both blocks are switched on every bind because rows are recycled. A type 1 row reused
        // for a type 2 comment hides ll_pl and shows ll_lp, and the reverse happens too.
        if (bean.getType() == 1) {
            holder.ll_pl.setVisibility(View.VISIBLE);
            holder.ll_lp.setVisibility(View.GONE);
            // Anonymous comments pass an empty URI, so no user avatar is fetched. What appears
            // instead depends on getAvatarOptions.
            String pic = "";
            if (bean.getIs_anonymous()==1){
                pic = "";
            }else{
                pic = bean.getAvatar();
            }
            ImageLoader.getInstance().displayImage(pic, holder.iv_avatar, ImageOptHelper.getAvatarOptions());
            String name = "";
            // Anonymous comments show the fixed 匿名 label instead of the nickname.
            if (bean.getIs_anonymous()==1){
                name = "匿名";
            }else{
                name = bean.getNickname();
            }
            holder.tv_name.setText(name);
            // Only a gender of 1 gets male_d; any other value gets female_d.
            if (bean.getGender() == 1) {
                holder.iv_sex.setImageResource(R.drawable.male_d);
            } else {
                holder.iv_sex.setImageResource(R.drawable.female_d);
            }
            // created is turned into a string before DateUtils formats it.
            holder.tv_time.setText(DateUtils.getTimeForString("" + bean.getCreated()));
            holder.tv_zan_num.setText("" + bean.getLike_num());
            // A re_user_id of 0 means a plain comment. A nonzero value builds clickable text, and
            // the TextView needs LinkMovementMethod for its spans to react to taps. The movement
            // method is cleared when the view is later reused for a plain comment.
            if (bean.getRe_user_id() == 0) {
                holder.tv_content.setMovementMethod(null);
                holder.tv_content.setText(bean.getContent());
            } else {
                holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tv_content.setText(ViewUtils.addClickableForPLString(context, bean));
            }
        } else if (bean.getType() == 2) {
            holder.ll_pl.setVisibility(View.GONE);
            holder.ll_lp.setVisibility(View.VISIBLE);
            // The built text comes from the comment, the TextView and the stored post detail
            // together.
            holder.tv_lp_content.setText(StringUtils.createPresentCommentStr(holder.tv_lp_content, bean, postDetail));
        }

        // The listeners are set again on every bind, and they capture this call's bean and
        // position. A recycled row therefore never acts on the comment it showed before. For
        // anonymous comments, taps on the avatar or name do nothing.
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIs_anonymous() != 1) {

                    ((PostDetailActivity) context).jumpToUserDetail(bean.getUser_id());
                }
            }
        });
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIs_anonymous() != 1) {
                    ((PostDetailActivity) context).jumpToUserDetail(bean.getUser_id());
                }
            }
        });
        // Hands the adapter position to the activity, which looks up the comment itself.
        holder.ll_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PostDetailActivity) context).PLUser(position);
            }
        });
        holder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An is_like of 1 only shows the reayly_zan toast. Any other value asks the
                // activity to like the comment at this position. The bean here is not changed.
                if (bean.getIs_like() == 1) {
                    ToastUtils.showSHORTToast(context, R.string.reayly_zan);
                } else {
                    ((PostDetailActivity) context).zan(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_pl;
        ImageView iv_avatar;
        TextView tv_name;
        ImageView iv_sex;
        TextView tv_time;
        TextView tv_zan_num;
        TextView tv_content;
        LinearLayout ll_lp;
        TextView tv_lp_content;
        LinearLayout ll_zan;
    }
}
