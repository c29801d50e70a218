package home.feed;

import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import lifecycle.LifecycleSource;
import app.http.ResultListener;

/**
 * Loads the home recommendation and live sections, reporting each through a ResultListener whose
 * boolean flags cached results.
 */
public interface RecommendStudyService {
    void loadRecommendStudies(int recommendType, LifecycleSource provider,
                             ResultListener<List<RecommendStudy>> listener);
    void loadLiveList(LifecycleSource provider, ResultListener<List<OpenLive>> listener);
}
