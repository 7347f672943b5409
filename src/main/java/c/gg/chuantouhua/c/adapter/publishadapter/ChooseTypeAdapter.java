/*
 * Lists category names with the platform single-choice row layout, so the hosting list's choice
 * mode marks the selected one.
 */
package c.gg.chuantouhua.c.adapter.publishadapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 发帖分类: 每行一个分类名, 单选
 */
public class ChooseTypeAdapter extends ArrayAdapter<String> {

    public ChooseTypeAdapter(Context context, List<String> types) {
        super(context, android.R.layout.simple_list_item_single_choice, types);
    }
}
