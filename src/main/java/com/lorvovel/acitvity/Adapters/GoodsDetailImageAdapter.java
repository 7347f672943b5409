package com.lorvovel.acitvity.Adapters;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.gg.chuantouhua.c.R;

import com.lorvovel.utils.BitmapCache;

import java.util.List;

/**
 * 商品详情顶部的图片翻页。
 */
public class GoodsDetailImageAdapter extends PagerAdapter {
    private final int layoutId;
    private final List<String> imageUrls;

    public GoodsDetailImageAdapter(int layoutId, List<String> imageUrls) {
        this.layoutId = layoutId;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        BitmapCache.display(imageUrls.get(position), (ImageView) page.findViewById(R.id.ad_header_imageView));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
