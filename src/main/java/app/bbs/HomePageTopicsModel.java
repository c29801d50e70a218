/*
 * Loads top topics for a user and section, choosing the category-free or category-specific
 * request, and writes each non-null result to ACache as JSON before handing it to the callback.
 * The cache is opened once in the constructor and shared by every call, and each entry key
 * combines the user, category and section ids.
 */
package app.bbs;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.ACache;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.List;

import io.reactivex.disposables.Disposable;

import app.community.api.CommunityService;

public class HomePageTopicsModel {

    public ACache cache;

    public HomePageTopicsModel(Context context) {
        cache = ACache.get(context);
    }

    public void loadHomeTopics(final long userId, final long cateId, long sectionId, int action, final MVPModelCallbacks callback) {


        // cateId 0 requests top topics without a category
        ((cateId == 0) ?
                ServiceGenerator.getBBSService(CommunityService.class).getTopTopics(userId, sectionId, action) :
                ServiceGenerator.getBBSService(CommunityService.class).getTopTopicsInCate(userId, cateId, sectionId, action))
                .compose(RxSchedulers.<List<HomePageTopicsBean>>compose()).subscribe(
                new BaseObserver<List<HomePageTopicsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only delegates to the base class; the Disposable is not kept here.
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(List<HomePageTopicsBean> homePageTopicsBeen) {
                        if (homePageTopicsBeen != null) {
                            // Key is plain concatenation, so userId 7, cateId 0, sectionId 3 gives
                            // "7toptopics03"; the value is the JSON string from
                            // NBSGsonInstrumentation.toJson with a fresh Gson.
                            cache.put(userId + "toptopics" + cateId + sectionId, NBSGsonInstrumentation.toJson(new Gson(), homePageTopicsBeen));//在这里去做缓存
                        }
                        // A null list skips caching but is still passed to onSuccess, so the
                        // callback must cope with null.
                        callback.onSuccess(homePageTopicsBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseBean) {
                        super.onException(baseBean);
                        callback.onException(baseBean);
                    }
                });
    }
}
