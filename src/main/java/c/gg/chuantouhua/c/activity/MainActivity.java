/*
 * Hosts five tabs in a radio group and swaps the content fragment through FragmentController. The
 * requested tab comes from the "position" extra, both on creation and on each new intent. Radio
 * checks and explicit requests both end in select, which ignores a repeat of the tab already
 * shown.
 */
package c.gg.chuantouhua.c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.fragment.FragmentController;

/**
 * 主界面：底部 5 个标签（0 商城，1 发现，2 社区，3 消息，4 我的）
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /** 没有指定（或指定的不在 0~4）时显示社区 */
    public static final int DEFAULT_POSITION = 2;
    private static final int[] TAB_IDS = {R.id.rb_tab_shop, R.id.rb_tab_discover, R.id.rb_tab_community,
            R.id.rb_tab_message, R.id.rb_tab_user};
    private FragmentController controller;
    private RadioGroup rg_tab;
    /**
     * Starts at -1 so the first select always shows a fragment.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        controller = new FragmentController(this, R.id.fl_main_content);
        rg_tab = (RadioGroup) findViewById(R.id.rg_main_tab);
        rg_tab.setOnCheckedChangeListener(this);
        showTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest request.
        setIntent(intent);
        showTab(intent);
    }

    private void showTab(Intent intent) {
        int position = intent.getIntExtra("position", DEFAULT_POSITION);
        // Out-of-range values fall back, e.g. -1 or 7 both open tab 2.
        if (position < 0 || position >= TAB_IDS.length) {
            position = DEFAULT_POSITION;
        }
        ((RadioButton) findViewById(TAB_IDS[position])).setChecked(true);
        // Checking an unchecked button already reaches select through the listener. This call
        // covers a button that was already checked, where no callback fires, and select drops the
        // duplicate.
        select(position);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                select(i);
            }
        }
    }

    private void select(int position) {
        // Repeats are dropped so the same fragment is not shown twice in a row.
        if (position != current) {
            current = position;
            controller.showFragment(position);
        }
    }
}
