/*
 * Hosts the app's main screen, where a bottom navigation bar swaps one fragment at a time into a
 * single container. Tabs are registered by string tag in a list. Every selection ends in
 * doTabChanged, whether it comes from a tap on the bar or from the home fragment's listener
 * driving the bar. doTabChanged detaches the shown fragment and then attaches the chosen one,
 * creating it on its first visit. The tab list must be filled before the first switch, and only
 * admin users keep the second menu item.
 */
package com.seldania.cloudplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.Constants;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.application.DJApplication;
import com.seldania.cloudplatform.fragment.MainDealtFragment;
import com.seldania.cloudplatform.fragment.MainHomeFragment;
import com.seldania.cloudplatform.fragment.MainMeFragment;
import com.seldania.cloudplatform.fragment.MainMessageFragment;
import com.seldania.cloudplatform.helper.BottomNavigationViewHelper;
import com.seldania.cloudplatform.httplibrary.entity.UserInfo;

import java.util.ArrayList;

public class MainActivity extends BaseNoActionBarActivity {

    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    /**
     * Read from the application's runtime cache in onCreate, and only its admin flag is used here.
     */
    private UserInfo userInfo;

    /**
     * 当前tab
     */
    private TabInfo mLastTab;

    /**
     * Searched in insertion order by tag. addTab fills it once, so a second call would add
     * duplicates that the lookup never reaches.
     */
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();

    /**
     * 当前显示的fragment的容器
     */
    private int mContainerId;

    private FragmentManager mFragmentManager;

    /**
     * Given only to MainHomeFragment so it can switch tabs by index. It goes through the bar
     * rather than straight to doTabChanged, which keeps the highlighted item and the shown
     * fragment in step.
     */
    private ChangeToTabListener mListener;

    @Override
    public void onClick(View view) {

    }

    public interface ChangeToTabListener {

        void changeTo(int index);

    }

    public static void start(Context context, Object object) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);

    }

    /**
     * Maps each menu item to its tab tag. Returning true marks the item as selected in the bar,
     * while an unknown id returns false and leaves the selection as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    doTabChanged("1", null);
                    return true;
                case R.id.navigation_dealt:
                    doTabChanged("2", null);
                    return true;
                case R.id.navigation_message:
                    doTabChanged("3", null);
                    return true;
                case R.id.navigation_me:
                    doTabChanged("4", null);
                    return true;
            }
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        userInfo = (UserInfo) DJApplication.getInstance().getCachedRuntimeData(
                Constants.CACHED_USER_INFO);
        // An isAdmin of exactly 1 keeps every item. A missing user, a null flag or any other value
        // removes the dealt item, even though addTab still registers tab "2".
        if (userInfo != null && userInfo.getIsAdmin() != null
                && userInfo.getIsAdmin() == 1) {

        } else {
            navigation.getMenu().removeItem(R.id.navigation_dealt);
        }

        BottomNavigationViewHelper.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        mContainerId = R.id.fragment_container;
        mFragmentManager = getSupportFragmentManager();

        mListener = new ChangeToTabListener() {
            @Override
            public void changeTo(int index) {
                changToTab(index);
            }
        };
        // The tabs must exist before the first switch, because on an empty list the lookup returns
        // null and no fragment would be shown.
        addTab();
        doTabChanged("1", null);
    }

    @OnClick({R.id.navigation,})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * When the looked-up tab differs by identity from mLastTab, this detaches the old fragment,
     * which keeps its instance in the manager for reuse. It then adds or re-attaches the new one.
     * Reselecting the shown tab changes nothing. An unknown tag only detaches the old fragment and
     * leaves mLastTab null. A transaction passed in is committed even when the tab is unchanged.
     */
    private void doTabChanged(@Nullable String tabId, @Nullable FragmentTransaction ft) {
        TabInfo newTab = getTabInfoForTag(tabId);
        if (mLastTab != newTab) {
            if (ft == null) {
                ft = mFragmentManager.beginTransaction();
            }

            if (mLastTab != null && mLastTab.fragment != null) {
                ft.detach(mLastTab.fragment);
            }

            if (newTab != null) {
                if (newTab.fragment == null) {
                    // The fragment is created once per tab and kept in TabInfo.fragment, so later
                    // visits re-attach the same instance.
                    newTab.fragment = Fragment.instantiate(this, newTab.clss.getName(), newTab.args);
                    if (newTab.fragment instanceof MainHomeFragment) {
                        ((MainHomeFragment) newTab.fragment).setChangeToTabListener(mListener);
                    }
                    ft.add(mContainerId, newTab.fragment, newTab.tag);
                } else {
                    ft.attach(newTab.fragment);
                }
            }

            mLastTab = newTab;
        }

        // executePendingTransactions applies the commit at once, so the swap is finished before
        // this method returns.
        if (ft != null) {
            ft.commit();
            mFragmentManager.executePendingTransactions();
        }
    }

    public void addTab() {
        TabInfo home = new TabInfo("1", MainHomeFragment.class, null);
        mTabs.add(home);
        TabInfo dealt = new TabInfo("2", MainDealtFragment.class, null);
        mTabs.add(dealt);
        TabInfo message = new TabInfo("3", MainMessageFragment.class, null);
        mTabs.add(message);
        TabInfo me = new TabInfo("4", MainMeFragment.class, null);
        mTabs.add(me);

    }

    /**
     * Linear search that returns the first tab whose tag equals tabId. A null or unknown tag
     * yields null.
     */
    private TabInfo getTabInfoForTag(String tabId) {
        int size = mTabs.size();
        for (int i = 0; i < size; i++) {
            TabInfo tab = mTabs.get(i);
            if (tab.tag.equals(tabId)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Selects the bar item for an index from 1 to 4, which fires the item-selected listener and so
     * doTabChanged. For example, 3 selects navigation_message and shows tab "3". Any other index
     * leaves itemId at -1, and nothing happens.
     */
    private void changToTab(int index) {
        int itemId = -1;
        switch (index) {
            case 1:
                itemId = R.id.navigation_home;
                break;
            case 2:
                itemId = R.id.navigation_dealt;
                break;
            case 3:
                itemId = R.id.navigation_message;
                break;
            case 4:
                itemId = R.id.navigation_me;
                break;
        }
        if (itemId != -1) {
            navigation.setSelectedItemId(itemId);
        }
    }

    /**
     * Holds a tab's tag, fragment class and arguments. The fragment stays null until the tab is
     * first shown.
     */
    static final class TabInfo {

        @NonNull
        final String tag;

        @NonNull
        final Class<?> clss;

        @Nullable
        final Bundle args;

        Fragment fragment;

        TabInfo(@NonNull String tag, @NonNull Class<?> _class, @Nullable Bundle args) {
            this.tag = tag;
            this.clss = _class;
            this.args = args;
        }
    }

}
