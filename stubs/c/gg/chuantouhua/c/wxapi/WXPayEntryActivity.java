/*
 * Stand-in for the Ping++ SDK's payment screen (com.pingplusplus.android.PaymentActivity, which the
 * SDK declares as <package>.wxapi.WXPayEntryActivity). Ping++ is not served and no real payment
 * can be made here, so this screen takes the charge under
 * "com.pingplusplus.android.PaymentActivity.CHARGE" and answers at once as Ping++ does
 * (RESULT_OK, extras pay_result / error_msg / extra_msg): "fail" for a charge it cannot read,
 * otherwise "cancel". Only a test's own call to setNextResult changes the next answer. It never
 * marks the shop order paid (tests do that with standin.ShopApi.markPaid).
 */
package c.gg.chuantouhua.c.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class WXPayEntryActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static String nextResult;

    /** Test hook: the pay_result the next payment answers with (e.g. "success"). */
    public static void setNextResult(String payResult) {
        nextResult = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        String result;
        String error = "";
        if (nextResult != null) {
            result = nextResult;
            nextResult = null;
        } else if (!readable(charge)) {
            result = "fail";
            error = "invalid_charge";
        } else {
            result = "cancel";
            error = "user_cancelled";
        }
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", error);
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }

    private static boolean readable(String charge) {
        if (charge == null || charge.trim().length() == 0) {
            return false;
        }
        try {
            return new JSONObject(charge).has("id");
        } catch (Exception e) {
            return false;
        }
    }
}
