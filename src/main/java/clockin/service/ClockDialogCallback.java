/*
 * Handles the response of the clock-in dialog request started by
 * ClockModuleServiceImpl.checkShowClockDialog. onSubscribe stores the request's Disposable in
 * ClockModuleServiceImpl's static state, which checkShowClockDialog reads to skip duplicate
 * requests; success and failure both dispose it and clear it again. On success a
 * ClockDialogFragment is queued with PuwManager only if three conditions hold: today is not yet
 * clocked, a gift with a positive day limit exists, and no dialog was recorded for today. Once
 * queued, the dialog is marked as shown.
 */
package clockin.service;

import androidx.fragment.app.FragmentManager;

import com.evdanix.clockin.entity.ClockDialogInfo;
import com.evdanix.clockin.view.ClockDialogFragment;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.puwmanager.PuwKind;
import com.evdanix.puwmanager.PuwManager;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import award.api.AwardStorage;

import io.reactivex.disposables.Disposable;

public final class ClockDialogCallback implements OnHttpResponseListenner2<BaseModle<ClockDialogInfo>> {
    /**
     * Fragment manager the dialog is queued into; it may be null, since checkShowClockDialog
     * accepts a null manager.
     */
    final FragmentManager manager;

    ClockDialogCallback(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Disposes the stored Disposable if there is one and nulls it, so the next
     * checkShowClockDialog call is no longer blocked.
     */
    private static void releaseDisposable() {
        ClockModuleServiceImpl.Companion companion = ClockModuleServiceImpl.Companion;
        Disposable disposable = companion.getDisposable();
        if (disposable != null) {
            disposable.dispose();
        }
        companion.setDisposable(null);
    }

    @Override
    public void onFailure(@Nullable BaseModle<ClockDialogInfo>  responseData, @NotNull Throwable throwable) {
        ClockModuleServiceImpl.Companion companion = ClockModuleServiceImpl.Companion;
        Disposable disposable = companion.getDisposable();
        if (disposable != null) {
            disposable.dispose();
        }

        companion.setDisposable(null);
    }

    @Override
    public void onSuccsess(@Nullable BaseModle<ClockDialogInfo> responseData) {
        // A null body or null resInfo skips every check and only releases the request state at the
        // end.
        ClockDialogInfo resInfo = responseData != null ? responseData.getResInfo() : null;
        if (resInfo != null) {
            // Status 1 means today is already clocked, so no dialog; the disposable is released
            // before this early return.
            if (resInfo.getStatus() == 1) {
                Log.d("ClockModuleServiceImpl", "今日已打卡 故不弹窗");
                releaseDisposable();
                return;
            }
            ClockDialogInfo.BeAboutToStandardsAward gift = resInfo.getGift();
            if (gift == null || gift.getLimitDays() <= 0) {
                Log.d("ClockModuleServiceImpl", "没有达到奖励目标或已获取到了所有奖励 故不弹窗");
                releaseDisposable();
                return;
            }
            // Days are compared as yyyy-MM-dd strings built from the response's curTime in the
            // device time zone; a second response on the same day yields the same string, so the
            // dialog is skipped.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(resInfo.getCurTime());
            if (Objects.equals(new AwardStorage().getLastCreateDialogDate(), today)) {
                Log.d("ClockModuleServiceImpl", "今日已显示过弹窗");
                releaseDisposable();
                return;
            }
            ClockDialogFragment fragment = ClockDialogFragment.Companion.newInstance(resInfo.getContinueNum(),
                    resInfo.getAllNum(), gift.getLimitDays(), resInfo.getCurTime());
            // 排在新用户福利弹窗之前
            PuwManager.getInstance().add(manager, fragment, "com.evdanix.clockin.view.ClockDialogFragment",
                    PuwKind.NEW_USER_FULI.getValue() - 1);
            // Stops checkShowClockDialog from queuing another dialog until showClock resets this
            // flag.
            ClockModuleServiceImpl.Companion.setDialogShown(true);
        }
        ClockModuleServiceImpl.Companion companion = ClockModuleServiceImpl.Companion;
        Disposable disposable = companion.getDisposable();
        if (disposable != null) {
            disposable.dispose();
        }

        companion.setDisposable(null);
    }

    @Override
    public void onSubscribe(@NotNull Disposable disposable) {
        ClockModuleServiceImpl.Companion companion = ClockModuleServiceImpl.Companion;
        companion.setDisposable(disposable);
    }
}
