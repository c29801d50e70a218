/*
 * Tells whether the home feed has anything cached to show before the network answers. It looks up
 * HttpCacheHelper entries keyed by URL and parameters for the label list and the top-topic list.
 * An entry counts only if it holds a non-empty resInfo list, and labels are checked before topics.
 */
package home.feed;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCacheChecker {

    private boolean hasCachedLabels() {
        // The cache key is this URL plus the params map, so both must be built exactly as when the
        // label response was stored; group id is the only parameter here.
        String url = new StringBuffer(HttpUrlUtils.Companion.getBaseUrl()).append("label/g-lbs").toString();
        Map<String, Object> params = new HashMap<>();
        params.put("gid", SkuHelper.INSTANCE.getGROUP_ID());

        BaseModle<List<LabelLunTanHomeSearch>> cacheObject =
                (BaseModle<List<LabelLunTanHomeSearch>>) HttpCacheHelper.getCacheObject(
                        url,
                        params,
                        new TypeToken<BaseModle<List<LabelLunTanHomeSearch>>>() {}
                );
        // A null entry, a null list and an empty list all count as no cache.
        return (cacheObject != null && cacheObject.getResInfo() != null && cacheObject.getResInfo().size() > 0) ? true : false;
    }

    private boolean hasCachedTopics() {
        String url = new StringBuffer(HttpUrlUtils.Companion.getBaseUrl()).append("topic/top-list").toString();
        Map<String, Object> params = new HashMap<>();
        // The topic key also includes the current user id, so topics cached for another user are
        // not found.
        params.put("lguid", UserHelper.INSTANCE.getUSERID());
        params.put("gid", SkuHelper.INSTANCE.getGROUP_ID());

        BaseModle<List<TopicGeneralTop3>> cacheObject =
                (BaseModle<List<TopicGeneralTop3>>) HttpCacheHelper.getCacheObject(
                        url,
                        params,
                        new TypeToken<BaseModle<List<TopicGeneralTop3>>>() {}
                );
        return (cacheObject != null && cacheObject.getResInfo() != null && cacheObject.getResInfo().size() > 0) ? true : false;
    }

    /**
     * Short-circuits: the topic cache is read only when no labels are cached.
     */
    public boolean hasCachedHomeData() {
        if (hasCachedLabels()) {
            return true;
        } else if (hasCachedTopics()) {
            return true;
        } else {
            return false;
        }
    }
}
