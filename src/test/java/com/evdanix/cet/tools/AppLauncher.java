package com.evdanix.cet.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test of its own: RunApp.main runs it. Starts the launcher activity (or -Dapp.activity=CLASS),
 * lets the main looper run for -Dapp.wait=MS (default 3000) as a phone would, clicks the views named
 * by -Dapp.click=id[,id...] in turn (in the activity or in a dialog it shows; the launcher run
 * defaults to tv_guide_right, the privacy prompt's agree button, as a first-time user answers it, then
 * tv_ae_welcome_close, which closes the placement-test offer that the main screen opens on a first start),
 * follows each activity that is started, then prints the view tree and saves a PNG
 * (-Dapp.screenshot=FILE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    static {
        stubserver.StubServer.start();   // before the Application's onCreate, which already calls the server
    }

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String cls = System.getProperty("app.activity");
        Intent intent = cls != null
            ? new Intent().setClassName(app, cls)
            : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("application " + app.getClass().getName() + ", launching " + intent.getComponent());
        Activity a = start(intent);
        long wait = Long.getLong("app.wait", 3000);
        a = settle(a, wait);
        String clicks = System.getProperty("app.click", cls == null ? "tv_guide_right,tv_ae_welcome_close" : "");
        for (String id : clicks.split(",")) {
            if (id.isEmpty()) continue;
            int rid = app.getResources().getIdentifier(id, "id", app.getPackageName());
            View v = rid == 0 ? null : findOnScreen(a, rid);
            System.out.println("click #" + id + (v == null ? ": not on screen" : ""));
            if (v != null) tap(v);
            a = settle(a, wait);
        }
        View root = a.getWindow().getDecorView();
        System.out.println("screen " + a.getClass().getName());
        dump(root, "");
        String out = System.getProperty("app.screenshot", "target/screenshots/app.png");
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File(out); f.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(f)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, fos); }
        System.out.println("screenshot " + f.getAbsolutePath());
    }

    /** The view with this id in the activity, else in the dialogs shown over it (newest first). */
    public static View findOnScreen(Activity a, int rid) {
        View v = a.getWindow().getDecorView().findViewById(rid);
        java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; v == null && i >= 0; i--) {
            android.app.Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null) v = d.getWindow().getDecorView().findViewById(rid);
        }
        return v;
    }

    /** Taps the view as a person does: only a view that is shown and has a size can be tapped. */
    public static boolean tap(View v) {
        ShadowLooper.idleMainLooper();   // the frame a person sees before tapping is drawn
        if (!v.isShown() || v.getWidth() <= 0 || v.getHeight() <= 0) {
            throw new AssertionError("a person can't tap " + v + ": " + (v.isShown() ? v.getWidth() + "x" + v.getHeight() : "not shown"));
        }
        return v.performClick();
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> ac = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<? extends Activity> c = Robolectric.buildActivity(ac, intent);
        Activity a = c.setup().get();
        CONTROLLERS.put(a, c);
        return a;
    }

    /**
     * Whether leaving a screen pauses it and coming back resumes it, as a phone does (the words study waits for that pause
     * and resume); set by the tests that need it, since the question bank's home from a paused main screen shows no modules here.
     */
    public static boolean pauseWhenLeaving;

    /** The controllers of the activities started here, so that leaving and coming back pause and resume them as a phone does. */
    static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> CONTROLLERS = new java.util.IdentityHashMap<>();

    /** The activities under the current one, as the back stack holds them. */
    static final java.util.Deque<Activity> BACK = new java.util.ArrayDeque<>();

    /**
     * Runs the main looper for ms and follows the activities that the current one starts (and back
     * to the one below when the current one finishes); between
     * rounds it waits a little in real time, so that replies of the server on other threads arrive.
     */
    public static Activity settle(Activity a, long ms) throws ClassNotFoundException, InterruptedException {
        for (int i = 0, quiet = 0; i < 20 && quiet < 3; i++) {
            Thread.sleep(300);
            ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (a.isFinishing() && !BACK.isEmpty()) {
                if (pauseWhenLeaving && CONTROLLERS.containsKey(a)) CONTROLLERS.remove(a).pause();
                a = BACK.pop();
                // an activity left from an earlier test of the JVM (another application) is not brought back to life
                if (pauseWhenLeaving && CONTROLLERS.containsKey(a) && a.getApplication() == RuntimeEnvironment.getApplication()) CONTROLLERS.get(a).resume();
                quiet = 0;
                continue;
            }
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            if (next == null || next.getComponent() == null) { quiet++; continue; }
            quiet = 0;
            System.out.println("started " + next.getComponent().getClassName());
            BACK.push(a);
            if (pauseWhenLeaving && CONTROLLERS.containsKey(a)) CONTROLLERS.get(a).pause();
            a = start(next);
        }
        return a;
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    private static String safeName(View v) {
        try { return " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return ""; }
    }
}
