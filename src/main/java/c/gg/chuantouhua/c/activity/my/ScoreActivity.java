/*
 * Shows the user's score screen: initView looks up the single text view, then initData sets the
 * title and writes the cached user's charm value into that view as text. The order matters because
 * initData writes into the field initView fills.
 */
package c.gg.chuantouhua.c.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.UserEntity;

/**
 * 用户积分页面
 *
 * @Name ScoreActivity
 */
public class ScoreActivity extends BaseActivity {
    private TextView tv_your_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        initBackTitle(getString(R.string.score));
        UserEntity userEntity = (UserEntity) UserInfoKeeper.getUserinfo();
        tv_your_score.setText(userEntity.getCharm() + "");
    }

    /**
     * 初始化布局
     */
    private void initView() {
        tv_your_score = (TextView) findViewById(R.id.tv_your_score);
    }
}
