/*
 * Ranking list built on UserNearlyAdapter rows. After the base row is bound, the rank and an extra
 * charm text are made visible again.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.UserEntity;

import java.util.List;

/**
 * 红人榜: 同 UserNearlyAdapter 的用户行, 另显示名次和魅力值
 */
public class HotListUserAdapter extends UserNearlyAdapter {

    public HotListUserAdapter(Context context, List<UserEntity> users) {
        super(context, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base getView hides tv_rank, so it has to be shown again after this call.
        convertView = super.getView(position, convertView, parent);
        TextView rank = (TextView) convertView.findViewById(R.id.tv_rank);
        rank.setVisibility(View.VISIBLE);
        // The rank is position plus one, so the first row reads 1; the order of the list decides
        // the ranking.
        rank.setText(String.valueOf(position + 1));
        TextView extra = (TextView) convertView.findViewById(R.id.tv_extra);
        extra.setVisibility(View.VISIBLE);
        extra.setText("魅力 " + getItem(position).getCharm());
        return convertView;
    }
}
