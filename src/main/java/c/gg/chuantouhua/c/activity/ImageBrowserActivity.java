package c.gg.chuantouhua.c.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.utils.ImageOptHelper;
import c.gg.chuantouhua.c.utils.TitleBuilder;

import com.nostra13.universalimageloader.core.ImageLoader;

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
        if (images == null) {
            images = new ArrayList<String>();
        }
        int position = images.isEmpty() ? 0 : getIntent().getIntExtra("position", 0) % images.size();
        builder = initBackTitle("");
        ViewPager pager = (ViewPager) findViewById(R.id.vp_images);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImageBrowserActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoader.getInstance().displayImage(images.get(position), iv, ImageOptHelper.getImgOptions());
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        builder.setTitleText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
