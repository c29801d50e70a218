/*
 * Fetches live lists over the network through Retrofit's OpenLiveService: each of the three
 * methods calls a different endpoint with the key from LiveSubscribeHelper, applies
 * RxSchedulerTransformer and reports through a ResultSubscriber. Each one turns a null or empty
 * list into onEmpty and a non-empty list into onSuccess with hasNext false. The Disposable of each
 * subscription is added to one CompositeDisposable shared by the instance, so all requests it
 * starts are tracked together.
 */
package openlive.source;

import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.account.UserInfoUtils;
import app.util3.LiveSubscribeHelper;
import liveapi.OpenLiveService;
import liveapi.ResponseListener;
import liveapi.ResultSubscriber;
import app.network4.RetrofitManager;
import app.network4.RxSchedulerTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import openlive.OpenLiveRepository;

public final class OpenLiveRemoteSource implements OpenLiveRepository {
    /**
     * Holds the Disposable of each request this instance starts, across all three methods.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void loadOpenLives(@NotNull final ResponseListener<List<OpenLive>> onResponseListener) {
        RetrofitManager.getService(OpenLiveService.class)
                .getOpenLivesByType(LiveSubscribeHelper.getKey(), 7, UserInfoUtils.getUserId2())
                .compose(RxSchedulerTransformer.<com.evdanix.openlive.bean.BaseModle<List<OpenLive>>>create())
                .subscribe(new ResultSubscriber<List<OpenLive>>(onResponseListener) {
                    @Override
                    protected void handleData(@Nullable List<OpenLive> openLives) {
                        // This endpoint never reports more pages, since hasNext is always false.
                        if (openLives != null && !openLives.isEmpty()) {
                            onResponseListener.onSuccess((List<OpenLive>) openLives, false);
                        } else {
                            onResponseListener.onEmpty();
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // The parent's onSubscribe runs before tracking, so ResultSubscriber's own
                        // setup still happens.
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }


    @Override
    @JvmOverloads
    public void loadMoreOpenLives(@NotNull final ResponseListener<List<OpenLive>> onResponseListener, int type) {
        RetrofitManager.getService(OpenLiveService.class)
                .getOpenLivesPage(LiveSubscribeHelper.getKey(), type)
                .compose(RxSchedulerTransformer.<com.evdanix.openlive.bean.BaseModle<List<OpenLive>>>create())
                .subscribe(new ResultSubscriber<List<OpenLive>>(onResponseListener) {
                    @Override
                    protected void handleData(@Nullable List<OpenLive> openLives) {
                        if (openLives != null && !openLives.isEmpty()) {
                            onResponseListener.onSuccess((List<OpenLive>) openLives, false);
                        } else {
                            onResponseListener.onEmpty();
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    @Override
    public void refreshOpenLives(@NotNull final ResponseListener<List<OpenLive>> onResponseListener) {
        RetrofitManager.getService(OpenLiveService.class)
                .getOpenLivesAll(LiveSubscribeHelper.getKey(), 0, UserInfoUtils.getUserId2())
                .compose(RxSchedulerTransformer.<com.evdanix.openlive.bean.BaseModle<List<OpenLive>>>create())
                .subscribe(new ResultSubscriber<List<OpenLive>>(onResponseListener) {
                    @Override
                    protected void handleData(@Nullable List<OpenLive> openLives) {
                        if (openLives != null && !openLives.isEmpty()) {
                            onResponseListener.onSuccess((List<OpenLive>) openLives, false);
                        } else {
                            onResponseListener.onEmpty();
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }
}
