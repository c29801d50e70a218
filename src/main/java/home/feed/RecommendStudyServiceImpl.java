/*
 * Loads recommended study items and live sessions for the current SKU by combining HttpCacheHelper
 * entries with network requests. Recommended items are served from cache first and then from the
 * network, and the cache is reused when the request fails. Live sessions come from two merged
 * requests, today's lives and a recent list; results are collected until completion and then
 * narrowed by filterLiveRooms to a live room and at most one subscribed session. The second
 * argument of ResultListener.onResult is true for cached data and false for fresh data.
 */
package home.feed;

import android.text.TextUtils;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.cet.http.url.HttpUrl;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.evdanix.openlive.bean.OpenLive;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.UserInfoUtils;
import io.reactivex.disposables.Disposable;
import com.trello.rxlifecycle2.LifecycleProvider;
import app.util3.LiveSubscribeHelper;
import mainthread.MainThreadSchedulers;
import app.http.ResultListener;
import app.http.ResultObserver;
import app.http.RetrofitClients;
import app.http.UrlBuilder;
import workers.WorkerSchedulers;

@NBSInstrumented
public class RecommendStudyServiceImpl implements RecommendStudyService {

    /**
     * Looks up the JSON stored for live/findToday with skuId, as a string, as the only parameter;
     * an empty entry or any parse error gives null.
     */
    private List<OpenLive> getCachedLiveList() {
        String url = UrlBuilder.ketangBaseUrl() + "live/findToday";
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", String.valueOf(SkuHelper.INSTANCE.getSKU_ID_CURRENT()));
        String cacheKey = HttpCacheHelper.newKey(url, params);
        try {
            // Checked first so that an absent entry returns null without a parse attempt.
            if (TextUtils.isEmpty(HttpCacheHelper.get(cacheKey))) {
                return null;
            }
            BaseModle<List<OpenLive>> model = (BaseModle<List<OpenLive>>) NBSGsonInstrumentation.fromJson(new Gson(),
                    HttpCacheHelper.get(cacheKey),
                    new TypeToken<BaseModle<List<OpenLive>>>() {
                    }.getType());
            return model.getResInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same scheme as getCachedLiveList, keyed by recommendation type and SKU id, both as strings;
     * any failure gives null.
     */
    private List<RecommendStudy> getCachedRecommendList(int recommendType) {
        String url = HttpUrl.getENGLISH_URL_ENV() + "learn-app/recommend/list";
        Map<String, Object> params = new HashMap<>();
        params.put("type", String.valueOf(recommendType));
        params.put("skuId", String.valueOf(SkuHelper.INSTANCE.getSKU_ID_CURRENT()));
        String key = HttpCacheHelper.newKey(url, params);
        try {
            if (TextUtils.isEmpty(HttpCacheHelper.get(key))) {
                return null;
            }
            BaseModle<List<RecommendStudy>> modle = (BaseModle<List<RecommendStudy>>) NBSGsonInstrumentation.fromJson(new Gson(),
                    HttpCacheHelper.get(key),
                    new TypeToken<BaseModle<List<RecommendStudy>>>() {
                    }.getType());
            return modle.getResInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reduces the lives to at most two entries: the live room first, then a subscribed live for
     * tomorrow or, failing that, for today. For example, a live room plus subscriptions for both
     * days gives [live room, tomorrow]. With fetchCache set, nothing is added next to a live room.
     * Null or empty input gives null, while input with no match gives an empty list.
     */
    private List<OpenLive> filterLiveRooms(List<OpenLive> openLives, boolean fetchCache) {
        if (openLives != null && openLives.size() > 0) {
            // The lookups below search the list returned by prepareLives, not the raw input.
            openLives = LiveSubscribeHelper.prepareLives(openLives);
            OpenLive tomorrowSubscribeOpenLive = LiveSubscribeHelper.findTomorrowSubscribed(openLives);
            OpenLive todaySubscribeOpenLive = LiveSubscribeHelper.findTodaySubscribed(openLives);
            OpenLive openLive = LiveSubscribeHelper.findLiveRoom(openLives);
            List<OpenLive> openLiveList = new ArrayList<>();
            // From the cache only the live room is taken; otherwise a subscribed live may follow it
            if (fetchCache && openLive != null) {
                openLiveList.add(openLive);
            } else if (openLive != null) {
                openLiveList.add(openLive);
                if (tomorrowSubscribeOpenLive != null) {
                    openLiveList.add(tomorrowSubscribeOpenLive);
                } else if (todaySubscribeOpenLive != null) {
                    openLiveList.add(todaySubscribeOpenLive);
                }
            } else if (tomorrowSubscribeOpenLive != null) {
                openLiveList.add(tomorrowSubscribeOpenLive);
            } else if (todaySubscribeOpenLive != null) {
                openLiveList.add(todaySubscribeOpenLive);
            }
            return openLiveList;
        }
        return null;
    }

    @Override
    public void loadRecommendStudies(int recommendType, LifecycleProvider provider,
            final ResultListener<List<RecommendStudy>> listener) {
        // Read before the request so the cached list can be shown at once and reused by the
        // failure callbacks below.
        final List<RecommendStudy> cacheList = getCachedRecommendList(recommendType);
        if (cacheList != null) {
            // The listener may therefore get onResult twice: cached data with true first, then
            // fresh data with false.
            listener.onResult(cacheList, true);
        }

        RetrofitClients.englishService().getRecommendStudy(recommendType, SkuHelper.INSTANCE.getSKU_ID_CURRENT())
                .compose(provider.bindToLifecycle())
                .subscribeOn(WorkerSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseModle<List<RecommendStudy>>>(false) {

                    @Override
                    public void onNoResInfo() {
                        // When the server sends no resInfo, the cached list is shown again if
                        // there is one; otherwise onStart is called.
                        if (cacheList != null) {
                            listener.onResult(cacheList, true);
                        } else {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onStateFailed(BaseModle<List<RecommendStudy>> modle) {
                        if (cacheList != null) {
                            listener.onResult(cacheList, true);
                        } else {
                            // Status code 0 is reported only when there is no cached list to show
                            // instead.
                            listener.onStatusCode(0);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, BaseModle<List<RecommendStudy>> modle) {
                        if (cacheList != null) {
                            listener.onResult(cacheList, true);
                        } else {
                            listener.onStatusCode(0);
                        }
                    }

                    @Override
                    public void onSuccess(BaseModle<List<RecommendStudy>> modle) {
                        // Fresh results are passed as they are, without a null check on resInfo.
                        listener.onResult(modle.getResInfo(), false);
                    }

                    @Override
                    public void onNetworkError() {
                        // A network error only calls onFinish and does not fall back to the cached
                        // list.
                        listener.onFinish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    @Override
    public void loadLiveList(LifecycleProvider provider, final ResultListener<List<OpenLive>> listener) {
        // Both requests use the current SKU and user id; the recent list is requested with the
        // argument 7.
        Observable<BaseModle<List<OpenLive>>> liveObservable =
                RetrofitClients.ketangService().getTodayLives(
                        SkuHelper.INSTANCE.getSKU_ID_CURRENT(),
                        1,
                        UserInfoUtils.getUserId2()
                );

        Observable<BaseModle<List<OpenLive>>> recentLiveListObservable = RetrofitClients.ketangService()
                        .getRecentLiveList(
                                SkuHelper.INSTANCE.getSKU_ID_CURRENT(),
                                7,
                                UserInfoUtils.getUserId2());

        // Accumulator for this call only: onSuccess adds to it from both merged streams, and
        // onComplete reads it once.
        final List<OpenLive> lives = new ArrayList<>();

        // merge emits each response as it arrives, so onSuccess can run once per source and the
        // order between the two sources is not fixed.
        Observable.merge(liveObservable, recentLiveListObservable)
                .compose(provider.bindToLifecycle())
                .subscribeOn(WorkerSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseModle<List<OpenLive>>>() {

                    @Override
                    public void onSuccess(BaseModle<List<OpenLive>> modle) {
                        if (modle.getResInfo() != null) {
                            lives.addAll(modle.getResInfo());
                        }
                    }

                    @Override
                    public void onNoResInfo() {
                        // With no resInfo, cached lives are filtered with fetchCache set and shown
                        // as cached data; if nothing remains, onStart is called.
                        List<OpenLive> openLiveList = getCachedLiveList();
                        openLiveList = filterLiveRooms(openLiveList, true);
                        if (openLiveList != null && openLiveList.size() > 0) {
                            listener.onResult(openLiveList, true);
                        } else {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onStateFailed(BaseModle<List<OpenLive>> modle) {
                        // State and request failures report status 0 without trying the cache.
                        listener.onStatusCode(0);
                    }

                    @Override
                    public void onFailure(Throwable throwable, BaseModle<List<OpenLive>> modle) {
                        listener.onStatusCode(0);
                    }

                    @Override
                    public void onNetworkError() {

                    }

                    @Override
                    public void onComplete() {
                        // Runs after both sources have finished; an empty or null selection ends
                        // with onFinish instead of a result.
                        List<OpenLive> openLiveList = filterLiveRooms(lives, false);
                        if (openLiveList != null && openLiveList.size() > 0) {
                            listener.onResult(openLiveList, false);
                        } else {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }
}
