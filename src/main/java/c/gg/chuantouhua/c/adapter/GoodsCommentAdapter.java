/*
 * Comment list adapter that binds each MyItem's name, content and time to three text views in
 * item_goods_comment, with no formatting of its own.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.MyItem;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.List;

/**
 * 商品评价列表
 */
public class GoodsCommentAdapter extends CommonAdapter<MyItem> {

    public GoodsCommentAdapter(Context context, List<MyItem> items) {
        super(context, R.layout.item_goods_comment, items);
    }

    /**
     * Values are set as given, so the time text appears exactly as stored in the item.
     */
    @Override
    public void convert(ViewHolder helper, MyItem item) {
        ((TextView) helper.getView(R.id.tv_comment_name)).setText(item.getName());
        ((TextView) helper.getView(R.id.tv_comment_content)).setText(item.getContent());
        ((TextView) helper.getView(R.id.tv_comment_time)).setText(item.getTime());
    }
}
