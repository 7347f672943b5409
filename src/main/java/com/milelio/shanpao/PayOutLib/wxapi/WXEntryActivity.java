package com.milelio.shanpao.PayOutLib.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信SDK默认调用Activity
 */
public class WXEntryActivity extends WXCallbackActivity{

}
