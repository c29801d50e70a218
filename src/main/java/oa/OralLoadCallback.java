package oa;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;

import java.util.List;

/**
 * What the "my oral" list hears from na.OralListTask. errorType: 3 no network, 2 no recordings
 * (the answer's state is not 0), 1 server error, 0 any other failure.
 */
public interface OralLoadCallback {
    void onStartLoading();

    void onListLoaded(BaseModle<List<OralListInfo>> model);

    void onLoadError(Throwable ex, int errorType);

    void onLoadFinished();
}
