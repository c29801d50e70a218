/*
 * Tests PosterSplashFragment against startup posters stored in the stub server. Each test adds a
 * poster, attaches the fragment to a bare FragmentActivity, and records every call of its
 * cool-down callback in reports and reported. A null bean in reported means the poster was
 * skipped. The IO scheduler is swapped for a trampoline so the poster fetch runs on the calling
 * thread, and the RxJava plugins and stub state are reset after each test.
 */
package com.evdanix.posters.ui;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.posters.R;
import com.evdanix.posters.model.PosterBean;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/** The launcher's start-up poster: fetched from the ad server, shown, tapped, counted. */
@RunWith(RobolectricTestRunner.class)
public class PosterSplashFragmentTest {
    /**
     * Beans passed to the cool-down callback, in call order; entries may be null.
     */
    private final List<PosterBean> reported = new ArrayList<>();
    /**
     * Counts callback calls, so a second report shows up even if it carries the same bean.
     */
    private int reports;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        // as the app's library init does: the application first, then the app info with its environment
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        DuiaAppInfoInit.init(RuntimeEnvironment.getApplication());
        // Runs IO-scheduled work at once on the calling thread, so the poster fetch does not
        // outlive show().
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        StubState.reset();
    }

    /**
     * Stores one startup poster with the given loginStatus and returns the id the stub assigns;
     * the LinkedHashMap keeps the fields in insertion order.
     */
    private static int poster(int loginStatus) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("type", 1);
        bean.put("loginStatus", loginStatus);
        bean.put("title", "Spring class");
        bean.put("imgUrl", "/poster/1.png");
        return StubState.addPoster(StubState.STARTUP, 0, 0, null, 0, 0, bean);
    }

    private PosterSplashFragment show() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme is applied before the fragment is added, so the fragment's views inflate
        // with the app's attributes.
        a.setTheme(com.evdanix.cet.R.style.AppTheme);
        PosterSplashFragment f = new PosterSplashFragment();
        f.setCoolDownCallback((done, bean) -> {
            reports++;
            reported.add(bean);
        });
        // commitNow attaches the fragment at once, and idling the looper runs the work it posted,
        // such as showing the fetched poster.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    @Test
    public void tappingTheFetchedPosterHandsItOnAndCountsTheClick() {
        int id = poster(0);
        PosterSplashFragment f = show();
        assertEquals("the poster is showing, the countdown runs", 0, reports);

        AppLauncher.tap(f.requireView().findViewById(R.id.poster_iv_splash));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports);
        PosterBean shown = reported.get(0);
        assertNotNull(shown);
        assertEquals(id, shown.getId());
        assertEquals(-1, shown.getPosition());
        // Exactly one statistic of the given kind reaches the stub for this poster id after the
        // single tap.
        assertEquals(1, StubState.posterStat(StubState.STARTUP, id, 2));
    }

    @Test
    public void aQuickSecondTapOnThePosterIsNotReportedAgain() {
        poster(0);
        PosterSplashFragment f = show();
        View image = f.requireView().findViewById(R.id.poster_iv_splash);
        // Two taps in a row, with no idling between them, must still give only one callback.
        AppLauncher.tap(image);
        AppLauncher.tap(image);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports);
    }

    @Test
    public void posterForSignedInUsersOnlyIsSkippedForAGuest() {
        // The test name marks this poster as for signed-in users only; with nobody signed in, the
        // callback fires at once with null.
        poster(2);
        show();
        assertEquals(1, reports);
        assertNull(reported.get(0));
        // The request is still made: the skip happens after the fetch, not instead of it.
        assertTrue(StubState.requests().toString().contains("app/ad/getStartupPage"));
    }
}
