/*
 * Shows a full-screen paging viewer over a list of image paths, starting at a given page.
 * setBundle must be called before the dialog is first shown, because onCreate reads the list and
 * the position. A page listener keeps `position` and an "n/total" counter in step with the pager.
 * The counter is shown only when there is more than one image. The save button saves the current
 * page's image and shows a toast with the result, and tapping rl_click closes the dialog.
 */
package c.gg.chuantouhua.c.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.Community.ImageAdapter;
import c.gg.chuantouhua.c.utils.ImageUtils;
import c.gg.chuantouhua.c.utils.ToastUtils;

import java.util.ArrayList;

public class ImageDialog extends Dialog{

    private ViewPager vp_image_brower;
    private TextView tv_share_num;
    private TextView tv_pl_num;
    private int position;
    private ArrayList<String> images;
    private ImageAdapter adapter;
    private Context context;
    private TextView tv_page;

    public ImageDialog(Context context, int themeResId) {
        super(context,themeResId);
        this.context = context;
    }

    /**
     * Stores the list and starting page for onCreate. Later calls do not refresh an already
     * created pager.
     */
    public void setBundle(ArrayList<String> images, int position){
        this.images = images;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_see_image);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    private void initView() {
        vp_image_brower = (ViewPager) findViewById(R.id.vp_image_brower);
        tv_share_num = (TextView) findViewById(R.id.tv_share_num);
        tv_pl_num = (TextView) findViewById(R.id.tv_pl_num);
        tv_page = (TextView) findViewById(R.id.tv_page);
        findViewById(R.id.rl_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDialog.this.dismiss();
            }
        });
        findViewById(R.id.rl_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This saves the image on the page currently shown, because onPageSelected keeps
                // `position` in step with the pager. The handler gets 1 when the image is written and
                // 0 when writing fails.
                ImageUtils.saveImage(images.get(position), context, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtils.showSHORTToast(context, msg.what == 1 ? "保存成功" : "保存失败");
                    }
                });
            }
        });
        // The adapter also receives this dialog.
        adapter = new ImageAdapter(context, this, images);
        vp_image_brower.setAdapter(adapter);
        int size = images.size();
        // The start page is kept in its own local because onPageSelected overwrites the `position`
        // field.
        int initPosition = position;
        if(size > 1){
            tv_page.setVisibility(View.VISIBLE);
            // The counter is one-based: start position 2 in a list of 5 shows "3/5".
            tv_page.setText((position + 1) + "/" + size);
        }else{
            tv_page.setVisibility(View.GONE);
        }
        /*============================设置页面监听==============================*/
        vp_image_brower.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ImageDialog.this.position = position;
                // The text is updated even when the counter is hidden because there is only one
                // image.
                tv_page.setText((position + 1) + "/" + size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The jump happens after the listener is registered, so the counter and `position` follow
        // it.
        vp_image_brower.setCurrentItem(initPosition);
    }

}
