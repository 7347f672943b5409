/*
 * Same title bar behaviour as CommonTitle, but inflating the web title layout. When an
 * AttributeSet is given, attributes from the MyCustomWidget set fill the icons and texts. setTitle
 * and setTitleBg adjust the bar afterwards. Without attributes, nothing is inflated and the views
 * stay null.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

public class WebTitle extends RelativeLayout {
    private TextView centertxt;
    private TextView righttxt;
    private LayoutInflater inflater;
    private View view;

    public WebTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public WebTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WebTitle(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * 设置标题
     * 
     * @param str
     *            标题内容
     */
    public void setTitle(String str) {
        // Guarded because centertxt stays null when the view is built from code without
        // attributes.
        if (centertxt != null)
            centertxt.setText(str);
    }

    /**
     * 设置标题栏背景
     * 
     * @param drawable
     *            背景文件
     */
    public void setTitleBg(Drawable drawable) {
        // inflate attaches to this layout and returns it, so the drawable becomes the whole bar's
        // background.
        view.setBackgroundDrawable(drawable);
    }

    /**
     * 获取组件
     * 
     * @param context
     *            界面
     * @param attrs
     *            例如:&lt;com.milelio.shanpao.widget.CommonTitle
     *            android:layout_width="match_parent"
     *            android:layout_height="wrap_content" android:background="#11ccbb"
     *            style="?app:titleStyle" app:leftRes="@drawable/shanpao_logo"
     *            app:rightRes="@drawable/shanpao_logo"
     *            app:title_center="@string/hello_world"
     *            app:color_txt_center="@color/white" /&gt;
     */
    private void init(Context context, AttributeSet attrs) {
        inflater = LayoutInflater.from(context);
        if (attrs != null) {
            // Inflated only when attributes are present; the children join this layout directly.
            view = inflater.inflate(R.layout.web_title, this, true);
            ImageView rightimg = (ImageView) view.findViewById(R.id.right_res);
            ImageView leftimg = (ImageView) view.findViewById(R.id.left_res);
            // The text views are looked up from this layout, which holds the inflated children, so
            // this matches view.findViewById.
            centertxt = (TextView) findViewById(R.id.center_txt);
            righttxt = (TextView) findViewById(R.id.right_txt);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCustomWidget);
            // Iterates only the attributes actually set in XML. Each index is the attribute's
            // position in MyCustomWidget and is matched by the numeric cases.
            for (int i = 0, k = typedArray.getIndexCount(); i < k; i++) {
                int attr = typedArray.getIndex(i);
                switch (attr) {
                // Index 0 sets the left icon and index 2 the right one. Both require a
                // BitmapDrawable; any other drawable type fails the cast.
                case 0:
                    Drawable drawLeft = typedArray.getDrawable(attr);
                    if (drawLeft != null) {
                        leftimg.setImageBitmap(((BitmapDrawable) drawLeft).getBitmap());
                    }
                    break;
                // Indexes 1 and 4 set the centre and right text, ignoring empty strings so the
                // layout's defaults stay.
                case 1:
                    String titleCenter = typedArray.getString(attr);
                    if (!TextUtils.isEmpty(titleCenter)) {
                        centertxt.setText(titleCenter);
                    }
                    break;
                case 2:
                    Drawable drawRight = typedArray.getDrawable(attr);
                    if (drawRight != null) {
                        rightimg.setImageBitmap(((BitmapDrawable) drawRight).getBitmap());
                    }
                    break;
                case 3:
                    // Indexes 3 and 5 read a ColorStateList, so either a plain color or a state
                    // selector works for the centre and right text.
                    ColorStateList colorStateList = typedArray.getColorStateList(attr);
                    if (colorStateList != null) {
                        centertxt.setTextColor(colorStateList);
                    }
                    break;
                case 4:
                    String right_txt = typedArray.getString(attr);
                    if (!TextUtils.isEmpty(right_txt)) {
                        righttxt.setText(right_txt);
                    }
                    break;
                case 5:
                    ColorStateList colorright = typedArray.getColorStateList(attr);
                    if (colorright != null) {
                        righttxt.setTextColor(colorright);
                    }
                    break;
                }
            }
        }
    }

}
