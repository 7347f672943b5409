/*
 * Static UI helpers: keyboard show and hide, an empty-list placeholder, pull-to-refresh labels,
 * clipboard copy, an image banner with dot indicator, image grids, WebView settings and clickable
 * reply text for comments. setBanner and setMax4ImageGridView find their widgets by a depth-first
 * search of the given view tree (find, collect), so any layout holding the right widget types
 * works. Every image load goes through the ImageLoader singleton with options from ImageOptHelper.
 * UserViewHolder binds one user row and opens the user detail screen on click.
 */
package c.gg.chuantouhua.c.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.community.PostDetailActivity;
import c.gg.chuantouhua.c.entity.PostCommentlistResponse;

/**
 * 界面工具
 */
public class ViewUtils {

    /**
     * Hides the keyboard for the window that holds editText; does nothing if the input method
     * service is unavailable.
     */
    public static void closeKeyBoard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The input method shows the keyboard for the focused view, so focus is made possible and
     * requested before showSoftInput.
     */
    public static void outPutKeyBoard(EditText editText, Context context) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 列表为空时显示的图片和文字 */
    public static View setNodataView(Context context, int drawableRes, String text) {
        // Built in code: a centered vertical layout filling its parent, with the image on top and
        // the text 10dp below it.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iv = new ImageView(context);
        iv.setImageResource(drawableRes);
        layout.addView(iv);
        TextView tv = new TextView(context);
        // The fixed id tv_nodata lets callers find this TextView later and change its text.
        tv.setId(R.id.tv_nodata);
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setPadding(0, DisplayUtils.dp2px(context, 10), 0, 0);
        layout.addView(tv);
        return layout;
    }

    /** 上下拉刷新列表的统一设置 */
    public static void setListViewType(Context context, PullToRefreshListView listView) {
        // BOTH turns on pull-down refresh and pull-up loading; proxy (true, false) labels the
        // header, (false, true) the footer.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout start = listView.getLoadingLayoutProxy(true, false);
        start.setPullLabel("下拉刷新");
        start.setRefreshingLabel("正在刷新...");
        start.setReleaseLabel("松开刷新");
        ILoadingLayout end = listView.getLoadingLayoutProxy(false, true);
        end.setPullLabel("上拉加载更多");
        end.setRefreshingLabel("正在加载...");
        end.setReleaseLabel("松开加载");
    }

