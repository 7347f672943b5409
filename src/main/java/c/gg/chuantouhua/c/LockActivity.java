/*
 * Runs a four-digit app-lock screen in three modes chosen by intent extras: setting a password
 * ("isSet" and "isSetOpen" true), removing the lock ("isSet" true, "isSetOpen" false), or
 * unlocking (no "isSet"). Typing in the EditText is mirrored as dots in the children of ll, and
 * once four characters are entered the text watcher hands off to setLockOpen, setLockClose or
 * openLock. Those methods update AppLocker's lock flag, stored password and backgrounded flag.
 * Both setting modes return RESULT_OK with "isSetOpen" to the caller.
 */
package c.gg.chuantouhua.c;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.constants.AppLocker;
import c.gg.chuantouhua.c.utils.TitleBuilder;
import c.gg.chuantouhua.c.utils.ViewUtils;

public class LockActivity extends BaseActivity {
    private TextView tv, tv1, tv2, tv3, tv4;
    private EditText et;
    private LinearLayout ll;
    /**
     * Holds the first entry while setting a lock; null or empty means the next four digits count
     * as the first entry.
     */
    private String password;
    private boolean isSet, isSetOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        isSet = getIntent().getBooleanExtra("isSet", false);
        if (isSet) {
            // isSetOpen is read only in a setting mode and stays false otherwise.
            isSetOpen = getIntent().getBooleanExtra("isSetOpen", false);
        }
        initView();
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; in unlock mode the user is then sent to the launcher
        // instead of back to the screen underneath.
        super.onBackPressed();
        /*
        解锁界面按返回键时回到桌面
         */
        if (!isSet) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }

    private void initView() {
        String title = "";
        if (isSet) {
            if (isSetOpen) {
                title = getString(R.string.app_lock_open);
            } else {
                title = getString(R.string.app_lock_close);
            }
        } else {
            title = getString(R.string.app_lock_enter);
        }
        TitleBuilder titleBuilder = new TitleBuilder(this).setTitleText(title);
        // Only the setting modes get a back arrow; the unlock screen has none.
        if (isSet) {
            titleBuilder.setLeftImage(R.drawable.ic_back_arrow).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        tv = (TextView) findViewById(R.id.tv);
        et = (EditText) findViewById(R.id.et);
        ll = (LinearLayout) findViewById(R.id.ll);
        // Tapping the dot row opens the keyboard for et, which receives the real input.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.outPutKeyBoard(et, LockActivity.this);
            }
        });
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String psw = et.getText().toString();
                // Each child of ll is treated as a TextView; for example typing "12" puts dots in
                // the first two and blanks the rest.
                for (int i = 0; i < ll.getChildCount(); i++) {
                    TextView tv = (TextView) ll.getChildAt(i);
                    if (i < psw.length()) {
                        tv.setText("●");
                    } else {
                        tv.setText("");
                    }
                }
                // Clearing et inside the handlers runs this watcher again with empty text, which
                // blanks the dots and hands off to nothing.
                if (psw.length() >= 4) {
                    if (isSet) {
                        if (isSetOpen) {
                            //开启解锁
                            setLockOpen(psw);
                        } else {
                            //关闭解锁
                            setLockClose(psw);
                        }
                    } else {
                        openLock(psw);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setLockOpen(String psw) {
        // The first entry is kept, the prompt asks for confirmation, and the input is cleared for
        // the second entry.
        if (TextUtils.isEmpty(password)) {
            //记录第一次输入的密码
            password = psw;
            tv.setText("请确认密码");
            et.setText("");
        } else {
            //密码输入一致
            if (psw.equals(password)) {
                //开启程序锁
                AppLocker.setIsUseLock(true);
                //设置密码
                AppLocker.setPassword(password);
                //标记为未进入后台
                AppLocker.setIsBackgrounded(false);
                showToast("程序锁开启成功");
                //收起键盘
                ViewUtils.closeKeyBoard(et, LockActivity.this);
                Intent intent = new Intent();
                intent.putExtra("isSetOpen", isSetOpen);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                tv.setText("请输入密码");
                password = null;
                et.setText("");
                showToast("两次密码输入不一致,请重新输入");
            }
        }
    }

    private void setLockClose(String psw) {
        // Checked against the password stored in AppLocker; on a mismatch the prompt turns red,
        // the input is cleared and the screen stays open.
        if (psw.equals(AppLocker.getPassword())) {
            //关闭程序锁
            AppLocker.setIsUseLock(false);
            //清除密码
            AppLocker.clearPassword();
            //标记为未进入后台
            AppLocker.setIsBackgrounded(false);
            showToast("程序锁关闭成功");
            //收键盘
            ViewUtils.closeKeyBoard(et, LockActivity.this);
            Intent intent = new Intent();
            intent.putExtra("isSetOpen", isSetOpen);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            tv.setText("密码输入错误！");
            // Nothing resets this colour, so the prompt stays red for later attempts.
            tv.setTextColor(getResources().getColor(R.color.red));
            et.setText("");
        }
    }

    private void openLock(String psw) {
        // A correct password only clears the backgrounded flag and closes the screen without
        // setting a result; a wrong one clears the input for another try.
        if (psw.equals(AppLocker.getPassword())) {
            AppLocker.setIsBackgrounded(false);
            //收键盘
            ViewUtils.closeKeyBoard(et, LockActivity.this);
            finish();
        } else {
            tv.setText("密码输入错误！");
            tv.setTextColor(getResources().getColor(R.color.red));
            et.setText("");
        }
    }
}
