/*
 * Drives the ExamTimer singleton on a TestScheduler installed as RxJava's computation scheduler,
 * with main-thread work run inline on the trampoline. Ticks, finishes and saves therefore arrive
 * synchronously as virtual time is advanced. The listeners record into fields. Teardown stops the
 * timer, clears the listeners and resets both plugin hooks, because the singleton outlives each
 * test.
 */
package com.evdanix.qbank.utils;

import static org.junit.Assert.assertEquals;

import com.evdanix.qbank.bean.answer.PaperEntity;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answer screen's exam clock: count-up practice, timed mock exams, pause states. */
@RunWith(RobolectricTestRunner.class)
public class ExamTimerTest {
    private final TestScheduler clock = new TestScheduler();
    private final List<Long> ticks = new ArrayList<>();
    private int finishes;
    private int saves;
    private ExamTimer timer;

    @Before
    public void setUp() {
        // The handler is applied when Schedulers.computation() is called, so it must be in place
        // before the timer starts.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        timer = ExamTimer.getInstance();
        timer.setTickListener(ticks::add);
        timer.setFinishListener(() -> finishes++);
        timer.setSaveListener(() -> saves++);
    }

    @After
    public void tearDown() {
        timer.stop();
        timer.setTickListener(null);
        timer.setFinishListener(null);
        timer.setSaveListener(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * The test's arithmetic reads totalTime in minutes and useTime in seconds: 1 minute with 58
     * seconds used leaves 2.
     */
    private static PaperEntity paper(int totalMinutes, int usedSeconds) {
        PaperEntity p = new PaperEntity();
        p.setTotalTime(totalMinutes);
        p.setUseTime(usedSeconds);
        return p;
    }

    @Test
    public void timedExamCountsDownFromSavedTimeAndFinishesOnceAtZero() {
        PaperEntity p = paper(1, 58);
        timer.start(p, 3, 0);
        // triggerActions runs the tick due at time zero, 2 (60 − 58). Five more seconds give 1 and
        // 0 and then nothing more, so there is one finish. The three saves and a useTime of 60
        // match the three ticks.
        clock.triggerActions();
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(2L, 1L, 0L), ticks);
        assertEquals(1, finishes);
        assertEquals(3, saves);
        assertEquals(60, p.getUseTime());
    }

    @Test
    public void practiceCountsUpUntilAPauseStateOutsideRunningOnesStopsIt() {
        PaperEntity p = paper(0, 10);
        // Mode 1 counts up from the saved 10 seconds: the tick at time zero plus two seconds give
        // 10, 11, 12.
        timer.start(p, 1, -1);
        clock.triggerActions();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(10L, 11L, 12L), ticks);

        // Restarting with pause state 1 stops the count: five more seconds add no tick and no
        // finish.
        timer.start(p, 1, 1);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        assertEquals(3, ticks.size());
        assertEquals(0, finishes);
    }

    @Test
    public void modeWithoutClockNeverStarts() {
        // Mode 4 has no clock: after five seconds, nothing has ticked or been saved.
        timer.start(paper(1, 0), 4, 0);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        assertEquals(0, ticks.size());
        assertEquals(0, saves);
    }
}
