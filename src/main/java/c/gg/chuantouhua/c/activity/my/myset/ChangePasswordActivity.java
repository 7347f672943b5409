/*
 * Checks the old, new and confirmation password fields in a fixed order, shows the first rule that
 * fails as a toast, and only then calls userModPwd. On success it shows a toast and closes. On
 * error the listener's default handling runs and the progress dialog is dismissed.
 */
package c.gg.chuantouhua.c.activity.my.myset;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;

/**
 * 修改密码：旧密码、新密码（6-16 位）、确认新密码
 */
public class ChangePasswordActivity extends BaseActivity {
    private EditText edt_old_pwd, edt_new_pwd, edt_confirm_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initBackTitle(getString(R.string.title_change_password));
        edt_old_pwd = (EditText) findViewById(R.id.edt_old_pwd);
        edt_new_pwd = (EditText) findViewById(R.id.edt_new_pwd);
        edt_confirm_pwd = (EditText) findViewById(R.id.edt_confirm_pwd);
        findViewById(R.id.btn_change_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // All three fields are trimmed, so surrounding spaces never count toward length or
        // matching.
        String oldPwd = edt_old_pwd.getText().toString().trim();
        String newPwd = edt_new_pwd.getText().toString().trim();
        if (oldPwd.length() == 0) {
            showToast("请输入原密码");
        } else if (newPwd.length() < 6 || newPwd.length() > 16) {
            showToast("新密码长度应为6-16位");
        } else if (!newPwd.equals(edt_confirm_pwd.getText().toString().trim())) {
            showToast("两次输入的新密码不一致");
        } else if (newPwd.equals(oldPwd)) {
            showToast("新密码不能与原密码相同");
        } else {
            showProgressDialog();
            // Typed as Object because the reply body is not read; only the success callback
            // matters.
            HttpRequest.userModPwd(oldPwd, newPwd, new SimpleHttpListener<Object>(this) {
                @Override
                public void onResponse(BaseResponse baseResponse, Object response) {
                    dismissProgressDialog();
                    showToast("密码修改成功");
                    finish();
                }

                @Override
                public void onErrorResponse(ErrorResponse error) {
                    super.onErrorResponse(error);
                    dismissProgressDialog();
                }
            });
        }
    }
}
