/*
 * Centered prompt dialog showing one message, with a close icon, a cancel button and a submit
 * button that all dismiss it. setShowMsg stores the message and the isFinish flag; if the text
 * view already exists it updates the view at once, otherwise onCreate applies the stored message.
 * The isFinish flag decides whether close and cancel report OnFinish or OnCancle to the
 * OnSubmitTempleListener, while submit always reports OnSubmit.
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
 * 公共提示
 */
public class PromptMsgDialog extends Dialog implements View.OnClickListener {
    private Context mParentContext;
    /**
     * True only for the (Context, listener) constructor; every other constructor leaves it false,
     * which hides bottom_view.
     */
    private boolean showBottomView = false;
    private String mShowMsg = "";
    private TextView mMsgView;
    private OnSubmitTempleListener listener;
    private boolean mIsFinish;

    public PromptMsgDialog(@NonNull Context context) {
        super(context);
        mParentContext = context;
        showBottomView = false;
    }

    public PromptMsgDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mParentContext = context;
    }

    public PromptMsgDialog(@NonNull Context context, @StyleRes int themeResId, OnSubmitTempleListener listener) {
        super(context, themeResId);
        mParentContext = context;
        this.listener = listener;
    }

    public PromptMsgDialog(@NonNull Context context, OnSubmitTempleListener listener) {
        super(context);
        mParentContext = context;
        this.listener = listener;
        showBottomView = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_msg);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.close_icon).setOnClickListener(this);
        if (showBottomView) {
            findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bottom_view).setVisibility(View.GONE);
        }
        mMsgView = findViewById(R.id.prompt_text);
        // A null or empty message is shown as empty text.
        if (TextUtils.isEmpty(mShowMsg))
            mMsgView.setText("");
        else mMsgView.setText(mShowMsg);
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:   //关闭
                // With no braces, the else binds to the inner if, so with a listener the tap
                // reports OnFinish when mIsFinish is true and OnCancle otherwise; dismiss runs
                // whether or not a listener is set.
                if (listener != null)
                    if (mIsFinish) {
                        listener.OnFinish();
                    } else {
                        listener.OnCancle();
                    }
                dismiss();
                break;
            case R.id.tv_cancel:    //取消
                if (listener != null)
                    if (mIsFinish) {
                        listener.OnFinish();
                    } else {
                        listener.OnCancle();
                    }
                dismiss();
                break;
            case R.id.tv_submit:    //确认
                if (listener != null)
                    listener.OnSubmit();
                dismiss();
                break;
        }
    }

    /**
     * isFinish stays in effect for later close or cancel taps until the next call; it starts as
     * false.
     */
    public void setShowMsg(String showMsg, boolean isFinish) {
        mShowMsg = showMsg;
        mIsFinish = isFinish;
        if (mMsgView != null) {
            if (TextUtils.isEmpty(mShowMsg))
                mMsgView.setText("");
            else mMsgView.setText(mShowMsg);
        }
    }

    public void setListener(OnSubmitTempleListener listener) {
        this.listener = listener;
    }

    /**
     * Each close or cancel tap calls exactly one of OnCancle and OnFinish, chosen by the isFinish
     * flag.
     */
    public interface OnSubmitTempleListener {
        void OnSubmit();

        void OnCancle();

        void OnFinish();
    }
}
