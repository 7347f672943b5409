/*
 * Lets the user pick a gender from a two-item list. When 确定 is tapped, the chosen string is
 * returned to the caller as the "gender" extra with RESULT_OK, and the screen closes.
 */
package c.gg.chuantouhua.c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.UserInfoGenderAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserInfoUpdateGenderActivity extends BaseActivity {

    private ListView lv_gender;
    private UserInfoGenderAdapter adapter;
    private List<String> genders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_update_gender);
        initView();
    }

    private void initView() {
        initBackTitle(getString(R.string.title_activity_user_info_update_gender)).setRightTextColor(this, R.color.title_blue).setRightText("确定").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked row index maps straight into genders, since the adapter is built
                // from that list: 0 is 男 and 1 is 女.
                int position = lv_gender.getCheckedItemPosition();
                String gender = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("gender", gender);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        lv_gender = (ListView) findViewById(R.id.lv_gender);

        genders = new ArrayList<String>();
        genders.add("男");
        genders.add("女");

        adapter = new UserInfoGenderAdapter(this, genders);
        lv_gender.setAdapter(adapter);

        // The caller passes the current choice as the "position" extra; without it, row 0 (男)
        // starts checked.
        lv_gender.setItemChecked(getIntent().getIntExtra("position", 0), true);
    }
}
