/*
 * Menu row adapter: each SearchItem supplies an icon resource id, a title and a subtitle, bound
 * straight into item_search.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.SearchItem;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.List;

/**
 * 发现页菜单: 图标、标题、副标题
 */
public class SearchAdapter extends CommonAdapter<SearchItem> {

    public SearchAdapter(Context context, List<SearchItem> items) {
        super(context, R.layout.item_search, items);
    }

    /**
     * All three views are set on every bind, so recycled rows never keep an old icon or old text.
     */
    @Override
    public void convert(ViewHolder helper, SearchItem item) {
        ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(item.getIconRes());
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_subtitle)).setText(item.getSubtitle());
    }
}
