/*
 * On its first size change, this layout builds a background bitmap exactly its own size. It scales
 * a drawable resource to cover the view while keeping the aspect ratio, centres it and crops the
 * overflow.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import c.gg.chuantouhua.c.R;

public class AutoLayout extends LinearLayout {
    private boolean isFirst = true; // 是否第一次加载

    public AutoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only once, so later resizes keep the first background.
        if (isFirst) {
            isFirst = false;
            fitBackground();
        }
    }

    /**
     * 适配背景图
     */
    public void fitBackground() {
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.my_top_bg);
        int bitW = bit.getWidth();
        int bitH = bit.getHeight();
        float screenWH = (float) screenWidth / (float) screenHeight;
        float bitWH = (float) bitW / (float) bitH;

        float scale = 0.0f;
        float picTranlateX = 0.0f;
        float picTranlateY = 0.0f;

        // 以自适应宽度为标准
        if (screenWH > bitWH) {
            scale = (float) screenWidth / (float) bitW;
            picTranlateY = (screenHeight - bitH * scale) / 2.0f;
        }

        // 以自适应高度为标准
        else {
            scale = (float) screenHeight / (float) bitH;
            // The int cast truncates the offset toward zero. Example: view 600x1000 and image
            // 720x480 give a scale of about 2.083, a scaled width of 1500 and an offset of -450.
            picTranlateX = (int) ((screenWidth - bitW * scale) / 2);

        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(picTranlateX, picTranlateY);
        Bitmap bitmap = null;
        bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bit, matrix, null);

        setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        // The source is recycled only after its pixels have been drawn into the new bitmap.
        bit.recycle();

    }
}