    /** 复制到剪贴板，showToast 为 true 时提示 */
    public static void copyString(String text, Context context, boolean showToast) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip; the copied content is the text argument.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        if (showToast) {
            ToastUtils.showSHORTToast(context, "已复制到剪贴板");
        }
    }

    /** 轮播图：view 里的 ViewPager 显示图片，RadioGroup（如有）做指示器 */
    public static void setBanner(View view, final ArrayList<String> urls) {
        // Uses the first ViewPager found depth-first, the view itself included; with none the
        // method returns and changes nothing.
        ViewPager pager = find(view, ViewPager.class);
        if (pager == null) {
            return;
        }
        // The adapter keeps a reference to urls and reads its size and entries on each call.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                // Each page's key object is the ImageView that instantiateItem returns.
                return v == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new CENTER_CROP ImageView, added to the container and returned as
                // its key; destroyItem removes that same view.
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(urls.get(position), iv, ImageOptHelper.getImgOptions());
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The indicator is set up only when the tree also holds a RadioGroup.
        RadioGroup group = find(view, RadioGroup.class);
        if (group != null) {
            setIndicator(view.getContext(), urls.size(), pager, group);
        }
    }

    /** 指示器：每页一个圆点，跟随 ViewPager 选中 */
    public static void setIndicator(Context context, int count, ViewPager pager, final RadioGroup group) {
        // Clears earlier dots so repeated calls do not stack them; each dot is 8dp square with 4dp
        // margins left and right.
        group.removeAllViews();
        int size = DisplayUtils.dp2px(context, 8);
        for (int i = 0; i < count; i++) {
            RadioButton rb = new RadioButton(context);
            // A unique id per button is needed for RadioGroup to keep exactly one checked.
            rb.setId(View.generateViewId());
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setBackgroundResource(R.drawable.core_indicator);
            // Not clickable, so the dots only follow the pager and cannot be tapped to change it.
            rb.setClickable(false);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            group.addView(rb, lp);
        }
        // count > 0 avoids a modulo by zero; the modulo maps a larger pager index into range, e.g.
        // 3 dots and current item 4 checks dot 1.
        if (count > 0) {
            ((RadioButton) group.getChildAt(pager.getCurrentItem() % count)).setChecked(true);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Uses the group's current child count rather than count, so the modulo matches
                // whatever dots the group holds now.
                if (group.getChildCount() > 0) {
                    ((RadioButton) group.getChildAt(position % group.getChildCount())).setChecked(true);
                }
            }
        });
    }

    /** 网格显示全部图片 */
    public static void setImageGridView(ArrayList<String> urls, GridView gridView) {
        // The adapter keeps a reference to urls instead of copying it.
        gridView.setAdapter(new ImageGridAdapter(urls));
    }

    /** 最多显示 4 张图片：view 里有 GridView 时用它，否则依次填入 view 里的 ImageView */
    public static void setMax4ImageGridView(ArrayList<String> urls, View view) {
        // At most the first four urls, e.g. 6 urls give 4 and 3 give 3; subList is a view of urls,
        // so the GridView path copies it.
        List<String> four = urls.size() > 4 ? urls.subList(0, 4) : urls;
        GridView grid = find(view, GridView.class);
        if (grid != null) {
            grid.setAdapter(new ImageGridAdapter(new ArrayList<>(four)));
            return;
        }
        // Without a GridView, every ImageView in the tree is collected in depth-first order; the
        // first four.size() show images and the rest turn INVISIBLE, keeping their space. E.g. 4
        // ImageViews and 2 urls: two load, two go invisible. ImageViews beyond the fourth stay
        // invisible.
        List<ImageView> ivs = new ArrayList<>();
        collect(view, ivs);
        for (int i = 0; i < ivs.size(); i++) {
            ImageView iv = ivs.get(i);
            if (i < four.size()) {
                iv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(four.get(i), iv, ImageOptHelper.getImgOptions());
            } else {
                iv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @SuppressWarnings("SetJavaScriptEnabled")
    public static void setWebView(WebView webView) {
        // Turns on JavaScript and DOM storage; wide viewport plus overview mode scales the page to
        // fit the view's width.
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDefaultTextEncodingName("UTF-8");
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
    }

    /** 回复评论：“昵称 回复 昵称：内容”，昵称可点击进入用户详情 */
    public static CharSequence addClickableForPLString(final Context context, final PostCommentlistResponse.CommentList bean) {
        // Builds "name 回复 name：content". An anonymous flag of 1 shows "匿名" and passes user id 0,
        // so that name's click does nothing; null content becomes empty.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendName(sb, context, bean.getIs_anonymous() == 1 ? "匿名" : bean.getNickname(), bean.getIs_anonymous() == 1 ? 0 : bean.getUser_id());
        sb.append(" 回复 ");
        appendName(sb, context, bean.getRe_is_anonymous() == 1 ? "匿名" : bean.getRe_nickname(), bean.getRe_is_anonymous() == 1 ? 0 : bean.getRe_user_id());
        sb.append("：").append(bean.getContent() == null ? "" : bean.getContent());
        return sb;
    }

    private static void appendName(SpannableStringBuilder sb, final Context context, String name, final long userId) {
        // The span covers exactly the name just appended; EXCLUSIVE_EXCLUSIVE keeps text appended
        // later out of it. The TextView needs a LinkMovementMethod for onClick to fire.
        int start = sb.length();
        sb.append(name == null ? "" : name);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens user detail only for a nonzero id and only when the context is a
                // PostDetailActivity; otherwise the click does nothing.
                if (userId != 0 && context instanceof PostDetailActivity) {
                    ((PostDetailActivity) context).jumpToUserDetail(userId);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colors the name and removes the default link underline.
                ds.setColor(Color.parseColor("#3F88C5"));
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> cls) {
        if (cls.isInstance(view)) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = find(g.getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Appends every ImageView in the tree in depth-first order; only ViewGroups are descended
     * into.
     */
    private static void collect(View view, List<ImageView> out) {
        if (view instanceof ImageView) {
            out.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * One CENTER_CROP image per url, filling the column width at 80dp high.
     */
    private static class ImageGridAdapter extends BaseAdapter {
        private final List<String> urls;

        ImageGridAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when it is an ImageView; size and scale are set again on every
            // call.
            ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            int size = DisplayUtils.dp2px(parent.getContext(), 80);
            iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(urls.get(position), iv, ImageOptHelper.getImgOptions());
            return iv;
        }
    }

    /**
     * 用户列表的一行(layout/item_user): 头像、昵称、性别、年龄、签名、距离; 点击打开用户详情
     */
    public static class UserViewHolder {
        private final View itemView;
        private final ImageView iv_avatar;
        private final TextView tv_nickname;
        private final ImageView iv_sex;
        private final TextView tv_age;
        private final TextView tv_signature;
        private final TextView tv_distance;

        /**
         * Child views are looked up once here, so each setUserInfo call skips findViewById.
         */
        public UserViewHolder(View convertView) {
            itemView = convertView;
            iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            tv_age = (TextView) convertView.findViewById(R.id.tv_age);
            tv_signature = (TextView) convertView.findViewById(R.id.tv_signature);
            tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        }

        public void setUserInfo(final c.gg.chuantouhua.c.entity.UserEntity user) {
            ImageLoader.getInstance().displayImage(user.getAvatar(), iv_avatar, ImageOptHelper.getAvatarOptions());
            tv_nickname.setText(user.getNickname());
            // Gender 1 shows the male icon; any other value shows the female icon.
            iv_sex.setImageResource(user.getGender() == 1 ? R.drawable.male : R.drawable.female_icon);
            tv_age.setText(com.milelio.shanpao.tool.DateUtil.calculateDatePoor(user.getBirth_date()));
            // A null or empty signature shows placeholder text.
            tv_signature.setText(StringUtils.isEmpty(user.getSignature()) ? "这人好懒, 什么都没写" : user.getSignature());
            tv_distance.setText(StringUtils.getDistance(user.getDistance()));
            // Setting a new listener on each bind replaces the old one, so a recycled row opens
            // the user it now shows, passed as the "userId" extra.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    android.content.Intent intent = new android.content.Intent(v.getContext(),
                            c.gg.chuantouhua.c.activity.community.UserDeatilActivity.class);
                    intent.putExtra("userId", user.getUser_id());
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
