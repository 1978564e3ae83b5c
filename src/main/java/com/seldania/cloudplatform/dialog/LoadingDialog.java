/*
 * Full-width dialog that only displays the dialog_loading layout. The class never calls dismiss
 * itself, so closing is left to the caller or to the dialog's default cancel behaviour.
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

public class LoadingDialog extends Dialog implements View.OnClickListener {
    private Context mParentContext;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        mParentContext = context;
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mParentContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the window to full width with zero vertical offset and applies it through
        // setAttributes.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
    }
}
