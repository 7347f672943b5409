/*
 * Collects a new user's profile: a list shows nickname, birthday and gender rows taken from
 * userinfo, above an invite-code footer. Tapping the gender row opens UserInfoUpdateGenderActivity
 * for a result, and an OK result writes the chosen gender into userinfo and rebuilds the rows. The
 * enter button goes on to MainActivity.
 */
package c.gg.chuantouhua.c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.UserInfoAdapter;
import c.gg.chuantouhua.c.entity.RequestUserInfo;
import c.gg.chuantouhua.c.entity.UserInfoItem;
import c.gg.chuantouhua.c.widget.DrawableTextView;

import java.util.ArrayList;
import java.util.List;

public class CompleteUserInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Matched in onActivityResult to pick out the gender editor's result.
     */
    private static final int REQUEST_CODE_UPDATE_GENDER = 1001;
    private DrawableTextView iv_add_avatar;
    private Button btn_enter_app;
    private ListView lv_user_info;
    private UserInfoAdapter adapter;
    private EditText et_invite;
    private View view_invite;
    /**
     * Holds the profile values; the rows are rebuilt from it in updateUserInfoItems rather than
     * edited directly.
     */
    private RequestUserInfo userinfo = new RequestUserInfo();
    private List<UserInfoItem> userInfoItemList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_info);
        initView();
    }

    private void initView() {
        initBackTitle(getString(R.string.title_activity_complete_user_info));
        iv_add_avatar = (DrawableTextView)findViewById(R.id.iv_add_avatar);
        lv_user_info = (ListView)findViewById(R.id.lv_user_info);
        btn_enter_app = (Button)findViewById(R.id.btn_enter_app);

        iv_add_avatar.setOnClickListener(this);
        btn_enter_app.setOnClickListener(this);

        adapter = new UserInfoAdapter(this,userInfoItemList);
        view_invite = View.inflate(this, R.layout.core_invite_footer, null);
        et_invite = (EditText) view_invite.findViewById(R.id.et_invite);
        // The footer is added before setAdapter, an order older ListView versions require for
        // footers; it sits after the three rows, at position 3.
        lv_user_info.addFooterView(view_invite);
        lv_user_info.setAdapter(adapter);
        lv_user_info.setOnItemClickListener(this);
        updateUserInfoItems();
    }

    /**
     * Rebuilds the rows in a fixed order, so positions 0, 1 and 2 are nickname, birthday and
     * gender, which onItemClick depends on.
     */
    private void updateUserInfoItems() {
        userInfoItemList.clear();
        userInfoItemList.add(new UserInfoItem("昵称",userinfo.getName(),true));
        userInfoItemList.add(new UserInfoItem("生日",userinfo.getBirthday(),true));
        userInfoItemList.add(new UserInfoItem("性别",userinfo.getGender(),true));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_enter_app:
              intent2Activity(MainActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position){
            case 2:
                Intent intent = new Intent(this,UserInfoUpdateGenderActivity.class);
                // Tells the gender editor which option to preselect: 1 when the current gender is
                // the string for female, otherwise 0, so a male value gives 0.
                intent.putExtra("position",userinfo.getGender().equals("女")?1:0);
                startActivityForResult(intent,REQUEST_CODE_UPDATE_GENDER);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_UPDATE_GENDER:
                // A cancelled editor leaves userinfo and the rows unchanged.
                if (resultCode==RESULT_OK){
                    String gender = data.getStringExtra("gender");
                    userinfo.setGender(gender);
                    updateUserInfoItems();
                }
                break;
        }
    }
}
