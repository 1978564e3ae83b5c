/*
 * Shows the dialog_auto_sign_in layout in a full-width dialog that closes when its root view is
 * tapped. onCreate inflates the layout, routes the root view's clicks to this class and then
 * widens the window.
 */
package com.seldania.cloudplatform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.seldania.cloudplatform.R;

public class AutoSignInDialog extends Dialog implements View.OnClickListener {
    private Context mParentContext;

    public AutoSignInDialog(@NonNull Context context) {
        super(context);
        mParentContext = context;
    }

    public AutoSignInDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mParentContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auto_sign_in);
        findViewById(R.id.auto_sign_in_root_view).setOnClickListener(this);
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Width is forced to MATCH_PARENT and the vertical offset to zero; setAttributes applies
        // the changed parameters to the window.
        lp.y = 0;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Only the root view is registered, so any tap on it dismisses the dialog.
        switch (v.getId()) {
            case R.id.auto_sign_in_root_view:   //背景部分
                dismiss();
                break;
        }
    }
}
