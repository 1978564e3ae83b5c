package com.seldania.cloudplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.seldania.cloudplatform.base.Constants;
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

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity that the given one started last, opened with the intent it was given. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return open(expected, intent);
    }
}
