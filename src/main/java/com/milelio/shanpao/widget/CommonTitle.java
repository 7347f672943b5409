/*
 * Title bar view that inflates a title layout into itself and fills the left and right icons,
 * centre text and right text from XML attributes. Attributes are read only when the view is built
 * with an AttributeSet. When built from code alone, nothing is inflated and the text views stay
 * null. setTitle and setTitleBg change the title and background after creation.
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

public class CommonTitle extends RelativeLayout {
    private TextView centertxt;
    private TextView righttxt;
    private LayoutInflater inflater;
    private View view;

    public CommonTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonTitle(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Does nothing when the view was created without attributes, since centertxt is then null.
     */
    public void setTitle(String str) {
        if (centertxt != null)
            centertxt.setText(str);
    }

    /**
     * view holds the inflate result. With attachToRoot true, that result is this layout itself, so
     * the background applies to the whole bar.
     */
    public void setTitleBg(Drawable drawable) {
        view.setBackgroundDrawable(drawable);
    }

    private void init(Context context, AttributeSet attrs) {
        inflater = LayoutInflater.from(context);
        if (attrs != null) {
            // Attached directly to this layout, so the children become its own, and findViewById
            // on either this or view finds them.
            view = inflater.inflate(R.layout.frame_title, this, true);
            ImageView rightimg = (ImageView) view.findViewById(R.id.right_res);
            ImageView leftimg = (ImageView) view.findViewById(R.id.left_res);
            centertxt = (TextView) findViewById(R.id.center_txt);
            righttxt = (TextView) findViewById(R.id.right_txt);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCustomWidget);
            // getIndexCount covers only the attributes actually present, so unset ones keep the
            // layout's defaults. getIndex gives each attribute's position in MyCustomWidget, and
            // the cases below match that number.
            for (int i = 0, k = typedArray.getIndexCount(); i < k; i++) {
                int attr = typedArray.getIndex(i);
                switch (attr) {
                case 0:
                    // Only bitmap drawables are accepted here; any other kind of drawable fails
                    // the cast.
                    Drawable drawLeft = typedArray.getDrawable(attr);
                    if (drawLeft != null) {
                        leftimg.setImageBitmap(((BitmapDrawable) drawLeft).getBitmap());
                    }
                    break;
                case 1:
                    String titleCenter = typedArray.getString(attr);
                    // Empty or missing strings are skipped, so the layout's own text stays.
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
