/*
 * Fills a home page view with a list of HomeZhuanXiangInfo entries plus a list of
 * MainPageFakeSpecial cards. loadLocalSpecials shows the values the model returns locally and then
 * calls fetchSpecials, which requests the list over the network and passes it to loadSpecials.
 * loadSpecials requests one extra special for the current user and combines the two results. Sku,
 * app type and user id are read from the global helpers on each call, and every request hands its
 * disposable to showSpecialDetail.
 */
package app.presenter2;

import android.content.Context;

import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.entity.MainPageFakeSpecial;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import home.feed.ZhuanXiangRepository;
import home.feed.ZhuanXiangRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import ui.view.SpecialView;

/**
 * 说明 首页专享presenter
 */
public class HomeSpecialPresenter {
    ZhuanXiangRepository model = new ZhuanXiangRepositoryImpl();
    SpecialView view = null;

    public HomeSpecialPresenter(SpecialView view) {
        this.view = view;
    }


    /**
     * list may be null, either from a null response or from a failed list request.
     */
    private void loadSpecials(List<HomeZhuanXiangInfo> list) {
        Context context = this.view.getHostContext();
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        int appTypeId = AppTypeHelper.INSTANCE.getAPP_TYPE();
        int userId = UserHelper.INSTANCE.getUSERID();
        model.loadDraleLorSpecial(context, skuId, appTypeId, userId, new OnHttpResponseListenner2<MainPageFakeSpecial>() {
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                view.showSpecialDetail(disposable);
            }

            @Override
            public void onSuccsess(@Nullable MainPageFakeSpecial mainPageFakeSpecial) {
                List<MainPageFakeSpecial> specials = new ArrayList();
                // && binds tighter than ||, so the fixed specials are added when the list has
                // entries or the user special exists. For example, a list of 2 entries with a null
                // special gives only the fixed specials, while an empty list with a special gives
                // the fixed specials followed by that special.
                if (list != null && list.size() > 0 || mainPageFakeSpecial != null) {
                    specials.addAll(model.getFakeSpecials(view.getHostContext()));
                }
                if (mainPageFakeSpecial != null) {
                    specials.add(mainPageFakeSpecial);
                }
                view.showSpecialList(list, specials);
                // Success always makes the section visible, even when both lists come out empty.
                view.setVisibleState(true);
            }


            @Override
            public void onFailure(@Nullable MainPageFakeSpecial mainPageFakeSpecial, @NotNull Throwable throwable) {
                // On failure, the section stays visible only if the list has entries, in which
                // case it is shown with the fixed specials; otherwise both lists are cleared to
                // null and the section is hidden.
                if (list != null && list.size() > 0) {
                    List<MainPageFakeSpecial> specials = new ArrayList();
                    specials.addAll(model.getFakeSpecials(view.getHostContext()));
                    view.showSpecialList(list, specials);
                    view.setVisibleState(true);
                } else {
                    view.showSpecialList(null, null);
                    view.setVisibleState(false);
                }
            }
        });
    }

    public void fetchSpecials() {
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        int appTypeId = AppTypeHelper.INSTANCE.getAPP_TYPE();
        model.loadZhuanXiangList(skuId, appTypeId, new OnHttpResponseListenner2<BaseModle<List<HomeZhuanXiangInfo>>>() {
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                view.showSpecialDetail(disposable);
            }

            @Override
            public void onSuccsess(@Nullable BaseModle<List<HomeZhuanXiangInfo>> listBaseModle) {
                // A null response is treated like an empty list.
                List<HomeZhuanXiangInfo> list = listBaseModle != null ? listBaseModle.getResInfo() : null;
                loadSpecials(list);
            }


            @Override
            public void onFailure(@Nullable BaseModle<List<HomeZhuanXiangInfo>> listBaseModle, @NotNull Throwable throwable) {
                // A failed list request still goes on to the user special request, with a null
                // list.
                loadSpecials(null);
            }
        });
    }

    public void loadLocalSpecials() {
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        int appTypeId = AppTypeHelper.INSTANCE.getAPP_TYPE();
        Context context = this.view.getHostContext();

        // Locally held data is shown first, and the results from fetchSpecials replace it when
        // they arrive.
        List<HomeZhuanXiangInfo> list = model.getZhuanXiangList(skuId, appTypeId);

        int userId = UserHelper.INSTANCE.getUSERID();
        MainPageFakeSpecial mainPageFakeSpecial = this.model.getDraleLorSpecial(context, skuId, appTypeId, userId);


        List<MainPageFakeSpecial> specials = new ArrayList();
        if (list != null && list.size() > 0 || mainPageFakeSpecial != null) {
            specials.addAll(model.getFakeSpecials(context));
        }
        if (mainPageFakeSpecial != null) {
            specials.add(mainPageFakeSpecial);
        }
        this.view.showSpecialList(list, specials);

        // The loading state is true exactly when there is something to show, by the same rule used
        // to build the special list above.
        this.view.setLoadingState(list != null && list.size() > 0 || mainPageFakeSpecial != null);

        fetchSpecials();
    }
}
