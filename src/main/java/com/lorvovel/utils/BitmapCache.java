package com.lorvovel.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片加载（内存/磁盘缓存由 Universal Image Loader 负责）。
 */
public class BitmapCache {

    public static void display(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (url == null || url.length() == 0 || !loader.isInited()) {
            imageView.setImageDrawable(null);
            return;
        }
        loader.displayImage(url, imageView);
    }
}
