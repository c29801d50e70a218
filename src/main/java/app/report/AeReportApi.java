package app.report;

import com.evdanix.cet.http.bean.cet.main.AEReport;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import org.jetbrains.annotations.NotNull;

/**
 * Source of an ability-evaluation report: the report of one test of a user, handed to the
 * listener.
 */
public interface AeReportApi {

    void fetchAeReport(long userId, long testId,
                       @NotNull OnHttpResponseListenner2<BaseModle<AEReport>> onResponse);
}
