/*
 * Loads a page of HomePageTopicsBean topics from CommunityService and caches each non-empty page
 * as JSON in the inherited cache. The cache key is built from cId, booksId and lastId, and
 * getCachedTopics reads a page back with the same key. Results go to the MVPModelCallbacks, and
 * onLastTopicId receives the id of the last topic in each non-empty page.
 */
package topic;

import android.content.Context;

import app.bbs.CacheHolder;
import app.community.api.CommunityService;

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

import java.util.List;

/**
 *  描述：话题列表模型层
 */

@NBSInstrumented
public class TopicListModel extends CacheHolder {

    public TopicListModel(Context context) {
        super(context);
    }

    /**
     * 描述：加载默认瞎话题列表
     *
     */

    public void loadTopics(final int type, int cateId, final long cId, long booksId, final long lastId, int size, final MVPModelCallbacks callback) {
        (booksId == 0
                ? ServiceGenerator.getBBSService(CommunityService.class).searchTopicsByViewNum(type, cateId, cId, lastId, size)
                : ServiceGenerator.getBBSService(CommunityService.class).searchTopicsByViewNumInCate(type, cateId, cId, booksId, lastId, size))
                .compose(RxSchedulers.<List<HomePageTopicsBean>>compose())
                .subscribe(new BaseObserver<List<HomePageTopicsBean>>() {
                    // The endpoint was chosen by booksId: 0 calls searchTopicsByViewNum, and any
                    // other value calls searchTopicsByViewNumInCate.
                    @Override
                    protected void onSuccess(List<HomePageTopicsBean> baseData) {
                        // Null or empty pages skip caching and onLastTopicId but still reach
                        // callback.onSuccess. Key example: cId 5, booksId 0 and lastId 12 give
                        // "5watchdata012".
                        if (baseData != null && baseData.size() > 0) {
                            cache.put(cId + "watchdata" + booksId + lastId, NBSGsonInstrumentation.toJson(new Gson(),baseData));
                            onLastTopicId(baseData.get(baseData.size() - 1).getId());
                        }
                        callback.onSuccess(baseData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, and then the callback is
                        // told.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });
    }

    /**
     * 获取缓存数据
     */
    public List<HomePageTopicsBean> getCachedTopics(long cId, long booksId, long lastId) {
        // The key format matches loadTopics, so the arguments must equal those the page was loaded
        // with.
        String cachedData = cache.getAsString(cId + "watchdata" + booksId + lastId);
        TypeToken<List<HomePageTopicsBean>> token = new TypeToken<List<HomePageTopicsBean>>() {
        };
        return (List<HomePageTopicsBean>) NBSGsonInstrumentation.fromJson(new Gson(), cachedData, token.getType());
    }

    /**
     * 收到最后一条话题的ID，默认不做处理
     */
    public void onLastTopicId(long lastTopicId) {

    }
}
