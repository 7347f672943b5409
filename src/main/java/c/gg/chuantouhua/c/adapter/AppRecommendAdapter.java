/*
 * Binds recommended-app rows: an icon loaded through ImageLoader, the name and intro text, and a
 * download button that opens the app's URL with an ACTION_VIEW intent.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.RecomApp;
import c.gg.chuantouhua.c.utils.ImageOptHelper;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推荐应用: 图标、名称、简介, "下载"用浏览器打开下载地址
 */
public class AppRecommendAdapter extends CommonAdapter<RecomApp> {

    public AppRecommendAdapter(Context context, List<RecomApp> items) {
        super(context, R.layout.item_app_recommend, items);
    }

    @Override
    public void convert(ViewHolder helper, final RecomApp app) {
        ImageLoader.getInstance().displayImage(app.getIcon(), (ImageView) helper.getView(R.id.iv_app_icon),
                ImageOptHelper.getImgOptions());
        ((TextView) helper.getView(R.id.tv_app_name)).setText(app.getName());
        ((TextView) helper.getView(R.id.tv_app_intro)).setText(app.getIntro());
        View download = helper.getView(R.id.btn_app_download);
        // isEmpty treats both null and "" as having no URL, which hides the button. Visibility is
        // set on every bind because rows are recycled.
        download.setVisibility(TextUtils.isEmpty(app.getUrl()) ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind, so a recycled button always opens the URL of the
        // app it now shows.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl()));
                // NEW_TASK lets startActivity work even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }
}
