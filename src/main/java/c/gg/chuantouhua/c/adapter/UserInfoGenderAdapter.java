package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import c.gg.chuantouhua.c.R;

import java.util.List;

/**
 * 性别单选列表，选中状态由 ListView 的 singleChoice 管理
 */
public class UserInfoGenderAdapter extends BaseAdapter {
    private Context context;
    private List<String> genders;

    public UserInfoGenderAdapter(Context context, List<String> genders) {
        this.context = context;
        this.genders = genders;
    }

    @Override
    public int getCount() {
        return genders.size();
    }

    @Override
    public String getItem(int position) {
        return genders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gender, parent, false);
        }
        ((CheckedTextView) convertView).setText(genders.get(position));
        return convertView;
    }
}
