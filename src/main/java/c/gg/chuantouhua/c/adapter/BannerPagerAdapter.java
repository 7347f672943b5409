/*
 * Supplies a ViewPager with one full-size ImageView per page, loads that page's URL through the
 * shared image loader, and opens the image browser when a page is tapped. With more than one URL
 * the page count is made effectively unbounded, and each position is folded back onto the list by
 * modulo so the banner can be swiped without end; with one URL it acts as a plain single page.
 * Pages are added to the container in instantiateItem and removed in destroyItem, and the
 * ImageView itself serves as the page key.
 */
package c.gg.chuantouhua.c.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.gg.chuantouhua.c.activity.ImageBrowserActivity;
import c.gg.chuantouhua.c.utils.ImageOptHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

/**
 * PagerAdapter for a looping image banner; a click opens the image browser.
 */

public class BannerPagerAdapter extends PagerAdapter {


    private Context context;

    private ArrayList<String> urls;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;


    public BannerPagerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
        imageLoader = ImageLoader.getInstance();
        options = ImageOptHelper.getImgOptions();
    }

    @Override
    public int getCount() {
        if (urls == null) {
            return 0;
        } else if (urls.size() > 1) {
            // An effectively endless count lets the user keep swiping; instantiateItem folds each
            // position back, e.g. position 7 with 3 URLs shows urls[1].
            return Integer.MAX_VALUE;
        } else {
            return urls.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the ImageView itself as the key, so an identity check is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        //init ImageView
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(container.getWidth(), container.getHeight());
        imageView.setLayoutParams(param);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        // A null or empty list gives getCount 0, so this modulo only runs with at least one URL.
        final String url = urls.get(position % urls.size());

        // LoadImage
        ImageAware imageAware = new ImageViewAware(imageView);
        imageLoader.displayImage(url, imageAware, options);

        //setOnClickListener
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageBrowserActivity.class);
                intent.putExtra("images", urls);
                intent.putExtra("position",position);
                // The scale-up animation grows the new activity from the tapped view's x/y with a
                // zero starting width and height.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(v, (int) v.getX(), (int) v.getY(), 0, 0);

                // The cast requires the adapter to have been built with an Activity context.
                ActivityCompat.startActivity((Activity) context, intent, optionsCompat.toBundle());

            }
        });

        container.addView(imageView);


        return imageView;
    }


}
