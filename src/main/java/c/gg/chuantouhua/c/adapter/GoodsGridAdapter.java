package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.utils.ImageOptHelper;

import com.lorvovel.DTO.SM_GoodsDTO;
import com.lorvovel.SM_App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 推荐商品格子: 图片、名称、价格; 点击打开商品详情
 */
public class GoodsGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SM_GoodsDTO> goods;

    public GoodsGridAdapter(Context context, ArrayList<SM_GoodsDTO> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public SM_GoodsDTO getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_grid, parent, false);
        }
        final SM_GoodsDTO item = getItem(position);
        ImageLoader.getInstance().displayImage(item.getCoverImg(),
                (ImageView) convertView.findViewById(R.id.iv_goods), ImageOptHelper.getImgOptions());
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(item.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(String.format("￥%.2f", item.getMinPrice()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SM_App.getInstance().intentGoodsDetailAction(context, item.getGoodsCode());
            }
        });
        return convertView;
    }
}
