/*
 * Full-screen pager over album photos. Each page is a new fit-centre ImageView, loaded from a
 * local file for type 1 and from the network URL otherwise, added in instantiateItem and removed
 * in destroyItem.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.gg.chuantouhua.c.entity.EditUserImage;
import c.gg.chuantouhua.c.utils.ImageOptHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册大图浏览，每页一张
 */
public class UserPhotoBrowserAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<EditUserImage> photos;

    public UserPhotoBrowserAdapter(Context context, ArrayList<EditUserImage> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // photos must be non-null; its size is the page count.
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        EditUserImage eui = photos.get(position);
        String uri = eui.getType() == 1 ? "file://" + eui.getLocalImage().getSd_path() : eui.getNetImage().getUrl();
        ImageLoader.getInstance().displayImage(uri, iv, ImageOptHelper.getImgOptions());
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // removed or reordered photos show up at once.
        return POSITION_NONE;
    }
}
