/*
 * Contract for loading recommended study items by type and a list of live sessions, each bound to
 * a lifecycle and reported through a ResultListener.
 */
package home.feed;

import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import com.trello.rxlifecycle2.LifecycleProvider;
import app.http.ResultListener;

public interface RecommendStudyService {
    void loadRecommendStudies(int recommendType, LifecycleProvider provider,
                             ResultListener<List<RecommendStudy>> listener);
    void loadLiveList(LifecycleProvider provider, ResultListener<List<OpenLive>> listener);
}
