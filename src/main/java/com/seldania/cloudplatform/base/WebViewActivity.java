/*
 * Web page screen: start and putExtras put the url and title into the Intent, and onCreate reads
 * them back. onCreate first sets the layout, which binds the views, then shows the title, turns on
 * JavaScript and DOM storage and keeps link navigation inside the WebView before loading the url.
 * The back icon closes the screen through @OnClick.
 */
package com.seldania.cloudplatform.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;

/**
 * 网页：标题栏加一个加载所给地址的 WebView
 */
public class WebViewActivity extends BaseNoActionBarActivity {

    /**
     * Private keys, so the extras can only be filled through putExtras, which subclasses reuse.
     */
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";

    @BindView(R.id.back_icon)
    TextView backIcon;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.bar_title)
    TextView barTitle;

    /**
     * For example, start(ctx, url, "Help") opens the page with "Help" shown in the bar.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(putExtras(intent, url, title));
    }

    /**
     * Fills the extras read in onCreate; WebViewAllActivity's start uses it too.
     */
    protected static Intent putExtras(Intent intent, String url, String title) {
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the next line: the base setContentView binds the @BindView fields,
        // which are null until then.
        setContentView(R.layout.activity_web_view);
        // A missing title extra yields null, which TextView shows as empty text.
        barTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Used for pages that declare no encoding of their own.
        webSettings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this view rather than in a browser.
                view.loadUrl(url);
                // true tells the WebView the host handled the url, here by loading it in place.
                return true;
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @OnClick(R.id.back_icon)
    public void onViewClicked() {
        // After finish, the base onDestroy clears pending requests, unbinds the views and
        // dismisses any loading dialog.
        finish();
    }

    /**
     * Required by the base's abstract onClick; the back icon is handled by onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

    }
}
