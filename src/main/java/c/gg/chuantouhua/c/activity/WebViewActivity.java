/*
 * Shows the web page from the "url" extra with JavaScript enabled, under a title bar titled by the
 * "title" extra.
 */
package c.gg.chuantouhua.c.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import c.gg.chuantouhua.c.R;

/**
 * 网页：extra "title" 为标题，"url" 为地址
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initBackTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.wv_page);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页内链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first, and closes the screen only when there is
        // nothing left to go back to. The title-bar arrow closes the screen straight away.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
