package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.RecomApp;
import c.gg.chuantouhua.c.utils.ImageOptHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推荐应用: 图标、名称、简介, "下载"用浏览器打开下载地址
 */
public class AppRecommendAdapter extends BaseAdapter {

    private Context context;
    private List<RecomApp> items;

    public AppRecommendAdapter(Context context, List<RecomApp> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RecomApp getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_recommend, parent, false);
        }
        final RecomApp app = getItem(position);
        ImageLoader.getInstance().displayImage(app.getIcon(), (ImageView) convertView.findViewById(R.id.iv_app_icon),
                ImageOptHelper.getImgOptions());
        ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(app.getName());
        ((TextView) convertView.findViewById(R.id.tv_app_intro)).setText(app.getIntro());
        View download = convertView.findViewById(R.id.btn_app_download);
        download.setVisibility(TextUtils.isEmpty(app.getUrl()) ? View.GONE : View.VISIBLE);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
