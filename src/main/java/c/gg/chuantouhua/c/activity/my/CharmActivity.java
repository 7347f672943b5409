/*
 * Shows the current user's charm value from UserInfoKeeper on one screen; initView must run before
 * initData because initData writes into the TextView it finds.
 */
package c.gg.chuantouhua.c.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import c.gg.chuantouhua.c.entity.UserEntity;

/**
 * @Description: 我的魅力值
 * 
 */
public class CharmActivity extends BaseActivity {
    private TextView tv_your_charm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_my_charm);
	initView();
	initData();
    }

    private void initData() {
	initBackTitle(getString(R.string.charm));
	BaseUserEntity userinfo = UserInfoKeeper.getUserinfo();
	// The stored user must be a UserEntity; any other BaseUserEntity subtype makes this cast throw
	// ClassCastException.
	UserEntity userEntity = (UserEntity) userinfo;
	tv_your_charm.setText(userEntity.getCharm() + "");
    }

    private void initView() {
	tv_your_charm = (TextView) findViewById(R.id.tv_your_charm);
    }

}
