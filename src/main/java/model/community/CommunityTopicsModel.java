/*
 * Loads pages of community topics from the BBS service and keeps the latest non-empty page as JSON
 * in the inherited cache. The cache key is built from topic type, paper id and label id.
 * loadTopics picks one of two endpoints, applies the shared Rx schedulers, writes the cache on
 * success and forwards success, error and exception to the given callbacks. getCachedTopics reads
 * the same key back and parses it with Gson.
 */
package model.community;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.List;

import app.bbs.CacheHolder;
import app.community.api.CommunityService;

@NBSInstrumented
public class CommunityTopicsModel extends CacheHolder {

    public CommunityTopicsModel(Context ctx) {
        super(ctx);
    }

    public List<HomePageTopicsBean> getCachedTopics(long topicType, long paperId, long labelId) {
        // The ids are joined around a fixed marker with nothing between paperId and labelId; for
        // example, type 3, paper 12 and label 5 give "3solutionCell125".
        String key = topicType + "solutionCell" + paperId + labelId;
        String json = cache.getAsString(key);
        // An anonymous TypeToken subclass keeps the generic List element type, which List.class
        // alone would lose, so Gson builds HomePageTopicsBean elements.
        Type type = new TypeToken<List<HomePageTopicsBean>>() {
        }.getType();
        return (List<HomePageTopicsBean>) NBSGsonInstrumentation.fromJson(new Gson(), json, type);
    }

    /**
     * A paperId of 0 selects the endpoint without a paper. Page number, page size, label and
     * isShowMember pass through unchanged to either endpoint.
     */
    public void loadTopics(int pageNum, int pageSize, long topicType, long paperId, long labelId,
                           int isShowMember, final MVPModelCallbacks callbacks) {

        // the paper id is only passed on when one is set
        (paperId == 0
                ? ServiceGenerator.getBBSService(CommunityService.class)
                        .getTopicList(pageNum, pageSize, topicType, labelId, isShowMember)
                : ServiceGenerator.getBBSService(CommunityService.class)
                        .getPaperTopicList(pageNum, pageSize, topicType, paperId, labelId, isShowMember))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<HomePageTopicsBean>>() {
                    @Override
                    protected void onSuccess(List<HomePageTopicsBean> t) {
                        // A null or empty page is not cached, so the earlier cached list stays in
                        // place; the callbacks still receive the page as it came.
                        if (t != null && t.size() > 0) {
                            // This key must match the one built in getCachedTopics, or the cached
                            // page would never be read back.
                            String key = topicType + "solutionCell" + paperId + labelId;
                            String json = NBSGsonInstrumentation.toJson(new Gson(), t);
                            cache.put(key, json);
                        }
                        callbacks.onSuccess(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's own handling runs before the caller's callback.
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }
}
