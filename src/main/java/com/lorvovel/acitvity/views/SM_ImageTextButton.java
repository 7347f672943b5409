/*
 * Draws an icon centred horizontally at the top of the button, and the button's text below it.
 */
package com.lorvovel.acitvity.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class SM_ImageTextButton extends Button {
	
	private Bitmap bitmap;
	private int resourceId=0;

	public SM_ImageTextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SM_ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SM_ImageTextButton(Context context) {
		super(context);
	}
	
	
	/**
	 * Decodes the resource and redraws. Must run before the first draw, because onDraw reads the
	 * bitmap's width without a null check.
	 */
	public void setIcon(int resourceId){
		bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	    // Example: button width 100 and bitmap width 40 put the icon at x 30. Height 120 and text
	    // size 30 move the text down by 60 - 30 = 30 pixels.
	    int movetoy=0;
	    int b_w=bitmap.getWidth();
	    int c_w=this.getMeasuredWidth();
	    canvas.drawBitmap(bitmap, (c_w-b_w)/2, movetoy, null);
	    //把要画的内容往下移动画布高度的1/2减去字体大小
	    canvas.translate(0, getMeasuredHeight() / 2
	            - (int) (this.getTextSize()));
	    super.onDraw(canvas);
	}
	

}
