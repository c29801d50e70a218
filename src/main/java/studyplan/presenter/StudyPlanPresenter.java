/*
 * Drives the study-plan screen from a time value that PlaybackClock delivers asynchronously.
 * start() either finishes loading at once when sharing is unavailable, or fetches that time and
 * compares it with the cached window (duration as start, position as close). Inside the window it
 * shows VIP goods, then fetches the time again. The second fetch shows a tip with a count derived
 * from the minutes elapsed since the start. Every view call is null-checked, so a null view turns
 * these calls into no-ops.
 */
package studyplan.presenter;

import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.check.ShareAvailability;
import app.payment.contract.PaymentView;
import app.playback.PlaybackClock;
import app.playback.StudyPlanTimeRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StudyPlanPresenter {
    static {
        new Companion(null);
    }

    /**
     * Defaults to StudyPlanTimeRepository; its getDuration is read as a start time and its
     * getPosition as a close time.
     */
    @NotNull
    private PlaybackClock cache = new StudyPlanTimeRepository();

    @Nullable
    private PaymentView view;

    private static final void showAlreadyGetTip(StudyPlanPresenter presenter, long serverTimeMillis) {
        String studyNumString;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        PaymentView view = presenter.getView();
        // Used as a 0/1 flag: logged-in users get no tip.
        long loggedIn = 0;
        if (view != null && view.isLoggedIn()) {
            loggedIn = 1;
        }
        if (loggedIn != 0) {
            return;
        }
        long numDateMillis = presenter.getCache().getDuration();
        // A missing start (<= 0) or a start not before the server time shows a count of 0.
        if (numDateMillis <= 0 || numDateMillis >= serverTimeMillis) {
            studyNumString = Utils.getApp().getResources().getString(R.string.cet_mp_sp_num_already_get, 0);
            Intrinsics.checkNotNullExpressionValue(studyNumString, "getApp().resources.getString(\n                    R.string.cet_mp_sp_num_already_get,\n                    0\n                )");
        } else {
            // Minutes are rounded up by adding 1 after integer division, and the shown count is
            // half of that plus 1. A 5-minute gap (300000 ms) gives diffMinute 6 and a count of 4;
            // a 59999 ms gap gives 1 and a count of 1.
            long diffMinute = ((serverTimeMillis - numDateMillis) / 60000) + 1;
            studyNumString = Utils.getApp().getResources().getString(R.string.cet_mp_sp_num_already_get, (diffMinute / 2) + 1);
            Intrinsics.checkNotNullExpressionValue(studyNumString, "getApp().resources.getString(\n                    R.string.cet_mp_sp_num_already_get,\n                    (diffMinute / 2) + 1\n                )");
        }
        PaymentView toastView = presenter.getView();
        if (toastView != null) {
            toastView.showToast2(studyNumString);
        }

    }

    private static final void handleServerTime(StudyPlanPresenter presenter, long serverTimeMillis) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        long closeTimeMillis = presenter.getCache().getPosition();
        long numStartTimeMillis = presenter.getCache().getDuration();
        Log.d("StudyPlanFragment", "Presenter start -> getServerTimeMillis serverTimeMillis = " + serverTimeMillis + " , closeTimeMillis = " + closeTimeMillis + "numStartTimeMillis = " + numStartTimeMillis + " threadId = " + Thread.currentThread().getName());
        // Both bounds are strict, so a server time exactly equal to the start or the close time
        // finishes loading instead.
        if (serverTimeMillis > numStartTimeMillis && serverTimeMillis < closeTimeMillis) {
            PaymentView view = presenter.getView();
            if (view != null) {
                view.showVipGoods(serverTimeMillis, closeTimeMillis);
            }
            // Starts a second fetch whose callback shows the tip, so the tip follows the goods
            // display.
            presenter.requestServerTime();
            return;
        }
        PaymentView view = presenter.getView();
        if (view != null) {
            view.onLoadFinished();
        }
    }

    @NotNull
    public final PlaybackClock getCache() {
        return this.cache;
    }

    @Nullable
    public final PaymentView getView() {
        return this.view;
    }

    public void requestServerTime() {
        this.cache.fetchPosition(serverTimeMillis -> showAlreadyGetTip(this, serverTimeMillis));
    }

    public void start() {
        if (!ShareAvailability.isAvailable()) {
            PaymentView view = this.view;
            if (view != null) {
                view.onLoadFinished();
            }

        } else {
            // The lambda captures this, so the callback acts on this presenter's current view.
            this.cache.fetchPosition(serverTimeMillis -> handleServerTime(this, serverTimeMillis));
        }
    }

    public static final class Companion {
        private Companion() {
        }


        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * The view may be null.
     */
    public StudyPlanPresenter(@Nullable PaymentView view) {
        this.view = view;

    }
}
