// Stand-in for umeng social's com.umeng.socialize.weixin.view.WXCallbackActivity: a plain Activity that
// receives WeChat's callback intent and closes (there is no WeChat app here to call back).
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
