/*
 * Callback contract for the clock-in calendar screen: it shows the sign range by year and month,
 * day and month counts, progress, target award lists, marked dates and sign messages. Per-row
 * state is set by list position, and Rx subscriptions are handed over through addDisposable.
 */
package clockin2;

import android.content.Context;

import com.evdanix.clockin.entity.BaseAward;
import com.evdanix.clockin.entity.TargetAward;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface ClockView {
    void showSignRange(int startYear, int startMonth, int endYear, int endMonth);

    void showCalendar();

    void hideTargetList();

    void showTargetList();

    void showDayCount(int signCount,int allCount);

    void showTargetEmpty();

    void showMonthCount(int frequency, int remainingCount);

    void showProgress(int frequency, int days);

    /**
     * Takes a start offset as well as the list, unlike showTargetAwards, so an implementation can
     * place the awards from that position.
     */
    void showTargetAwardsAt(@NotNull List<TargetAward> targetAwardList, int start);

    void showTargetAwards(@NotNull List<TargetAward> targetAwardList);

    void showTargetTitle(@NotNull String title);

    void onTargetClick();

    void setAwardState(int position,boolean isAwarded);
    void addDisposable(@NotNull Disposable disposable);

    void setCheckState(int position, boolean isSigned);


    /**
     * Varargs, so one call can mark any number of dates, including none.
     */
    void markDates(@NotNull com.haibin.calendarview.Calendar... dates);

    void showAward(@NotNull BaseAward baseAward);

    void showSignMessage(@Nullable String message);

    /**
     * Declared non-null here, unlike the nullable getContext of the dialog and award views.
     */
    @NotNull
    Context getContext();
}
