/*
 * Profile info rows: each UserInfoItem gives a label and a value, plus an arrow that is shown only
 * for editable items.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.UserInfoItem;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.List;

/**
 * 资料列表：左侧名称，中间内容，可修改的行显示箭头
 */
public class UserInfoAdapter extends CommonAdapter<UserInfoItem> {

    public UserInfoAdapter(Context context, List<UserInfoItem> items) {
        super(context, R.layout.item_user_info, items);
    }

    @Override
    public void convert(ViewHolder helper, UserInfoItem item) {
        ((TextView) helper.getView(R.id.tv_info_left)).setText(item.getLeftText());
        ((TextView) helper.getView(R.id.tv_info_mid)).setText(item.getMidText());
        // INVISIBLE rather than GONE keeps the arrow's space, so rows lay out the same whether or
        // not they are editable.
        helper.getView(R.id.iv_info_arrow).setVisibility(item.isUpdate() ? View.VISIBLE : View.INVISIBLE);
    }
}
