package com.seldania.cloudplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The start (not a test; the default test run leaves it out): the host's part only. It starts the
 * stand-in backend, points the app at it, launches the manifest's LAUNCHER activity and then runs the
 * main looper and clock, starting each activity the app asks for as the activity manager would. Each
 * screen reached is printed and drawn to a PNG under the build folder (target/screens). It stops once
 * a screen has stayed for 5 s, or after 20 s.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    private final List<ActivityController<? extends Activity>> tasks = new ArrayList<>();
    private final File out = new File(System.getProperty("build.dir", "target"), "screens");
    private int shots;

    @Test
    public void start() throws Exception {
        Backend backend = new Backend(Paths.get("stubs/backend/seed.json")).start(0);
        System.setProperty("cloudplatform.base_url", backend.baseUrl());
        System.out.println("Backend stand-in on " + backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long end = System.currentTimeMillis() + 20000;
        long still = System.currentTimeMillis() + 5000;
        CharSequence toast = null;
        while (System.currentTimeMillis() < Math.min(end, still) && !tasks.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (ShadowToast.getTextOfLatestToast() != toast) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("  toast: " + toast);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                still = System.currentTimeMillis() + 5000;
            } else if (top().get().isFinishing()) {
                tasks.remove(tasks.size() - 1).pause().stop().destroy();
                if (!tasks.isEmpty()) {
                    top().restart().start().resume();
                }
            }
        }
        if (!tasks.isEmpty()) {
            shoot(top().get());
        }
        backend.stop();
    }

    private ActivityController<? extends Activity> top() {
        return tasks.get(tasks.size() - 1);
    }

    /** Starts the activity of the intent over the current one, as Android's activity manager does. */
    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("  outside the app: " + intent);
            return;
        }
        boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        if (!tasks.isEmpty()) {
            shoot(top().get());
            top().pause().stop();
        }
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (clear || tasks.get(i).get().isFinishing()) {
                tasks.remove(i).destroy();
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        tasks.add(Robolectric.buildActivity(type, intent).setup());
        System.out.println("Screen: " + type.getSimpleName());
    }

    /** Draws the screen's window to a PNG. */
    private void shoot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.mkdirs();
        File png = new File(out, ++shots + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  drawn: " + png);
    }
}
