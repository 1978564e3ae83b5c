package com.seldania.cloudplatform.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.seldania.cloudplatform.base.application.DJApplication;

/**
 * Short toasts on the application context, so no caller has to pass a Context.
 */
public class ToastUtils {

    /**
     * Shows nothing for a null or empty message, or before the application is created.
     */
    public static void showToast(String msg) {
        DJApplication app = DJApplication.getInstance();
        if (app == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(app.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
