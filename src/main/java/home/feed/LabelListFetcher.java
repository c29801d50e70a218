/*
 * Requests the home feed labels for a group id and turns the result into callbacks on an optional
 * listener. loadLabels subscribes a LabelListCallback with background execution and main-thread
 * delivery, then returns the observable it subscribed to. On failure the callback either passes on
 * the server's own payload or, for other causes such as a network error, falls back to the label
 * list cached under the same URL and group id.
 */
package home.feed;

import android.util.Log;

import com.evdanix.duiba.base_core.api.xlog.XlogApi;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import app.forum.api.TalkServices;
import io.reactivex.Observable;
import mainthread.MainThreadSchedulers;
import workers.WorkerSchedulers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LabelListFetcher {

    /**
     * The returned observable is the source itself, without the schedulers applied here.
     */
    public @NotNull Observable<BaseModle<List<LabelLunTanHomeSearch>>> loadLabels(long gid,
                                                                                  @Nullable OnHttpResponseListenner2<List<LabelLunTanHomeSearch>> listener) {
        Observable<BaseModle<List<LabelLunTanHomeSearch>>> observable = TalkServices.Companion.getServices().getLabels(gid);
        observable.subscribeOn(WorkerSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new LabelListCallback(listener, gid));
        return observable;
    }

    /**
     * Keeps the listener and gid so the failure path can rebuild the cache key; the listener may
     * be null, and then every callback is dropped.
     */
    public static final class LabelListCallback extends ApiObserver<BaseModle<List<LabelLunTanHomeSearch>>> {
        private final OnHttpResponseListenner2<List<LabelLunTanHomeSearch>> listener;
        private final long gid;

        LabelListCallback(OnHttpResponseListenner2<List<LabelLunTanHomeSearch>> listener, long gid) {
            super();
            this.listener = listener;
            this.gid = gid;
        }

        @Override
        public void onSuccess(@NotNull BaseModle<List<LabelLunTanHomeSearch>> baseModule) {
            List<LabelLunTanHomeSearch> resInfo = baseModule.getResInfo();
            // A null resInfo is dropped silently, so the listener gets neither success nor failure
            // for that response.
            if (resInfo == null) return;
            OnHttpResponseListenner2<List<LabelLunTanHomeSearch>> listener = this.listener;
            if (listener != null) {
                listener.onSuccsess(resInfo);
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onFailure(@Nullable BaseModle<List<LabelLunTanHomeSearch>> modle, @NotNull Throwable e) {
            XlogApi.INSTANCE.e("ChildStudyForumFragment2", "getTopicListLunTanHomeMainFiltrateLabel onFailure e = " + Log.getStackTraceString(e));
            // Unless the server reported no data or a wrong state, the cached labels are handed over instead
            if (Objects.equals(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO()) || Objects.equals(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())) {
                OnHttpResponseListenner2<List<LabelLunTanHomeSearch>> listener = this.listener;
                if (listener != null) {
                    // Hands over the payload the server sent with the no-data or wrong-state
                    // answer, or null if none came.
                    listener.onFailure(modle != null ? modle.getResInfo() : null, e);
                }
            } else {

                // The key must match the one used when labels were cached: base URL plus
                // label/g-lbs, with gid as the only parameter.
                String url = HttpUrlUtils.Companion.getBaseUrl() + "label/g-lbs";
                Map<String, Object> params = Collections.singletonMap("gid", gid);
                // Widened to the raw listener type so the cached object's untyped resInfo can be
                // passed on.
                OnHttpResponseListenner listener = this.listener;
                if (listener != null) {
                    BaseModle cacheObject = (BaseModle) HttpCacheHelper.getCacheObject(url, params, new TypeToken<BaseModle<List<? extends LabelLunTanHomeSearch>>>() {
                    });
                    // With no cache entry, the listener gets null alongside the error.
                    listener.onFailure(cacheObject != null ? cacheObject.getResInfo() : null, e);
                }
            }
        }

        @Override
        public void onSubscribe(@NotNull Disposable disposable) {
            OnHttpResponseListenner2<List<LabelLunTanHomeSearch>> listener = this.listener;
            // Forwards the disposable so the caller can dispose the request.
            if (listener != null) {
                listener.onSubscribe(disposable);
            }
        }
    }
}
