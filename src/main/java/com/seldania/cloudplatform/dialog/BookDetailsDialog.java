/*
 * Shows one BookDetails record in a centered, full-width dialog. Data can be passed with
 * setShowData before or after the dialog is shown. onCreate inflates the layout, sizes the window,
 * looks up the views and fills them from any data already stored, then sets hasInit. After that,
 * each setShowData call refreshes the views at once; before it, the data is only stored because
 * the views do not exist yet.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.httplibrary.entity.BookDetails;
import com.seldania.cloudplatform.utils.DateFormatUtils;
import com.seldania.cloudplatform.utils.GlideUtils;

public class BookDetailsDialog extends Dialog {
    private Context mParentContext;
    /**
     * Keeps setShowData from calling fillData2View while the view fields are still null, before
     * onCreate has run.
     */
    private boolean hasInit = false;
    private BookDetails mBookDetails;
    private TextView presentTimeDay, presentTimeMonth, bookName, bookPresenter, bookPresenterParty,
            bookPresentReason, bookReadImpression;

    private ImageView bookCover;


    public BookDetailsDialog(@NonNull Context context) {
        super(context);
        mParentContext = context;
    }

    public BookDetailsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mParentContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_details);
        initWindow();
        initView();
        hasInit = true;
    }

    private void initView() {
        bookCover = findViewById(R.id.book_cover);
        presentTimeDay = findViewById(R.id.present_time_day);
        presentTimeMonth = findViewById(R.id.present_time_month);
        bookName = findViewById(R.id.book_name);
        bookPresenter = findViewById(R.id.book_presenter);
        bookPresenterParty = findViewById(R.id.book_presenter_party);
        bookPresentReason = findViewById(R.id.book_present_reason);
        bookReadImpression = findViewById(R.id.book_read_impression);
        fillData2View();
    }

    private void fillData2View() {
        // With no data set, the views keep the layout's own contents.
        if (mBookDetails != null) {
            // The cover is loaded only when a non-empty value is present; otherwise the image view
            // is left as it is.
            if (!TextUtils.isEmpty(mBookDetails.getBookCover()))
                GlideUtils.loadImage(mBookDetails.getBookCover(), R.mipmap.tsmr, bookCover);
            // The same present time is formatted twice, with pattern dd for the day view and
            // yyyy-MM for the month view.
            presentTimeDay.setText(DateFormatUtils.setDateformat(mBookDetails.getPresentTime(), "dd"));
            presentTimeMonth.setText(DateFormatUtils.setDateformat(mBookDetails.getPresentTime(), "yyyy-MM"));
            bookName.setText(mBookDetails.getBookName());
            bookPresenter.setText(mBookDetails.getPresenter());
            bookPresenterParty.setText(mBookDetails.getPresenterParty());
            bookPresentReason.setText(mBookDetails.getReason());
            bookReadImpression.setText(mBookDetails.getImpression());
        }
    }

    private void initWindow() {
        Window window = getWindow();
        // Centers the dialog and stretches it to full width with no vertical offset.
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        window.setAttributes(lp);
    }

    public void setShowData(BookDetails bookDetails) {
        this.mBookDetails = bookDetails;
        if (hasInit) {  //如果已经初始化，设置数据的同时更新UI
            fillData2View();
        }
    }
}
