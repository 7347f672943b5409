/*
 * Category grid whose cells show only a numbered label; the category item's own data is never
 * read.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.GoodsCategory;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;

/**
 * 商品分类网格（演示）
 */
public class GoodsCategoryGridAdapter extends CommonAdapter<GoodsCategory> {

    public GoodsCategoryGridAdapter(Context context, ArrayList<GoodsCategory> categories) {
        super(context, R.layout.item_goods_category, categories);
    }

    /**
     * Labels come from the position, counted from one: the first cell reads 分类1 and the third
     * reads 分类3.
     */
    @Override
    public void convert(ViewHolder helper, GoodsCategory item) {
        ((TextView) helper.getView(R.id.tv_category_name)).setText("分类" + (helper.getPosition() + 1));
    }
}
