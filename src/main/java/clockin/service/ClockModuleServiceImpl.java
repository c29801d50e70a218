/*
 * Implements the clock-in module with process-wide static state, so every instance shares the same
 * pending request, dialog flag and registered listeners. Setters store listeners in static fields,
 * and the nested Companion exposes them, together with the pending request's Disposable and the
 * dialog-shown flag, to ClockDialogCallback and other callers. checkShowClockDialog starts the
 * dialog request only when the user is logged in, no request is pending and no dialog is queued.
 * showClock opens the clock-in screen and drops the queued dialog, while checkClockState answers
 * from SharedPreferences without a network call.
 */
package clockin.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.evdanix.clockin.R;
import com.evdanix.clockin.view.ClockInActivity;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.puwmanager.PuwManager;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util2.NetworkUtils2;
import app.util.ToastUtils2;

import award.api.ClockInRepository;

import app.clockin.ClockConfig;

import io.reactivex.disposables.Disposable;

public final class ClockModuleServiceImpl implements ClockModuleService {
    @Nullable
    private static Disposable clickListener;
    /**
     * True from when ClockDialogCallback queues the dialog until showClock removes it.
     */
    private static boolean dialogShown;
    private static View.OnClickListener onClickListener;
    private static IntCallback dialogCallback;
    private static DismissListener dismissCallback;
    private static StringCallback stringCallback;
    private static ClickListener onClickCallback;
    private static Runnable pendingRunnable;
    /**
     * Single instance that gives ClockDialogCallback and other callers access to the static
     * fields.
     */
    @NotNull
    public static final Companion Companion = new Companion();


    @Override
    public void setClickListener(@Nullable View.OnClickListener listener) {
        onClickListener = listener;
    }


    @Override
    public void showClock(@Nullable Context context) {
        // A user id of zero or less means not logged in; this check runs before the network check,
        // and each failure only shows a toast.
        if (UserHelper.INSTANCE.getUSERID() <= 0) {

            ToastUtils2.showResToast(context, R.string.clock_please_login_retry);
        } else if (!NetworkUtils2.isNetworkAvailable(context)) {

            ToastUtils2.showResToast(context, R.string.clock_please_check_network);
        } else {
            // A null context does nothing here, with no toast.
            if (context != null) {
                Intent intent = new Intent(context.getApplicationContext(), ClockInActivity.class);
                // Starting an activity from a non-Activity context, such as the application
                // context, requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that
                // case.
                if (!(context instanceof Activity)) {
                    // FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
                // Any clock dialog still queued or showing is removed and the flag is reset, so a
                // later checkShowClockDialog can queue it again.
                PuwManager.getInstance().removeDialogFragment("com.evdanix.clockin.view.ClockDialogFragment", true);
                Companion.setDialogShown(false);
            }

        }
    }

    @Override
    @NotNull
    public String getModuleName() {
        return ClockConfig.INSTANCE.getModuleName();
    }

    @Override
    public void checkShowClockDialog(@Nullable FragmentManager manager) {
        int userId = UserHelper.INSTANCE.getUSERID();
        if (userId <= 0) {
            Log.d("ClockModuleServiceImpl", "checkShowClockDialog() 未登录");
        } else {
            Disposable it = clickListener;
            // A Disposable that is set and not yet disposed means the dialog request is still
            // running, so no second request is made.
            if (it != null && !it.isDisposed()) {
                Log.d("ClockModuleServiceImpl", "checkShowClockDialog() 正在执行的获取打卡弹窗数据的接口");
            } else if (dialogShown) {
                Log.d("ClockModuleServiceImpl", "checkShowClockDialog() 打卡弹窗在弹窗管理器的队列里，还未显示出来或正在显示");
            } else {
                // The response goes to ClockDialogCallback, which stores its Disposable in
                // onSubscribe and queues the dialog on success.
                new ClockInRepository().clockIn(SkuHelper.INSTANCE.getSKU_ID_CURRENT(), userId, 1, new ClockDialogCallback(manager));
            }
        }
    }

    @Override
    public void checkClockState(@Nullable ClockStateCallback callback) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = ApplicationHelper.Companion.getMAppContext().getSharedPreferences("clock_shared", 0);
        int userId = UserHelper.INSTANCE.getUSERID();
        // The per-SKU key is read first, and the older key without the SKU or the underscore is
        // the fallback; e.g. user 42 with SKU 5 reads "last_clock_date_42_5", then
        // "last_clock_date42" if the first is empty.
        String lastClockDateSkuKey = "last_clock_date_" + userId + "_" + SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        String lastClockDate = prefs.getString(lastClockDateSkuKey, "");
        if (TextUtils.isEmpty(lastClockDate)) {
            String lastClockDateKey = "last_clock_date" + userId;
            lastClockDate = prefs.getString(lastClockDateKey, "");
        }

        // Compared as yyyy-MM-dd in the device time zone, so a date stored on an earlier day
        // yields false.
        String todayDate = (new SimpleDateFormat("yyyy-MM-dd")).format(System.currentTimeMillis());
        boolean todayClocked = Objects.equals(lastClockDate, todayDate);
        // The callback runs synchronously, and a null callback makes the whole call a no-op.
        if (callback != null) {
            callback.onStateChanged(todayClocked);
        }

    }

    @Override
    public boolean isClockEnabled() {
        return ClockConfig.INSTANCE.isClockEnabled();
    }

    @Override
    public void setDialogCallback(@Nullable IntCallback callback) {
        dialogCallback = callback;
    }

    @Override
    public void setDismissCallback(@Nullable DismissListener listener) {
        dismissCallback = listener;
    }

    @Override
    public void setOnClickCallback(@Nullable ClickListener callback) {
        onClickCallback = callback;
    }

    public static final class Companion {
        private Companion() {
        }

        @Nullable
        public final Disposable getDisposable() {
            return ClockModuleServiceImpl.clickListener;
        }

        @Nullable
        public final StringCallback getStringCallback() {
            return ClockModuleServiceImpl.stringCallback;
        }

        @Nullable
        public final View.OnClickListener getClickListener() {
            return ClockModuleServiceImpl.onClickListener;
        }

        @Nullable
        public final ClickListener getOnClickCallback() {
            return ClockModuleServiceImpl.onClickCallback;
        }

        @Nullable
        public final IntCallback getDialogCallback() {
            return ClockModuleServiceImpl.dialogCallback;
        }

        @Nullable
        public final DismissListener getDismissCallback() {
            return ClockModuleServiceImpl.dismissCallback;
        }

        /**
         * Null marks that no dialog request is pending.
         */
        public final void setDisposable(@Nullable Disposable disposable) {
            ClockModuleServiceImpl.clickListener = disposable;
        }

        public final void setDialogShown(boolean shown) {
            ClockModuleServiceImpl.dialogShown = shown;
        }


        @Nullable
        public final Runnable getPendingRunnable() {
            return ClockModuleServiceImpl.pendingRunnable;
        }
    }
}
