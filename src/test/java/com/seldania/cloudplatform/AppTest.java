package com.seldania.cloudplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.cloudplatform.base.Constants;
import com.seldania.cloudplatform.base.adpter.CommonBaseAdapter;
import com.seldania.cloudplatform.base.application.DJApplication;
import com.seldania.cloudplatform.httplibrary.entity.UserInfo;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the tests: the app under Robolectric, talking to the stand-in backend, which starts once
 * on a free port of this machine and goes back to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;

    @Before
    public void resetBackend() throws Exception {
        if (backend == null) {
            backend = new Backend(Paths.get("stubs/backend/seed.json")).start(0);
            System.setProperty("cloudplatform.base_url", backend.baseUrl());
        }
        backend.reset();
    }

    /**
     * Runs what the test left on the main looper: ButterKnife turns clicks back on from there, and
     * its switch outlives the test.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in with the app's own login call and caches the user as the login screen does. */
    protected UserInfo login(String account) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("account", account);
        maps.put("password", "123456");
        UserInfo user = RetrofitFactory.getInstance().login(HttpUtils.createRequestBody(maps, true)).blockingFirst();
        DJApplication.getInstance().putCachedRuntimeData(Constants.CACHED_USER_INFO, user);
        return user;
    }

    /** Runs the main looper, while the backend answers on other threads, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the actions while the backend holds its answers, so that their requests are all in flight at once. */
    protected static void whileTheBackendWaits(Runnable actions) throws InterruptedException {
        synchronized (backend.store) {
            actions.run();
            Thread.sleep(300);
        }
    }

    /** Lets answers still on their way arrive, then runs the main looper. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity that the given one started last, opened with the intent it was given. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return open(expected, intent);
    }

    /** The text of the TextView with the id in the view. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the id on the activity's screen. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A click, then the looper runs so that ButterKnife's debounce lets the next click through. */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the activity's view with the id, as click(View) does. */
    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Measures and lays the list out 1080 wide and the given height tall, which binds the rows that fit. */
    protected static RecyclerView laidOut(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        return rv;
    }

    /** The view of the list's row at the adapter position, once the list is laid out 4000 tall. */
    protected static View row(RecyclerView rv, int position) {
        return laidOut(rv, 4000).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the paged list's footer (its end or failed view; "" while it loads), laid out 4000 tall. */
    protected static String footer(RecyclerView rv) {
        View shown = ((ViewGroup) row(rv, rv.getAdapter().getItemCount() - 1)).getChildAt(0);
        return shown instanceof TextView ? ((TextView) shown).getText().toString() : "";
    }

    /** The number of data rows of the list's CommonBaseAdapter, 0 while it holds no list. */
    protected static int rows(RecyclerView rv) {
        List<?> data = ((CommonBaseAdapter<?>) rv.getAdapter()).getmDatas();
        return data == null ? 0 : data.size();
    }

    /** The sum of the points of the type that the backend has given the user. */
    protected static int points(int userId, int pointType) {
        return backend.store.points.stream().filter(p -> p.userId == userId && p.pointType == pointType)
                .mapToInt(p -> p.point).sum();
    }
}
