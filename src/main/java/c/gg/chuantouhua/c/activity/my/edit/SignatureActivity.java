/*
 * Edits the personal signature. The current one from "sign" is pre-filled, and the title bar's
 * finish action returns the trimmed text, passed through StringUtils.filterEmoji, as "sign" with
 * RESULT_OK. Leaving by the back arrow or back key sets no result, so the caller gets the default
 * canceled result with no data.
 */
package c.gg.chuantouhua.c.activity.my.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.utils.StringUtils;

/**
 * 个人签名：extra "sign" 为当前签名，完成时以 RESULT_OK 返回新的 "sign"
 */
public class SignatureActivity extends BaseActivity {
    private EditText edt_sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        edt_sign = (EditText) findViewById(R.id.edt_sign);
        String sign = getIntent().getStringExtra("sign");
        if (sign != null) {
            edt_sign.setText(sign);
            // Puts the cursor after the existing text so typing continues from the end.
            edt_sign.setSelection(edt_sign.getText().length());
        }
        initBackTitle(getString(R.string.title_signature)).setRightText(getString(R.string.finish)).setRightTextColor(this, R.color.blue).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The text is trimmed before filtering, so surrounding spaces never reach the
                // caller.
                intent.putExtra("sign", StringUtils.filterEmoji(edt_sign.getText().toString().trim()));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
