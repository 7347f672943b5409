/*
 * Settings screen for privacy switches: app lock, anonymous posting, hiding location and allowing
 * private messages, plus a link to the blacklist. Toggle states are seeded from the cached user
 * entity. Each change sends userSwitchSetting with only a setting name, and the single value in
 * the reply map is written back to the toggles and the entity, so the screen follows the server's
 * state rather than the tap. The app-lock toggle changes nothing itself: it opens LockActivity,
 * and onActivityResult re-reads AppLocker to show the resulting state.
 */
package c.gg.chuantouhua.c.activity.my.PrivaceProtection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import c.gg.chuantouhua.c.LockActivity;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.constants.AppLocker;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;

import java.util.Map;

/**
 * 隐私保护页面
 *
 * @Name PrivaceProtectionActivity
 */
public class PrivaceProtectionActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Matches LockActivity's result in onActivityResult.
     */
    private static final int REQUEST_CODE_LOCK = 110;
    /**
     * Read once in onCreate; the request callbacks write each new switch value into this object.
     */
    private UserEntity userEntity;
    private ToggleButton tbtn_app_lock, tbtn_annoymous_publish;

    private ToggleButton tbtn_hide_my_position;
    private ToggleButton tbtn_allow, tbtn_not_allow;
    private RelativeLayout rl_black_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privace_protection);
        try {
            userEntity = (UserEntity) UserInfoKeeper.getUserinfo();
        } catch (Exception e) {
        }
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        initBackTitle(getString(R.string.title_privacy_protection));
        rl_black_list = (RelativeLayout) findViewById(R.id.rl_black_list);
        rl_black_list.setOnClickListener(this);

        tbtn_app_lock = (ToggleButton) findViewById(R.id.tbtn_app_lock);
        // Reflects AppLocker, not the user entity.
        tbtn_app_lock.setChecked(AppLocker.isUseLock());
        // Because this is a click listener, the programmatic setChecked in onActivityResult does
        // not start LockActivity again.
        tbtn_app_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the tap, isChecked already holds the state the user asked for, and that
                // state is passed to LockActivity as isSetOpen.
                if (tbtn_app_lock.isChecked()) {
                    Intent intent = new Intent(PrivaceProtectionActivity.this, LockActivity.class);
                    intent.putExtra("isSet", true);
                    intent.putExtra("isSetOpen", true);
                    startActivityForResult(intent, REQUEST_CODE_LOCK);
                } else {
                    Intent intent = new Intent(PrivaceProtectionActivity.this, LockActivity.class);
                    intent.putExtra("isSet", true);
                    intent.putExtra("isSetOpen", false);
                    startActivityForResult(intent, REQUEST_CODE_LOCK);
                }
            }
        });
        tbtn_annoymous_publish = (ToggleButton) findViewById(R.id.tbtn_annoymous_publish);
        // Checked when anonymous_post is any nonzero value.
        tbtn_annoymous_publish.setChecked(userEntity.getAnonymous_post() != 0);
        tbtn_annoymous_publish.setOnCheckedChangeListener(this);
        tbtn_hide_my_position = (ToggleButton) findViewById(R.id.tbtn_hide_my_position);
        // Inverse mapping: checked when location_visible is anything but 1, so a value of 0 shows
        // the toggle checked.
        tbtn_hide_my_position.setChecked(userEntity.getLocation_visible() != 1);
        tbtn_hide_my_position.setOnCheckedChangeListener(this);

        tbtn_allow = (ToggleButton) findViewById(R.id.tbtn_allow);
        // The pair starts opposite: allow is checked for a nonzero switch, and not-allow for 0.
        tbtn_allow.setChecked(userEntity.getPrivate_msg_switch() != 0);
        tbtn_allow.setOnClickListener(this);
        tbtn_not_allow = (ToggleButton) findViewById(R.id.tbtn_not_allow);
        tbtn_not_allow.setChecked(userEntity.getPrivate_msg_switch() == 0);
        tbtn_not_allow.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tbtn_allow:
                //允许私信
                if (userEntity.getPrivate_msg_switch() != 0) {
                    tbtn_allow.setChecked(true);
                    break;
                }
                // Only the setting name is sent; the new value comes from the reply.
                HttpRequest.userSwitchSetting("private_msg_switch", new SimpleHttpListener<Map<String, Integer>>(this) {
                    @Override
                    public void onResponse(Map<String, Integer> response) {
                        super.onResponse(response);
                        // Takes the value of the reply map's first entry. A value of 1 checks
                        // allow, unchecks not-allow and stores 1 in the entity.
                        int result = response.entrySet().iterator().next().getValue();
                        tbtn_allow.setChecked(result == 1);
                        tbtn_not_allow.setChecked(result != 1);
                        userEntity.setPrivate_msg_switch(result);
                    }
                });

                break;
            case R.id.tbtn_not_allow:
                //不允许私信
                if (userEntity.getPrivate_msg_switch() == 0) {
                    tbtn_not_allow.setChecked(true);
                    break;
                }
                HttpRequest.userSwitchSetting("private_msg_switch", new SimpleHttpListener<Map<String, Integer>>(this) {
                    @Override
                    public void onResponse(Map<String, Integer> response) {
                        super.onResponse(response);
                        int result = response.entrySet().iterator().next().getValue();
                        tbtn_not_allow.setChecked(result != 1);
                        tbtn_allow.setChecked(result == 1);
                        userEntity.setPrivate_msg_switch(result);
                    }
                });

                break;
            case R.id.rl_black_list:
                //进入黑名单页面
                Intent intent = new Intent(this, BlackListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tbtn_allow:
                //允许私信
                HttpRequest.userSwitchSetting("private_msg_switch", new SimpleHttpListener<Map<String, Integer>>(this) {
                    @Override
                    public void onResponse(Map<String, Integer> response) {
                        super.onResponse(response);
                        int result = response.entrySet().iterator().next().getValue();
                        tbtn_allow.setChecked(result == 1);
                        tbtn_not_allow.setChecked(result != 1);
                        userEntity.setPrivate_msg_switch(result);
                    }
                });

                break;
            case R.id.tbtn_not_allow:
                //不允许私信
                HttpRequest.userSwitchSetting("private_msg_switch", new SimpleHttpListener<Map<String, Integer>>(this) {
                    @Override
                    public void onResponse(Map<String, Integer> response) {
                        super.onResponse(response);
                        int result = response.entrySet().iterator().next().getValue();
                        tbtn_not_allow.setChecked(result == 1);
                        tbtn_allow.setChecked(result != 1);
                        userEntity.setPrivate_msg_switch(result);
                    }
                });

                break;
            case R.id.tbtn_annoymous_publish:
                //匿名发帖
                if (isChecked) {
                    showToast(getString(R.string.anonymous_publish_toast));
                }
                HttpRequest.userSwitchSetting("anonymous_post", new SimpleHttpListener<Map<String, Integer>>(this) {
                    @Override
                    public void onResponse(Map<String, Integer> response) {
                        super.onResponse(response);
                        int result = response.entrySet().iterator().next().getValue();
                        // The listener is detached while the reply sets the toggle, so the
                        // programmatic change does not fire onCheckedChanged and send another
                        // request; it is attached again right after.
                        tbtn_annoymous_publish.setOnCheckedChangeListener(null);
                        tbtn_annoymous_publish.setChecked(result == 1);
                        tbtn_annoymous_publish.setOnCheckedChangeListener(PrivaceProtectionActivity.this);
                        userEntity.setAnonymous_post(result);
                    }
                });

                break;
            case R.id.tbtn_hide_my_position:
                //隐藏位置信息
                HttpRequest.userSwitchSetting("location_visible", new SimpleHttpListener<Map<String, Integer>>(this) {
                    @Override
                    public void onResponse(Map<String, Integer> response) {
                        super.onResponse(response);
                        int result = response.entrySet().iterator().next().getValue();
                        tbtn_hide_my_position.setOnCheckedChangeListener(null);
                        // Checked when the returned value is 0, the same inverse mapping used in
                        // initView.
                        tbtn_hide_my_position.setChecked(result == 0);
                        tbtn_hide_my_position.setOnCheckedChangeListener(PrivaceProtectionActivity.this);
                        userEntity.setLocation_visible(result);
                    }
                });

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOCK:
                // Runs whatever result LockActivity returns, so the toggle shows the lock state
                // LockActivity left, whether or not it changed it.
                tbtn_app_lock.setChecked(AppLocker.isUseLock());
                break;
        }
    }
}
