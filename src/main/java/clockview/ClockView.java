package clockview;

import android.content.Context;

import com.evdanix.clockin.entity.BaseAward;
import com.evdanix.clockin.entity.TargetAward;
import com.haibin.calendarview.Calendar;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The clock-in screen as ClockInPresenter drives it: the calendar month and range, the clocked days,
 * the day counts, the target awards, awards just won, the sign rules and failures of a claim.
 */
public interface ClockView {

    void showCurrentMonth(int year, int month);

    void showMonthRange(int startYear, int startMonth, int endYear, int endMonth);

    void showMonthTitle(int year, int month);

    void showMonthLabel(int year, int month);

    void setSchemeDates(Calendar... dates);

    void showContinueDays(int days, boolean animate);

    void showTotalDays(int days, boolean animate);

    void showAward(BaseAward award);

    void showNoTargetAwards();

    void showTargetAwards();

    void showAllTargetAwards(List<TargetAward> awards);

    void showTargetAwardsAt(List<TargetAward> awards, int continuousDays);

    /** The sign rules exist: their icon shows. */
    void showSigned();

    void showNotSigned();

    void showRule(String rule);

    void showErrorMessage(String message);

    /** The award claim went through. */
    void hideProgress();

    void addDisposable(Disposable disposable);

    Context getContext();
}
