/*
 * Shows a swipeable pager of images from the "images" extra, with the title bar showing the
 * current page as "n/total". Tapping an image closes the screen.
 */
package c.gg.chuantouhua.c.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.Community.ImageAdapter;
import c.gg.chuantouhua.c.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 大图浏览：extra "images" 图片地址列表，"position" 起始位置（可能是轮播的虚拟位置，取余）
 */
public class ImageBrowserActivity extends BaseActivity {
    private ArrayList<String> images;
    private TitleBuilder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        images = getIntent().getStringArrayListExtra("images");
        // A missing extra becomes an empty list, so later code never sees null.
        if (images == null) {
            images = new ArrayList<String>();
        }
        // The modulo maps a looping-banner position into range, e.g. position 7 with 3 images
        // opens index 1. An empty list uses 0 and never divides by its zero size.
        int position = images.isEmpty() ? 0 : getIntent().getIntExtra("position", 0) % images.size();
        builder = initBackTitle("");
        ViewPager pager = (ViewPager) findViewById(R.id.vp_images);
        pager.setAdapter(new ImageAdapter(this, null, images) {
            @Override
            protected void onImageClick() {
                finish();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(position);
        // Called directly because selecting index 0 on a fresh pager changes nothing, so
        // onPageSelected would not fire and the title would stay blank.
        showIndex(position);
    }

    private void showIndex(int position) {
        // The zero-based page is shown one-based, e.g. index 1 of 3 reads 2/3.
        builder.setTitleText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
