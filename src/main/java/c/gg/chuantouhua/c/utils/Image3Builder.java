/*
 * Drives a row of up to three square thumbnails inside a given item view, plus a video-play
 * overlay and an image-count badge. The constructor finds the child views and sizes each thumbnail
 * to a third of the screen width minus 28dp. setImage splits a comma-separated URL string and
 * shows one to three thumbnails, adding the badge when img_num is any other value. setVedio shows
 * one thumbnail under the play overlay, and setNull hides the whole row. Images load
 * asynchronously through the shared ImageLoader.
 */
package c.gg.chuantouhua.c.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.dialog.ImageDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Image3Builder {
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private ImageView iv_play_vedio;
	private RelativeLayout rl_num;
	private TextView tv_num;
	private LinearLayout ll_all;
	private Context context;
	/**
	 * 单张图片的宽度
	 */
	private int width = 0;

	/**
	 * context must be an Activity, because it is cast to one to read the screen width.
	 */
	public Image3Builder(final View view, Context context) {
		this.context = context;
		this.iv1 =  (ImageView)view.findViewById(R.id.iv_1);
		this.iv2 =  (ImageView)view.findViewById(R.id.iv_2);
		this.iv3 =  (ImageView)view.findViewById(R.id.iv_3);
		this.iv_play_vedio=  (ImageView)view.findViewById(R.id.iv_play_vedio);
		this.rl_num=  (RelativeLayout)view.findViewById(R.id.rl_num);
		this.tv_num=  (TextView)view.findViewById(R.id.tv_num);
		this.ll_all=  (LinearLayout)view.findViewById(R.id.ll_all);
		
		width = 0;
		// Example: if the screen is 1080px and dp2px(28) is 84px, each thumbnail is (1080 - 84) /
		// 3 = 332px; integer division drops any remainder.
		width = (DisplayUtils.getScreenWidthPixels((Activity) context) - DisplayUtils
				.dp2px(context, 28)) / 3;
		int height = width;
		// All three ImageViews share one LayoutParams object, so changing it later resizes all
		// three.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		this.iv1.setLayoutParams(lp);
		this.iv2.setLayoutParams(lp);
		this.iv3.setLayoutParams(lp);
		
	}

	/**
	 * img_num, not the number of URLs, decides how many thumbnails show. When StringUtils.isEmpty
	 * reports the string empty, only the row, overlay and badge visibility change, and the
	 * thumbnails keep what they showed before.
	 */
	public void setImage(String image, int img_num ) {
		ll_all.setVisibility(View.VISIBLE);
		// These views keep state between calls, so the overlay and badge from setVedio or an
		// earlier default case are reset here.
		iv_play_vedio.setVisibility(View.GONE);
		rl_num.setVisibility(View.GONE);
		ArrayList<String> imgs = new ArrayList<String>();
		if (!StringUtils.isEmpty(image)) {
			// For "a,b" this gives "a" and "b"; a trailing comma adds no empty entry, because
			// String.split drops trailing empty strings.
			if (image.contains(",")) {
				String images[] = image.split(",");
				for (int i = 0; i < images.length; i++) {
					imgs.add(images[i]);
				}
			} else {
				imgs.add(image);
			}
			setImageForImageView(imgs, img_num);
		}
	}
	
	public void setNull() {
		ll_all.setVisibility(View.GONE);
	}

	/**
	 * 加载网络图片
	 * 
	 * @param iv
	 * @param url
	 */
	private void setImageForUrl(ImageView iv, String url) {
		// Loading is asynchronous through the ImageLoader singleton, so this returns before the
		// image appears.
		ImageLoader.getInstance().displayImage(url, iv,
				 ImageOptHelper.getImageDefaultOptions());
	}
	
	public void setVedio(String videoImage, String video) {
		ll_all.setVisibility(View.VISIBLE);
		iv_play_vedio.setVisibility(View.VISIBLE);
		rl_num.setVisibility(View.GONE);
		iv1.setVisibility(View.VISIBLE);
		iv2.setVisibility(View.GONE);
		iv3.setVisibility(View.GONE);
		setImageForUrl(iv1,videoImage);
	}

	/**
	 * 设置显示网络图片
	 * 
	 * @param imgs
	 * @param img_num
	 */
	private void setImageForImageView(final ArrayList<String> imgs, int img_num) {
		// Each case needs at least img_num URLs. For example, img_num 2 with "a,b" loads a into
		// iv1 and b into iv2 and hides iv3.
		switch (img_num) {
		case 1:
			iv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.GONE);
			iv3.setVisibility(View.GONE);
			setImageForUrl(iv1,imgs.get(0));
			break;
		case 2:
			iv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.VISIBLE);
			iv3.setVisibility(View.GONE);
			setImageForUrl(iv1,imgs.get(0));
			setImageForUrl(iv2,imgs.get(1));
			break;
		case 3:
			iv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.VISIBLE);
			iv3.setVisibility(View.VISIBLE);
			setImageForUrl(iv1,imgs.get(0));
			setImageForUrl(iv2,imgs.get(1));
			setImageForUrl(iv3,imgs.get(2));
			break;

		// Any value other than 1, 2 or 3, including 0, takes this path and needs three URLs. For
		// img_num 5, the first three load and the badge shows 5.
		default:
			iv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.VISIBLE);
			iv3.setVisibility(View.VISIBLE);
			rl_num.setVisibility(View.VISIBLE);
			setImageForUrl(iv1,imgs.get(0));
			setImageForUrl(iv2,imgs.get(1));
			setImageForUrl(iv3,imgs.get(2));
			// img_num is passed as a String, so the all_page format must use a string conversion
			// such as %s.
			tv_num.setText(String.format(context.getResources().getString(R.string.all_page) , img_num +"" )) ;
			break;
		}

	}
	
	/**
	 * Opens an ImageDialog on the given list, starting at position.
	 */
	private void ShowIamge(ArrayList<String> imgs, int position) {
		ImageDialog dialog = new ImageDialog(context,R.style.img_custom_dialog);
		dialog.setBundle(imgs,position);
		dialog.show();
	}
	

}
