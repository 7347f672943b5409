/*
 * Base activity that removes the system title bar from every page built on it.
 */
package com.milelio.shanpao.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * 闪跑页面的根基类：无系统标题栏（各页面使用自己的标题栏）
 */
public class ShanpaoBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 必须在子类 setContentView 之前请求
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature is requested before the superclass onCreate runs.
        super.onCreate(savedInstanceState);
    }
}
