/*
 * Single-choice gender list in which each row's root view is a CheckedTextView showing one option
 * string.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.widget.CheckedTextView;

import c.gg.chuantouhua.c.R;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.List;

/**
 * 性别单选列表，选中状态由 ListView 的 singleChoice 管理
 */
public class UserInfoGenderAdapter extends CommonAdapter<String> {

    public UserInfoGenderAdapter(Context context, List<String> genders) {
        super(context, R.layout.item_gender, genders);
    }

    /**
     * The cast requires the root of item_gender to be a CheckedTextView.
     */
    @Override
    public void convert(ViewHolder helper, String gender) {
        ((CheckedTextView) helper.getConvertView()).setText(gender);
    }
}
