/*
 * Shows a web page whose address and header title arrive as the intent extras "url" and "title".
 * onCreate reads the extras, then initView builds the views and web settings and loads the page.
 * initData then hides the share button when a "type" extra is present. A progress dialog opened
 * before loading is closed by the web client when a page finishes, and the chrome client replaces
 * the header text with each page's own title. Links followed inside the page load in this same
 * view.
 */
package com.milelio.shanpao.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.widget.wheel.TextUtil;
import com.umeng.analytics.MobclickAgent;

public class MyWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shadows the base class's context field with a reference typed as this activity.
     */
    private MyWebViewActivity context;
    private String urlWeb;
    private TextView commonTitle;
    private ImageView backImg;
    private ImageView share;
    private WebView webView;
    private WebSettings settings;
    private String title;
    private LinearLayout linear = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        MobclickAgent.onEvent(this, "information_details_all_the_information");
        // initApp must run before initView, because initView reads urlWeb and title.
        initApp();
        initView();
        initData();
    }

    @Override
    protected void onPause() {

        // The page is reloaded each time the activity pauses.
        webView.reload();
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The web view is detached from its parent and cleared before it is destroyed; linear is
        // set only once initView has run.
        linear.removeView(webView);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.destroy();
    }

    private void initApp() {
        this.context = this;
        urlWeb = getIntent().getExtras().getString("url");
        // Both values are null when the extras lack these keys.
        title = getIntent().getExtras().getString("title");
    }

    @Override
    protected void initView() {
        // The dialog is shown only when there is an address to load; onPageFinished closes it.
        if (!TextUtils.isEmpty(urlWeb)) {
            ProgressDialogUtil.getInstance().showProgressDialog(context, true);
            if (!urlWeb.startsWith("http://") && !urlWeb.startsWith("https://")) {
                urlWeb = "http://" + urlWeb;
            }
        }
        commonTitle = (TextView) findViewById(R.id.center_txt);
        backImg = (ImageView) findViewById(R.id.left_res);
        share = (ImageView) findViewById(R.id.right_res);
        backImg.setOnClickListener(this);
        share.setOnClickListener(this);

        if (!TextUtil.isEmpty(title)) {
            commonTitle.setText(title);
        }
        linear = (LinearLayout) findViewById(R.id.linear);

        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new MyWebClient());
        settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowFileAccess(false); // 不允许访问本地文件
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pages are always fetched from the network, never from cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setTextSize(WebSettings.TextSize.NORMAL);

        // chrome is a field initialised when the activity is constructed, so it is already set
        // here.
        webView.setWebChromeClient(chrome);
        webView.loadUrl(urlWeb);
    }

    @Override
    public void onClick(View v) {
        // Only the back button acts; the share button is registered but falls to the default
        // branch.
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {

        if (getIntent() != null) {
            if (getIntent().hasExtra("type")) {
                // A "type" extra of any value hides the share button.
                share.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void bindListener() {

    }

    class MyWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ProgressDialogUtil.getInstance().closeProgressDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps link navigation inside this view
            // instead of handing it to another app.
            webView.loadUrl(url);
            return true;
        }
    }

    WebChromeClient chrome = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's own title replaces the title passed in the intent.
            commonTitle.setText(title);
        }

    };
}
