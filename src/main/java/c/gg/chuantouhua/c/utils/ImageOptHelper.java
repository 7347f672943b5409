/*
 * Builds Universal Image Loader display options that all start from one base: the same placeholder
 * for loading, empty URI and failure, memory and disk caching, EXIF rotation and RGB_565 bitmaps.
 * The variants differ only in placeholder, exact scaling or a rounded avatar.
 */
package c.gg.chuantouhua.c.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import c.gg.chuantouhua.c.R;

/**
 * ImageLoader 的显示参数
 */
public class ImageOptHelper {

    public static DisplayImageOptions getImageDefaultOptions() {
        return base(R.drawable.core_img_default).build();
    }

    public static DisplayImageOptions getImgOptions() {
        return base(R.drawable.core_img_default).imageScaleType(
                com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
    }

    public static DisplayImageOptions getAvatarOptions() {
        // A 360 px corner radius turns square images up to 720 px wide into circles.
        return base(R.drawable.core_avatar_default).displayer(new RoundedBitmapDisplayer(360)).build();
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 and drops transparency.
     */
    private static DisplayImageOptions.Builder base(int res) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(res)
                .showImageForEmptyUri(res)
                .showImageOnFail(res)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
