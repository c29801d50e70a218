/*
 * Fetches one page of topics from the community service and stores each successful page as JSON in
 * the inherited cache. It can also read such pages back for the same group, category and start id.
 * requestTopics picks the plain or the in-category endpoint, writes the page under a key built
 * from groupId, "choicetopics", cateId and startId, records the last topic's id, and then forwards
 * the outcome to the caller's MVPModelCallbacks. loadCachedTopics rebuilds the same key to read a
 * page back.
 */
package app.community;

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

import app.bbs.CacheHolder;
import app.community.api.CommunityService;

import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class ChoiceTopicModel extends CacheHolder {
    /**
     * Id of the last topic on the most recent non-empty page; it stays 0 until such a page
     * arrives, and an empty page leaves it unchanged.
     */
    private long lastTopicId;

    public ChoiceTopicModel(Context context) {
        super(context);
    }

    public List<HomePageTopicsBean> loadCachedTopics(long groupId, long cateId, long startId) {
        // The key joins the values with no separator, e.g. groupId 12, cateId 0 and startId 345
        // give "12choicetopics0345", which is the same key requestTopics writes for that page.
        String cachedJson = cache.getAsString(new StringBuilder(String.valueOf(groupId)).append("choicetopics").append(cateId).append(startId).toString());
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // HomePageTopicsBean objects rather than plain maps.
        Type listType = new TypeToken<List<HomePageTopicsBean>>() {
        }.getType();
        return (List) NBSGsonInstrumentation.fromJson(new Gson(), cachedJson, listType);
    }

    public long getLastTopicId() {
        return lastTopicId;
    }

    public void requestTopics(long ownerId, int type, long groupId, long cateId, long startId, int pageSize, MVPModelCallbacks callbacks) {
        // without a category the plain list is requested, otherwise the category list
        (cateId == 0L
                ? ServiceGenerator.getBBSService(CommunityService.class).getTeacherTopics(ownerId, type, groupId, startId, pageSize)
                : ServiceGenerator.getBBSService(CommunityService.class).getTeacherTopicsInCate(ownerId, type, groupId, cateId, startId, pageSize))
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<List<HomePageTopicsBean>>() {
            @Override
            protected void onSuccess(List<HomePageTopicsBean> list) {
                // A null page is neither cached nor used for lastTopicId, but it is still passed
                // on to the caller.
                if (list != null) {
                    cache.put(new StringBuilder(String.valueOf(groupId)).append("choicetopics").append(cateId).append(startId).toString(), NBSGsonInstrumentation.toJson(new Gson(), list));
                    // An empty list is still cached, so it replaces any older copy of that page
                    // while keeping the previous lastTopicId.
                    if (!list.isEmpty()) {
                        setLastTopicId(list.get(list.size() - 1).getId());
                    }
                }
                callbacks.onSuccess(list);
            }

            @Override
            public void onError(Throwable e) {
                // super runs first so the base observer does its own handling, and only then is
                // the caller told.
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

    public void setLastTopicId(long j) {
        lastTopicId = j;
    }
}
