/*
 * Decides when the daily clock-in reminder dialog is queued with PuwManager, based on today's app
 * use time. showIfNeeded drops a reminder already registered, skips the first launch after install
 * and days where ClockInRemindDialog.Companion.shouldShow() returns true, then either queues the
 * dialog at once or posts it on delayQueue for the use time still missing. scheduleShow clears
 * every pending post on that same handler.
 */
package dialog;

import android.util.Log;

import com.evdanix.cet.application.tools.OpenAppSP;
import com.evdanix.cet.view.dialog.ClockInRemindDialog;
import com.evdanix.puwmanager.ManagedPuw;
import com.evdanix.puwmanager.PuwKind;
import com.evdanix.puwmanager.PuwManager;

import app.usetime.AppUseTimeTracker;

import com.badoo.mobile.util.WeakHandler;

import org.jetbrains.annotations.NotNull;

public final class ClockInRemindScheduler {

    // 20 minutes
    private static long delayMillis = 1200000L;

    private static final Companion Companion = new Companion();


    @NotNull
    private WeakHandler delayQueue = new WeakHandler();


    private static final void showDialogDelayed(ClockInRemindScheduler scheduler) {
        scheduler.showDialog();
        Log.d("ClockInRemindDialogInit", "delayed showDialog");
    }

    private void showDialog() {
        ClockInRemindDialog dialog = new ClockInRemindDialog();
        // Registered under the dialog's class name, the same name showIfNeeded removes by, with no
        // FragmentManager supplied.
        PuwManager.getInstance().add(null, dialog,
                ClockInRemindDialog.class.getName(),
                PuwKind.HOME_PAGE_ONCE_A_DAY_CLOCK.getValue(),
                ManagedPuw.DisplaySpace.HOME_PAGE
        );
    }

    /**
     * Removes all pending delayed show callbacks.
     * */
    public final void scheduleShow() {
        delayQueue.removeCallbacksAndMessages(null);
    }

    public final void showIfNeeded() {
        // Runs before any check, so a reminder registered by an earlier call is removed even when
        // this call then returns early.
        PuwManager.getInstance().removeDialogFragment(ClockInRemindDialog.class.getName(), true);

        if (OpenAppSP.INSTANCE.isFirstInstallFirstOpenApp()) {
            Log.d("ClockInRemindDialogInit", "isFirstInstallFirstOpenApp");
            return;
        }
        boolean todayShown = ClockInRemindDialog.Companion.shouldShow();
        if (todayShown) {
            Log.d("ClockInRemindDialogInit", "todayShown");
            return;
        }

        long todayUseTime = AppUseTimeTracker.store.getTodayUseTime();
        Log.d("ClockInRemindDialogInit", "todayUseTime = " + todayUseTime);
        if (todayUseTime >= delayMillis) {
            Log.d("ClockInRemindDialogInit", "showDialog");
            showDialog();
        } else {
            // Example: 300000 ms used today gives a countDown of 900000 ms, so the dialog is
            // queued 15 minutes later unless scheduleShow clears it first.
            final long countDown = delayMillis - todayUseTime;
            Log.d("ClockInRemindDialogInit", "postDelayed showDialog contDown = " + countDown);
            // The posted callback calls showDialog directly and does not repeat the checks above.
            delayQueue.postDelayed(() -> ClockInRemindScheduler.showDialogDelayed(this), countDown);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
