package com.evdanix.english.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import app.account.SessionUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.WordsEndpoints;

/**
 * What the words tests share: they start where a learner does (the program's start, privacy consent, placement offer
 * closed), sign in, and tap the home tab's 单词 tile, on the sku the program starts with (CET-4's 687).
 */
abstract class WordsTileSupport {
    static final int START_SKU = 687;
    Activity a;
    int uid;

    @After
    public void tearDown() {
        SignIn.forget();
        AppLauncher.pauseWhenLeaving = false;
    }

    /** Seeds the tile and a book of 8 words (a plan of 3 a day on it when asked), starts, signs in, taps 单词. */
    Activity wordsHome(boolean plan) throws Exception {
        AppLauncher.pauseWhenLeaving = true;
        StubServer.start();
        StubState.reset();
        Map<String, Object> tile = new LinkedHashMap<>();
        tile.put("id", 31);
        tile.put("name", "单词");
        tile.put("iconUrl", "/img/words.png");
        tile.put("target", "word");
        StubState.addEnItem(START_SKU, 6, tile);
        WordsEndpoints.addBook(START_SKU, 71, "CET-4 core words", "");
        WordsEndpoints.addBook(START_SKU, 72, "CET-4 high frequency", "");
        String[][] words = {{"abandon", "v. 放弃"}, {"ability", "n. 能力"}, {"abroad", "adv. 在国外"}, {"absence", "n. 缺席"},
            {"absorb", "v. 吸收"}, {"abstract", "adj. 抽象的"}, {"academic", "adj. 学术的"}, {"accept", "v. 接受"}};
        for (int i = 0; i < words.length; i++) {
            WordsEndpoints.addWord(71, 7100 + i, words[i][0], words[i][1], "/x/");
        }
        WordsEndpoints.addWord(72, 7200, "benefit", "n. 益处", "/x/");
        a = HomeTiles.mainScreen();
        assertTrue(a instanceof MainActivity_);
        assertEquals(START_SKU, SessionUtils.getSkuId2(RuntimeEnvironment.getApplication()));
        uid = StubState.addAccount("13800000404", "secret4", "learner");
        SignIn.oneKey(a, "13800000404");
        if (plan) {
            WordsEndpoints.savePlan(uid, START_SKU, 71, 3);
        }
        AppLauncher.tap(a.findViewById(R.id.cet_main_tab_home_rb));
        a = AppLauncher.settle(a, 2000);
        click(waitFor(() -> withText(a.getWindow().getDecorView(), "单词")));
        a = AppLauncher.settle(a, 3000);
        assertTrue(a.getClass().getName(), a instanceof WordsIndexBindingActivity);
        waitFor(() -> text(R.id.tv_book_name).isEmpty() ? null : a);
        return a;
    }

    /** A view id by its name (the list entries are bound by position, so R holds no constant for them). */
    int id(String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    String text(int id) {
        View v = a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        T t = found.get();
        for (int i = 0; i < 30 && t == null; i++) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            t = found.get();
        }
        return t;
    }

    static void click(View v) throws InterruptedException {
        assertNotNull(v);
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View) {
            c = (View) c.getParent();
        }
        AppLauncher.tap(c.isClickable() ? c : v);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    static View inDialogs(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                View v = withText(d.getWindow().getDecorView(), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The first shown text view with exactly this text. */
    static View withText(View v, String text) {
        return HomeTiles.find(v, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()) && shownFrom(v, x));
    }

    /** Whether x and each view above it up to root are visible. */
    private static boolean shownFrom(View root, View x) {
        for (View p = x; ; p = (View) p.getParent()) {
            if (p.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (p == root) {
                return true;
            }
        }
    }
}
