/*
 * Pager adapter that shows one image URL per page on a black, fit-centre ImageView. Each view is
 * created fresh in instantiateItem and removed in destroyItem. A tap on any page goes through
 * onImageClick, which by default dismisses the dialog passed to the constructor; subclasses can
 * override it.
 */
package c.gg.chuantouhua.c.adapter.Community;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.gg.chuantouhua.c.dialog.ImageDialog;
import c.gg.chuantouhua.c.utils.ImageOptHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 看大图: 每页一张图片, 点击关闭 (ImageBrowserActivity 也用它, 点击关闭页面)
 */
public class ImageAdapter extends PagerAdapter {

    private Context context;
    private ImageDialog dialog;
    private ArrayList<String> images;

    public ImageAdapter(Context context, ImageDialog dialog, ArrayList<String> images) {
        this.context = context;
        this.dialog = dialog;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages instead of throwing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setBackgroundColor(Color.BLACK);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick();
            }
        });
        ImageLoader.getInstance().displayImage(images.get(position), iv, ImageOptHelper.getImgOptions());
        // The view must be added to the container here, because the pager only tracks the returned
        // key.
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return iv;
    }

    /** 点击图片: 关闭看大图的对话框 */
    protected void onImageClick() {
        dialog.dismiss();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
