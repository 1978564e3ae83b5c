/*
 * Bottom-anchored comment input dialog that hands the typed text to an OnCommentSubmitListener.
 * The listener can be passed to a constructor or set later with setListener; without one,
 * submitting only closes the dialog. onCreate inflates the layout, binds the input field and the
 * submit button, and keeps the soft keyboard shown.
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
import android.widget.EditText;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.utils.ToastUtils;

/**
 * 评论输入框
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private Context mParentContext;
    private EditText postComment;
    private OnCommentSubmitListener listener;

    public CommentDialog(@NonNull Context context) {
        super(context);
        mParentContext = context;
    }

    public CommentDialog(@NonNull Context context, OnCommentSubmitListener listener) {
        super(context);
        mParentContext = context;
        this.listener = listener;
    }

    public CommentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mParentContext = context;
    }

    public CommentDialog(@NonNull Context context, @StyleRes int themeResId, OnCommentSubmitListener listener) {
        super(context, themeResId);
        mParentContext = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        postComment = findViewById(R.id.post_comment);
        findViewById(R.id.post_comment_submit).setOnClickListener(this);
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        // Keeps the soft keyboard visible when the window gets focus, and anchors the window at
        // the bottom at full width.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        window.setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.post_comment_submit) {
            String content = postComment.getText().toString();
            // Empty text shows a toast and returns without dismissing, so the user can keep
            // typing; text of only spaces is not empty and is submitted.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("评论不能为空");
                return;
            }
            if (listener != null) {
                // The field is cleared only when a listener received the text; in every non-empty
                // case the dialog is dismissed afterwards.
                listener.OnSubmit(content);
                postComment.setText("");
            }
            dismiss();
        }
    }

    public void setListener(OnCommentSubmitListener listener) {
        this.listener = listener;
    }

    //    评论契约
    public interface OnCommentSubmitListener {
        /**
         * Receives the untrimmed text of the input field.
         */
        void OnSubmit(String content);
    }

}
