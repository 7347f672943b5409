/*
 * Wraps one title bar layout. Each constructor looks up the bar container and its title text, left
 * and right image buttons and right text once. Each setter changes one of those views and returns
 * the same builder, so calls chain, and build() hands back the container. The listener setters
 * check the visibility that earlier setters left behind, so call setLeftImage, setRightImage or
 * setRightText before the matching listener setter.
 */
package c.gg.chuantouhua.c.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

/**
 * 标题栏（layout/include_titlebar.xml）：左右图片按钮、右侧文字和标题
 */
public class TitleBuilder {
    private View titleView;
    private TextView tvTitle;
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvRight;

    /**
     * Child views are looked up from the window's decor view, so the bar can sit anywhere in the
     * activity's content.
     */
    public TitleBuilder(Activity context) {
        titleView = context.findViewById(R.id.titlebar_layout);
        init(context.getWindow().getDecorView());
    }

    /**
     * Searches only under the given view. titleView is null when that view has no titlebar_layout;
     * setTitleBgRes then skips its call and build returns null.
     */
    public TitleBuilder(View context) {
        titleView = context.findViewById(R.id.titlebar_layout);
        init(context);
    }

    private void init(View root) {
        tvTitle = (TextView) root.findViewById(R.id.titlebar_tv_title);
        ivLeft = (ImageView) root.findViewById(R.id.titlebar_iv_left);
        ivRight = (ImageView) root.findViewById(R.id.titlebar_iv_right);
        tvRight = (TextView) root.findViewById(R.id.titlebar_tv_right);
    }

    public TitleBuilder setTitleBgRes(int resid) {
        if (titleView != null) {
            titleView.setBackgroundResource(resid);
        }
        return this;
    }

    public TitleBuilder setTitleText(String text) {
        // Null or empty text hides the title with GONE.
        tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvTitle.setText(text);
        return this;
    }

    public TitleBuilder setTitleTextColor(Context context, int colorRes) {
        tvTitle.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public TitleBuilder setLeftImage(int resId) {
        // An id of 0 or less hides the image, e.g. setLeftImage(0) makes ivLeft GONE.
        ivLeft.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        ivLeft.setImageResource(resId);
        return this;
    }

    public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        // The listener is attached only if the image is visible now; otherwise it is dropped, not
        // stored for later.
        if (ivLeft.getVisibility() == View.VISIBLE) {
            ivLeft.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setRightImage(int resId) {
        ivRight.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        ivRight.setImageResource(resId);
        return this;
    }

    public TitleBuilder setRightText(String text) {
        tvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvRight.setText(text);
        return this;
    }

    public TitleBuilder setRightTextColor(Context context, int colorRes) {
        tvRight.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        // The image wins: if both the right image and the right text are visible, only the image
        // gets the listener.
        if (ivRight.getVisibility() == View.VISIBLE) {
            ivRight.setOnClickListener(listener);
        } else if (tvRight.getVisibility() == View.VISIBLE) {
            tvRight.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * May return null when the layout had no titlebar_layout.
     */
    public View build() {
        return titleView;
    }
}
