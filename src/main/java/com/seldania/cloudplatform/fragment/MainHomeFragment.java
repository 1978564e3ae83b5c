/*
 * Builds the home screen: a slider-news banner, a scrolling notice marquee, a grid of feature
 * entries, and a horizontal carousel of recommended books. onInitView sets up every view and
 * adapter first, then starts three Retrofit/RxJava requests and the once-a-day auto sign-in
 * dialog. Each request runs on the io scheduler and delivers on the main thread. Each subscription
 * adds its Disposable to the inherited disposables collection, and each request error is shown as
 * a toast. Tapping a book fetches its details into a reused dialog; the periodicals entry first
 * makes sure mPersonInfo holds an account and fetches it when it does not.
 */
package com.seldania.cloudplatform.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.MainActivity;
import com.seldania.cloudplatform.activity.article.ArticleActivity;
import com.seldania.cloudplatform.activity.community.PartyCommunityActivity;
import com.seldania.cloudplatform.activity.course.CourseStudyActivity;
import com.seldania.cloudplatform.activity.dynamic.BranchDynamicActivity;
import com.seldania.cloudplatform.activity.exam.ExamCentreActivity;
import com.seldania.cloudplatform.activity.information.PartyInformationActivity;
import com.seldania.cloudplatform.activity.integral.IntegralRankActivity;
import com.seldania.cloudplatform.activity.questionnaire.QuestionnaireActivity;
import com.seldania.cloudplatform.adapter.CardAdapter;
import com.seldania.cloudplatform.adapter.common.CommonAdapter;
import com.seldania.cloudplatform.adapter.common.CommonHolder;
import com.seldania.cloudplatform.base.Constants;
import com.seldania.cloudplatform.base.WebViewAllActivity;
import com.seldania.cloudplatform.base.application.DJApplication;
import com.seldania.cloudplatform.base.fragment.BaseFragment;
import com.seldania.cloudplatform.dialog.AutoSignInDialog;
import com.seldania.cloudplatform.dialog.BookDetailsDialog;
import com.seldania.cloudplatform.entity.Column;
import com.seldania.cloudplatform.httplibrary.entity.BannerEntity;
import com.seldania.cloudplatform.httplibrary.entity.BaseListEntity;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Book;
import com.seldania.cloudplatform.httplibrary.entity.BookDetails;
import com.seldania.cloudplatform.httplibrary.entity.Message;
import com.seldania.cloudplatform.httplibrary.entity.PersonInfo;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.DateFormatUtils;
import com.seldania.cloudplatform.utils.DigestUtil;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;
import com.seldania.cloudplatform.witget.MarqueeView;
import com.seldania.cloudplatform.witget.banner.Banner;
import com.seldania.cloudplatform.witget.banner.listener.OnBannerListener;
import com.seldania.cloudplatform.witget.banner.loader.GlideImageLoader;
import com.seldania.cloudplatform.witget.speedrecycle.CardScaleHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainHomeFragment extends BaseFragment implements MarqueeView.OnMarqueeViewItemClickListener {
    /**
     * Holds the last slider-news result; the banner receives new lists of its pictures and titles
     * built from it.
     */
    private List<BannerEntity> mBannerList;
    private List<Message> mMessageList;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.notice_marquee_view)
    MarqueeView noticeMarqueeView;

    @BindView(R.id.grid_recycler_view)
    RecyclerView gridRecyclerView;

    @BindView(R.id.recommended_books_recycler_view)
    RecyclerView recommendedBooksRecyclerView;

    private CardScaleHelper cardScaleHelper;
    /**
     * Starting carousel position, Integer.MAX_VALUE / 2 = 1073741823; queryBookPage rounds it down
     * to a multiple of the book count before using it.
     */
    private int startItemPostion = Integer.MAX_VALUE / 2;
    private CardAdapter mCardAdapter;
    private LinearLayoutManager mBooksRecyclerViewLayoutManager;
    private int mGridSpanCount = 4;
    private BookDetailsDialog mBookDetailsDialog;
    /**
     * Cached result of personInfo; once it holds a non-empty account, the periodicals entry opens
     * without another request.
     */
    private PersonInfo mPersonInfo;
    /**
     * Set only through setChangeToTabListener; while it is null, notice taps do nothing.
     */
    private MainActivity.ChangeToTabListener listener;

    /**
     * Created the first time the dialog is needed and reused after that.
     */
    private AutoSignInDialog mDialog;

    public static MainHomeFragment newInstance() {
        MainHomeFragment fragment = new MainHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutViewId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void onInitView(@NonNull View rootView) {
        int heightPixels = getActivity().getApplication().getResources().getDisplayMetrics().heightPixels;
        //设置整屏的1/4
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPixels / 4));
        noticeMarqueeView.setOnMarqueeViewItemClickListener(this);
        // Lays the feature entries out in mGridSpanCount (4) columns.
        gridRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), mGridSpanCount));

        // Each cell shows the image and title of one Column from Constants.HOME_GRID_ITEMS. The
        // click handler picks its destination from the clicked view's tag, not from the index
        // passed to bindHolder.
        gridRecyclerView.setAdapter(new CommonAdapter<Column>(Constants.HOME_GRID_ITEMS, getContext(), R.layout.item_home_grid_layout) {

            @Override
            public void bindHolder(CommonHolder holder, Column column, int index) {
                holder.setImg(R.id.item_img, column.getResourceId());
                holder.setText(R.id.item_title, column.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag must hold an Integer, because a null tag throws
                        // NullPointerException on unboxing. Values 0 to 7 each open one screen, 4
                        // goes through the account check first, and any other value does nothing.
                        int clickPosition = (int) view.getTag();
                        switch (clickPosition) {
                            case 0:
                                PartyInformationActivity.start(getActivity(), null);
                                break;
                            case 1:
                                BranchDynamicActivity.start(getActivity(),null);
                                break;
                            case 2:
                                CourseStudyActivity.start(getActivity(), null);
                                break;
                            case 3:
                                ExamCentreActivity.start(getActivity(), null);
                                break;
                            case 4:
                                selectedPeriodicalsCheck();
                                break;
                            case 5:
                                PartyCommunityActivity.start(getActivity(), null);
                                break;
                            case 6:
                                QuestionnaireActivity.start(getActivity(), null);
                                break;
                            case 7:
                              IntegralRankActivity.start(getActivity(),null);
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        });

        mBooksRecyclerViewLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recommendedBooksRecyclerView.setLayoutManager(mBooksRecyclerViewLayoutManager);
        // The adapter starts with no data until queryBookPage fills it; a tapped card requests
        // that book's details by its id.
        mCardAdapter = new CardAdapter(null, new CardAdapter.OnItemClickListener() {
            @Override
            public void onClick(Book entity, int position) {
                bookDetails(entity.getId());
            }
        });
        recommendedBooksRecyclerView.setAdapter(mCardAdapter);
        //设置样式
        banner.setBannerStyle(Banner.NUM_INDICATOR_TITLE);
        // The callback is empty, so a banner tap does nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        // Any notice tap asks the host to switch to tab index 3, whichever item was tapped.
        noticeMarqueeView.setOnMarqueeViewItemClickListener(new MarqueeView.OnMarqueeViewItemClickListener() {
            @Override
            public void onMarqueeViewItemClick(int position, TextView textView) {
                if (listener!=null)
                    listener.changeTo(3);
            }
        });
        // The requests start only after every adapter and listener exists, so their callbacks fill
        // views that are already set up.
        findSliderNews();
        queryMessagePage();
        queryBookPage();
        autoSignInShowDialog();
    }

    /**
     * Both paths lead to the same page. With a cached account it opens the periodicals page now;
     * otherwise personInfo fetches the profile and its onNext calls selectedPeriodicals.
     */
    private void selectedPeriodicalsCheck(){
        if (mPersonInfo == null || TextUtils.isEmpty(mPersonInfo.getAccount())){
            personInfo();
            return;
        }
        selectedPeriodicals();
    }

    private void selectedPeriodicals() {
        // Checked again because this method is also reached from personInfo's onNext, where the
        // fetched profile may still lack an account; in that case nothing opens.
        if (mPersonInfo == null || TextUtils.isEmpty(mPersonInfo.getAccount())) {
            return;
        }
        // The signature is the MD5 hex of the account, the string from
        // DateFormatUtils.format(null), and a fixed key, joined in that order. The account also
        // goes in the url as uid, so both values come from the same mPersonInfo.
        String token = mPersonInfo.getAccount() + DateFormatUtils.format(null) + "YOUR_SIGN_KEY";
        String md5Hex = DigestUtil.md5Hex(token);
        final String url = "https://wk.bookan.com.cn/index.php?op=Authentication.redirect_sy&id=YOUR_ORG_ID&uid="
                + mPersonInfo.getAccount() + "&signkey=" + md5Hex;
        WebViewAllActivity.start(getContext(), url, "文选期刊");
    }

    public void personInfo() {
        // A result replaces mPersonInfo and at once retries opening the periodicals page. An error
        // shows a toast and leaves the cache unchanged, so the next tap fetches again.
        RetrofitFactory.getInstance().personInfo(HttpUtils.createRequestBody()).map(new HttpResultFunc<PersonInfo>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PersonInfo>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.e("onSubscribe", "onSubscribe");
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull PersonInfo entity) {
                mPersonInfo = entity;
                selectedPeriodicals();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.e("onComplete", "onComplete");
            }
        });
    }
    private void autoSignInShowDialog(){
        // Reads the day the dialog was last shown, stored as a yyyyMMdd string.
        String last_login_time= (String) DJApplication.getInstance().getCachedRuntimeData("last_login_time");
        //获取当前时间，并进行转换
        SimpleDateFormat    formatter    =   new    SimpleDateFormat("yyyyMMdd");
        //获取系统的日期
        Date     curDate    =new     Date(System.currentTimeMillis());
        String     date     =     formatter.format(curDate);
        int nowTime=Integer.parseInt(date);
        // With nothing cached, before is one less than today's number, so the first call always
        // shows the dialog; a cached value that is not numeric makes parseInt throw.
        int before = TextUtils.isEmpty(last_login_time) ? (nowTime - 1) : Integer.parseInt(last_login_time);
        // yyyyMMdd numbers order as the days do, so any earlier day shows the dialog. After showing,
        // today's value is cached, so later calls the same day show nothing.
        if (nowTime>before){
            if (mDialog==null){
                mDialog=new AutoSignInDialog(getActivity(),R.style.recharge_pay_dialog);
                mDialog.setCancelable(true);
                mDialog.setCanceledOnTouchOutside(true);
            }
            // Keeps an already open dialog from being shown twice; the date is cached whether or
            // not show ran.
            if (!mDialog.isShowing())
                mDialog.show();
            DJApplication.getInstance().putCachedRuntimeData("last_login_time",date);
        }
    }


    public void findSliderNews() {

        RetrofitFactory.getInstance().findSliderNews(HttpUtils.createRequestBody()).map(new HttpResultFunc<BaseListEntity<BannerEntity>>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseListEntity<BannerEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.e("onSubscribe", "onSubscribe");
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BaseListEntity<BannerEntity> entity) {
                // Pictures and titles are filled in the same loop, so index i in both lists
                // describes the same banner item.
                mBannerList = entity.getDataList();
                List<String> titles = new ArrayList();
                List<String> pictures = new ArrayList();
                for (BannerEntity bannerEntity : mBannerList) {
                    pictures.add(bannerEntity.getPicture());
                    titles.add(bannerEntity.getTitle());
                }
                banner.setImages(pictures).setBannerTitles(titles).setImageLoader(new GlideImageLoader()).start();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.e("onComplete", "onComplete");
            }
        });
    }

    public void queryMessagePage() {
        RetrofitFactory.getInstance().queryMessagePage(HttpUtils.createRequestBody()).map(new HttpResultFunc<BasePageEntity<Message>>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BasePageEntity<Message>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.e("onSubscribe", "onSubscribe");
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BasePageEntity<Message> entity) {
                mMessageList = entity.getDataList();
                List<String> dataList = new ArrayList();
                int i = 0;
                // Only the first four notices reach the marquee: i counts the items added and the
                // loop stops when it reaches 4. A list of fewer than four is used whole.
                for (Message message : mMessageList) {
                    dataList.add(message.getContent());
                    i++;
                    if (i == 4) break;
                }
                noticeMarqueeView.addDataList(dataList);
                noticeMarqueeView.start();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.e("onComplete", "onComplete");
            }
        });
    }

    public void queryBookPage() {
        RetrofitFactory.getInstance().queryBookPage(HttpUtils.createRequestBody()).map(new HttpResultFunc<BasePageEntity<Book>>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BasePageEntity<Book>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.e("onSubscribe", "onSubscribe");
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BasePageEntity<Book> entity) {
                List<Book> bookList = entity.getDataList();
                // A null or empty page leaves the carousel untouched, which also keeps n from
                // being zero in the modulo below.
                if (bookList == null || bookList.isEmpty())
                    return;
                int n = bookList.size();
                // Rounds the start down to a multiple of n, so start % n is 0. For n = 5,
                // 1073741823 % 5 = 3 and the start becomes 1073741820. The field keeps the rounded
                // value for later results.
                int mod = startItemPostion % n;
                startItemPostion -= mod;
                mCardAdapter.setData(bookList);
                // The helper is created once and reused. It is attached and given the start
                // position only after setData, so the adapter already holds the books.
                if (cardScaleHelper == null)
                    cardScaleHelper = new CardScaleHelper();
                cardScaleHelper.attachToRecyclerView(recommendedBooksRecyclerView);
                cardScaleHelper.setCurrentItemPos(startItemPostion);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.e("onComplete", "onComplete");
            }
        });
    }

    // 滚动到第 n 项，偏移为 0
    public static void moveToPosition(LinearLayoutManager manager, int n) {
        // The scroll target and stack-from-end are both requested on the manager and take effect
        // at its next layout pass.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

    public void bookDetails(int id) {
        // The book id is the only request parameter.
        Map<String, Object> params = new HashMap();
        params.put("id", id);
        RetrofitFactory.getInstance().bookDetails(HttpUtils.createRequestBody(params)).map(new HttpResultFunc<BookDetails>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BookDetails>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.e("onSubscribe", "onSubscribe");
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull BookDetails entity) {
                showBookDetailDialog(entity);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.e("onComplete", "onComplete");
            }
        });

    }

    /**
     * One dialog is kept and reused, and its data is replaced before each show, so a second tapped
     * book overwrites the first.
     */
    private void showBookDetailDialog(BookDetails mBookDetails) {
        if (mBookDetailsDialog == null)
            mBookDetailsDialog = new BookDetailsDialog(getContext());
        mBookDetailsDialog.setShowData(mBookDetails);
        mBookDetailsDialog.show();
    }

    /**
     * Empty, so calls that reach this method do nothing.
     */
    @Override
    public void onMarqueeViewItemClick(int position, TextView textView) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }
    /**
     * Notice taps switch tabs only after this has been called.
     */
    public void setChangeToTabListener(MainActivity.ChangeToTabListener changeToTabListener){
        this.listener = changeToTabListener;
    }

    /**
     * MainHomeFragment_ViewBinding wires the book_more view to this method.
     */
    @OnClick(R.id.book_more)
    public void onViewClicked() {
        ArticleActivity.start(getContext(),null);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
