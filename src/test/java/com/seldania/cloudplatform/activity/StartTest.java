package com.seldania.cloudplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.seldania.cloudplatform.AppTest;
import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.login.LoginActivity;
import com.seldania.cloudplatform.activity.me.PersonalInfoActivity;
import com.seldania.cloudplatform.activity.me.SettingActivity;
import com.seldania.cloudplatform.base.Constants;
import com.seldania.cloudplatform.base.application.DJApplication;
import com.seldania.cloudplatform.dialog.PromptUpdateMsgDialog;
import com.seldania.cloudplatform.httplibrary.entity.UserInfo;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.witget.MarqueeView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The start and the account: splash, login, the main screen's tabs, an expired token, personal info, settings. */
public class StartTest extends AppTest {

    /**
     * peekNextStartedActivity leaves the intent queued, so polling this inside waitFor sees the
     * same intent repeatedly and next can still take it; null means nothing has been started yet.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * Runs every main-looper task due within the given time on Robolectric's paused clock, so
     * delayed posts such as the splash's timer fire without real waiting.
     */
    private static void clock(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * ShadowToast.showedToast checks every toast shown so far, not just the latest, so a later
     * toast does not hide the one awaited.
     */
    private static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /**
     * Returns right after the click; the login call finishes asynchronously, so callers wait for a
     * toast or for the activity to finish.
     */
    private static LoginActivity signIn(String account, String password) {
        LoginActivity login = open(LoginActivity.class);
        ((TextView) login.findViewById(R.id.account)).setText(account);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    /**
     * Yields null when the container's fragment is detached or not added; the tab tests compare
     * the returned tag with "1" to "4".
     */
    private static String tab(MainActivity main) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return shown.isAdded() && !shown.isDetached() ? shown.getTag() : null;
    }

    @Test
    public void launchWaitsTwoSecondsAndTheVersionThenOpensLoginOrMain() throws Exception {
        // The real sleep gives the version check's background thread time to answer; the clock
        // then stops at 1900 ms, short of two seconds, where nothing may have started yet.
        open(SplashActivity.class);
        Thread.sleep(300);
        clock(1900);
        assertNull(started());
        // Another 200 ms passes 2000 ms, and the splash must start the login screen since no user
        // is cached.
        clock(200);
        waitFor(() -> started() != null);
        next(null, LoginActivity.class);

        // With liuxia's user cached, the same splash goes to MainActivity instead.
        login("liuxia");
        open(SplashActivity.class);
        clock(2100);
        waitFor(() -> started() != null);
        next(null, MainActivity.class);
    }

    @Test
    public void aNewerVersionPromptsAndDecliningGoesOn() {
        // The test expects "9.9" to read as newer than the installed version, so the splash shows
        // the update prompt.
        backend.store.androidVersion = "9.9";
        open(SplashActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptUpdateMsgDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Five seconds on the clock with the prompt still showing and nothing started show that
        // the prompt holds up the start until it is answered.
        clock(5000);
        assertTrue(prompt.isShowing());
        assertNull(started());
        prompt.findViewById(R.id.tv_cancel).performClick();
        next(null, LoginActivity.class);
    }

    @Test
    public void theSameVersionWithMorePartsOrAFailedCheckGoesOnWithoutAPrompt() {
        // "1.0.0" has more parts but must count as the same version: no dialog at all, just the
        // normal start after 2 s.
        backend.store.androidVersion = "1.0.0";
        open(SplashActivity.class);
        clock(2100);
        waitFor(() -> started() != null);
        assertNull(ShadowDialog.getLatestDialog());
        next(null, LoginActivity.class);

        // Replacing the route makes the version call fail with the refusal text; the splash must
        // toast it and still go on to login after the two seconds.
        backend.route("/v1/api/system/android_version", call -> {
            throw Backend.refuse("网络异常");
        });
        open(SplashActivity.class);
        waitForToast("网络异常");
        clock(2100);
        waitFor(() -> started() != null);
        next(null, LoginActivity.class);
    }

    @Test
    public void theRightPairOpensMainAndCachesTheUser() {
        LoginActivity login = signIn("chenming", "123456");
        // The login screen finishes itself on success; next then expects MainActivity started from
        // it, and the cached user must carry an alphanumeric token and isAdmin 1.
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
        UserInfo user = (UserInfo) DJApplication.getInstance().getCachedRuntimeData(Constants.CACHED_USER_INFO);
        assertTrue(user.getToken().matches("[A-Za-z0-9]+"));
        assertEquals(Integer.valueOf(1), user.getIsAdmin());
    }

    @Test
    public void loginRefusesAnEmptyFieldBeforeAnyCallAndAWrongPasswordWithTheBackendsMessage() {
        LoginActivity login = signIn("", "123456");
        // Asserted right after the click with no waiting, so the empty-field check runs on the
        // main thread before any network call; likewise no dialog may have opened.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.account)).setText("liuxia");
        ((TextView) login.findViewById(R.id.password)).setText("");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        login = signIn("liuxia", "654321");
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(started());
    }

    @Test
    public void theTabsSwitchAndTheDealtTabIsForAdminsOnly() {
        login("admin");
        MainActivity main = open(MainActivity.class);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // An admin gets all four items, the dealt item included.
        assertEquals(4, navigation.getMenu().size());
        int[] items = {R.id.navigation_dealt, R.id.navigation_message, R.id.navigation_me, R.id.navigation_home};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            assertEquals(items[i], navigation.getSelectedItemId());
            // Tags follow the menu order home 1, dealt 2, message 3, me 4; for i = 0 (dealt) this
            // gives (0+1)%4+1 = 2, and for i = 3 (home) (3+1)%4+1 = 1.
            assertEquals(String.valueOf((i + 1) % 4 + 1), tab(main));
        }

        login("liuxia");
        navigation = open(MainActivity.class).findViewById(R.id.navigation);
        // A non-admin gets three items and no dealt item in the menu.
        assertEquals(3, navigation.getMenu().size());
        assertNull(navigation.getMenu().findItem(R.id.navigation_dealt));
    }

    @Test
    public void theMarqueeShowsTheNewestMessagesAndItsTapOpensTheMessageTab() {
        login("liuxia");
        MainActivity main = open(MainActivity.class);
        MarqueeView marquee = main.findViewById(R.id.notice_marquee_view);
        // Four views mean the marquee has been filled from the messages call; the first must be
        // the newest message.
        waitFor(() -> marquee.getChildCount() == 4);
        assertEquals("您本月已获得20积分。", ((TextView) marquee.getChildAt(0)).getText().toString());
        marquee.getCurrentView().performClick();
        assertEquals(R.id.navigation_message, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        // A tap on the shown line must switch to the message item and its fragment, tag "3".
        assertEquals("3", tab(main));
    }

    @Test
    public void anUnknownTokenBringsTheLoginScreen() throws Exception {
        login("liuxia");
        backend.reset();
        open(MainActivity.class);
        waitFor(() -> started() != null);
        next(null, LoginActivity.class);
        waitForToast("登录失效，请重新登录！");
    }

    /**
     * Logs in, opens main and switches to the me tab, where the personal-info and setting entries
     * are.
     */
    private MainActivity meTab(String account) {
        login(account);
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.navigation_me).performClick();
        return main;
    }

    @Test
    public void personalInfoIsShownAndAChangeIsSavedAndShownAgain() {
        MainActivity main = meTab("liuxia");
        main.findViewById(R.id.edit_personal_info).performClick();
        PersonalInfoActivity info = next(main, PersonalInfoActivity.class);
        waitFor(() -> "liuxia".equals(((TextView) info.findViewById(R.id.account)).getText().toString()));
        assertEquals("刘霞", ((TextView) info.findViewById(R.id.display_name)).getText().toString());
        assertEquals("机关第一党支部", ((TextView) info.findViewById(R.id.parent_party)).getText().toString());
        ((TextView) info.findViewById(R.id.display_name)).setText("刘小霞");
        ((TextView) info.findViewById(R.id.mobile)).setText("13900000002");
        info.findViewById(R.id.bt_save).performClick();
        waitForToast("保存成功");

        PersonalInfoActivity again = open(PersonalInfoActivity.class);
        waitFor(() -> "刘小霞".equals(((TextView) again.findViewById(R.id.display_name)).getText().toString()));
        assertEquals("13900000002", ((TextView) again.findViewById(R.id.mobile)).getText().toString());
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneNoLongerDoes() {
        MainActivity main = meTab("liuxia");
        main.findViewById(R.id.my_setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        TextView oldPassword = setting.findViewById(R.id.old_password);
        TextView newPassword = setting.findViewById(R.id.new_password);
        oldPassword.setText("000000");
        newPassword.setText("abc789");
        setting.findViewById(R.id.bt_submit).performClick();
        waitForToast("原密码错误");
        oldPassword.setText("123456");
        setting.findViewById(R.id.bt_submit).performClick();
        waitForToast("密码修改成功");

        // After the change the old password must fail to log in and the new one succeed.
        LoginActivity login = signIn("liuxia", "123456");
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        LoginActivity again = signIn("liuxia", "abc789");
        waitFor(again::isFinishing);
        next(again, MainActivity.class);
    }

    @Test
    public void theInterceptorMovesTheTokenIntoTheHttpHeader() throws Exception {
        Map<String, String> seen = new HashMap<>();
        // Port 0 lets the system pick a free port; the handler records the token header and the
        // body, then answers 200 with no body (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("token", exchange.getRequestHeaders().getFirst("token"));
            seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            UserInfo user = new UserInfo();
            // The token contains "=", "," and a space, to show the header carries it unchanged.
            user.setToken("tk=ABC, 123");
            DJApplication.getInstance().putCachedRuntimeData(Constants.CACHED_USER_INFO, user);
            // The client is read from RetrofitFactory's private static field so the call passes
            // through the same interceptors the app's calls use.
            Field client = RetrofitFactory.class.getDeclaredField("httpClient");
            client.setAccessible(true);
            ((OkHttpClient) client.get(null)).newCall(new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/v1/api/account/person_info")
                    .post(HttpUtils.createRequestBody(3)).build()).execute().close();
        } finally {
            server.stop(0);
        }
        // The token must arrive as the HTTP header and be absent from the body's header object,
        // which still holds os "android" and nowPage 3 from createRequestBody(3).
        assertEquals("tk=ABC, 123", seen.get("token"));
        JSONObject header = new JSONObject(seen.get("body")).getJSONObject("header");
        assertFalse(header.has("token"));
        assertEquals("android", header.getString("os"));
        assertEquals(3, header.get("nowPage"));
    }

    @Test
    public void aCallThatGetsNoAnswerFailsAfterAFewSeconds() {
        Throwable failure = null;
        synchronized (backend.store) {
            try {
                RetrofitFactory.getInstance().systemVersion(HttpUtils.createRequestBody())
                        .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingFirst();
            } catch (RuntimeException e) {
                // blockingFirst wraps a checked exception such as SocketTimeoutException in a
                // RuntimeException, so the cause is what gets checked; an Rx timeout would give a
                // TimeoutException instead.
                failure = e.getCause();
            }
        }
        assertTrue(String.valueOf(failure), failure instanceof SocketTimeoutException);
    }
}
