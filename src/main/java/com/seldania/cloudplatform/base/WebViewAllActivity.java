package com.seldania.cloudplatform.base;

import android.content.Context;
import android.content.Intent;

/**
 * The same web page screen as WebViewActivity under the name the home grid starts; the views are
 * bound through WebViewActivity_ViewBinding.
 */
public class WebViewAllActivity extends WebViewActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewAllActivity.class);
        context.startActivity(putExtras(intent, url, title));
    }
}
