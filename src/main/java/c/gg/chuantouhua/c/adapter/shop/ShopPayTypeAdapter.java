/*
 * Binds each ShopPayTypeItem to a row of the item_shop_pay_type layout, showing its icon resource,
 * name and description.
 */
package c.gg.chuantouhua.c.adapter.shop;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.ShopPayTypeItem;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

/**
 * 支付方式列表 (单选 ListView; 选中标记随行的 activated 状态显示)
 */
public class ShopPayTypeAdapter extends CommonAdapter<ShopPayTypeItem> {

    public ShopPayTypeAdapter(Context context, ArrayList<ShopPayTypeItem> items) {
        super(context, R.layout.item_shop_pay_type, items);
    }

    /**
     * Fills one row from an item. The item's type is not displayed and no selection state is set
     * here, so selection marking depends on the list and the layout.
     */
    @Override
    public void convert(ViewHolder helper, ShopPayTypeItem item) {
        ((ImageView) helper.getView(R.id.iv_pay_type_icon)).setImageResource(item.getIcon());
        ((TextView) helper.getView(R.id.tv_pay_type_name)).setText(item.getName());
        ((TextView) helper.getView(R.id.tv_pay_type_desc)).setText(item.getDesc());
    }
}
