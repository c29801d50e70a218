/*
 * Runs the goods-list and recent-buyer requests on the IO scheduler and delivers results on the
 * main thread. Each subscription is added to one CompositeDisposable, so destroy() cancels any
 * request still pending. Goods results are pruned in place by activity type before they reach the
 * listener. Failures are reported as a status code, taken from the server state only when the
 * response itself reports a failed state.
 */
package cet.goods;

import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.RecentBuyEntity;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import com.evdanix.tool_core.helper.AppContextHolder;

import app.http.ResultListener;
import app.http.ResultObserver;
import app.http.ServiceFactory;
import app.http.RetrofitClients;
import app.http.SuccessListener;

public class GoodsPresenter implements GoodsPresenterContract {

    private final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Edits the list in place, removing entries with other types and rewriting some type values.
     * For example, type 8 with status 1 stays but becomes 0, while type 5 is removed.
     */
    private void filterActivities(@Nullable List<CetGoodsEntity> goodsList) {
        if (goodsList == null) return;
        Iterator<CetGoodsEntity> iterator = goodsList.iterator();
        while (iterator.hasNext()) {
            CetGoodsEntity goodsEntity = iterator.next();
            int activityType = goodsEntity.getActivityType();
            //只保留活动类型为 0、7、4、8 的商品
            if (activityType != 0 && activityType != 7 && activityType != 4 && activityType != 8) {
                iterator.remove();
                continue;
            }
            //活动状态为 1 时，类型 4、8 改为 0
            if (goodsEntity.getActivityStatus() == 1 && (activityType == 4 || activityType == 8)) {
                goodsEntity.setActivityType(0);
            }
        }
    }

    @Override
    public void loadRecentBuys(int skuId, SuccessListener<List<RecentBuyEntity>> listener) {
        ServiceFactory.skuService().getRecentBuyStudents(skuId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<List<RecentBuyEntity>>>() {
                    @Override
                    public void onFailure(@org.jetbrains.annotations.Nullable BaseModle<List<RecentBuyEntity>> result, @NotNull Throwable throwable) {
                        // Failure details are dropped; the listener only learns that the call
                        // failed.
                        listener.onError(null);
                    }

                    @Override
                    public void onSuccess(BaseModle<List<RecentBuyEntity>> result) {
                        List<RecentBuyEntity> resInfo = result.getResInfo();
                        // resInfo is passed as is and may be null if the response carries none.
                        listener.onSuccsess(resInfo);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Adding to the composite lets destroy() dispose this request. Completion
                        // needs no action here.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadGoodsList(int skuId, int examType, ResultListener<List<CetGoodsEntity>> resultListener) {
        // This service call takes examType first, then skuId.
        RetrofitClients.ketangService().getCommodityList(examType, skuId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<com.evdanix.cet.entity.BaseModle<List<CetGoodsEntity>>>(AppContextHolder.getApplication(), true) {
                    @Override
                    public void onStateFailed(com.evdanix.cet.entity.BaseModle<List<CetGoodsEntity>> listBaseModle) {
                        // Only this path forwards the server's own state code. Every other failure
                        // reports 0.
                        resultListener.onStatusCode(listBaseModle.getState());
                    }

                    @Override
                    public void onFailure(Throwable e, com.evdanix.cet.entity.BaseModle<List<CetGoodsEntity>> t) {
                        resultListener.onStatusCode(0);
                    }

                    @Override
                    public void onNetworkError() {
                        resultListener.onStatusCode(0);
                    }

                    @Override
                    public void onNoResInfo() {
                        resultListener.onStatusCode(0);
                    }

                    @Override
                    public void onSuccess(com.evdanix.cet.entity.BaseModle<List<CetGoodsEntity>> baseModle) {
                        List<CetGoodsEntity> resInfo = baseModle.getResInfo();
                        // Filtering runs before onResult, so listeners only ever see the pruned
                        // list.
                        filterActivities(resInfo);
                        resultListener.onResult(resInfo, false);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        compositeDisposable.add(d);
                        // onStart fires after the disposable is registered, so a listener that
                        // calls destroy() from onStart also cancels this request.
                        resultListener.onStart();
                    }

                    @Override
                    public void onComplete() {
                        resultListener.onFinish();
                    }
                });
    }

    @Override
    public void destroy() {
        // Once disposed, an RxJava CompositeDisposable immediately disposes anything added later.
        // Loads started after destroy() are therefore cancelled on subscribe.
        compositeDisposable.dispose();
        compositeDisposable.dispose();
    }
}
