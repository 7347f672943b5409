/*
 * Goods grid cells showing a cover image, the goods name and the lowest price. Tapping a cell
 * hands its goods code to SM_App, which opens the goods detail.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.utils.ImageOptHelper;

import com.lorvovel.DTO.SM_GoodsDTO;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 推荐商品格子: 图片、名称、价格; 点击打开商品详情
 */
public class GoodsGridAdapter extends CommonAdapter<SM_GoodsDTO> {

    public GoodsGridAdapter(Context context, ArrayList<SM_GoodsDTO> goods) {
        super(context, R.layout.item_goods_grid, goods);
    }

    /**
     * The price is shown with two decimals after the ￥ sign, so 12.5 becomes ￥12.50.
     */
    @Override
    public void convert(ViewHolder helper, final SM_GoodsDTO item) {
        ImageLoader.getInstance().displayImage(item.getCoverImg(),
                (ImageView) helper.getView(R.id.iv_goods), ImageOptHelper.getImgOptions());
        ((TextView) helper.getView(R.id.tv_goods_name)).setText(item.getGoodsName());
        ((TextView) helper.getView(R.id.tv_goods_price)).setText(String.format("￥%.2f", item.getMinPrice()));
        // The listener is set on the whole cell on every bind, so a recycled cell opens the goods
        // it now shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SM_App.getInstance().intentGoodsDetailAction(mContext, item.getGoodsCode());
            }
        });
    }
}
