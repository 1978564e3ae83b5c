/*
 * Shows a version-update prompt with a message, the new version and the current version, plus
 * cancel and submit buttons. Text passed to setShowMsg is stored in fields and also pushed to the
 * views when they exist, so it can be set before or after the dialog is created; onCreate applies
 * the stored values once the layout is inflated. Either button calls the matching listener method,
 * if a listener is set, and then dismisses the dialog.
 */
package com.seldania.cloudplatform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldania.cloudplatform.R;

/**
 * 版本更新提示对话框
 */

public class PromptUpdateMsgDialog extends Dialog implements View.OnClickListener {
    private Context mParentContext;
    private TextView newVision;
    private TextView currentVision;
    /**
     * These start as empty strings, so onCreate shows blank text if setShowMsg was never called.
     */
    private String mShowMsg = "";
    private String newVersionStr = "";
    private String currentVersionStr = "";

    public PromptUpdateMsgDialog(@NonNull Context context) {
        super(context);
        this.mParentContext = context;
    }

    public PromptUpdateMsgDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mParentContext = context;
    }

    /**
     * The listener overloads wire the callbacks at construction; setListener can set one later and
     * replaces any earlier listener.
     */
    public PromptUpdateMsgDialog(@NonNull Context context, @StyleRes int themeResId, OnSubmitTempleListener listener) {
        super(context, themeResId);
        this.mParentContext = context;
        this.listener = listener;
    }

    public PromptUpdateMsgDialog(@NonNull Context context, OnSubmitTempleListener listener) {
        super(context);
        this.mParentContext = context;
        this.listener = listener;
    }

    /**
     * Each callback runs before the dialog is dismissed.
     */
    public interface OnSubmitTempleListener {
        /**
         * 取消回调
         */
        void OnCancel();

        /**
         * 确定回调
         */
        void OnSubmit();
    }

    /**
     * 回调监听
     */
    private OnSubmitTempleListener listener;
    private TextView promptText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_update_msg);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        newVision = (TextView) findViewById(R.id.new_version);
        currentVision = (TextView) findViewById(R.id.current_version);
        promptText = (TextView) findViewById(R.id.prompt_text);
        // Null or empty stored text is shown as an empty string; the same rule is applied to each
        // of the three fields.
        if (TextUtils.isEmpty(mShowMsg)) {
            this.promptText.setText("");
        } else {
            this.promptText.setText(mShowMsg);
        }
        if (TextUtils.isEmpty(newVersionStr)) {
            this.newVision.setText("");
        } else {
            this.newVision.setText(newVersionStr);
        }
        if (TextUtils.isEmpty(currentVersionStr)) {
            this.currentVision.setText("");
        } else {
            this.currentVision.setText(currentVersionStr);
        }

        // Called last in onCreate, so every creation re-applies the centered, full-width
        // placement.
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // MATCH_PARENT stretches the dialog across the window width, and a y of 0 adds no vertical
        // offset to the centered gravity.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.y = 0;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.OnCancel();
                }
                dismiss();
                break;
            case R.id.tv_submit:
                if (listener != null) {
                    listener.OnSubmit();
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Stores all three values for a later onCreate and, if the views are already bound, updates
     * them at once; unlike onCreate, these values go to setText without the empty check.
     */
    public void setShowMsg(String message, String newVersionStr, String currentVersionStr) {
        this.mShowMsg = message;
        this.newVersionStr = newVersionStr;
        this.currentVersionStr = currentVersionStr;
        if (promptText != null) {
            this.promptText.setText(mShowMsg);
        }

        if (this.newVision != null) {
            this.newVision.setText(newVersionStr);
        }

        if (this.currentVision != null) {
            this.currentVision.setText(currentVersionStr);
        }
    }

    /**
     * 设置dialog的监听操作
     *
     * @param listener 回调监听
     */
    public void setListener(OnSubmitTempleListener listener) {
        this.listener = listener;
    }

}
