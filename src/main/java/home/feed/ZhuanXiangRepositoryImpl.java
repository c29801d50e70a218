/*
 * Supplies the home page's special-project entries from HttpCacheHelper entries and network
 * requests. The getZhuanXiangList and getDraleLorSpecial methods read the cache synchronously by
 * rebuilding a URL and parameters. The load methods call ServiceFactory.baseService() and deliver
 * results to the listener on the main thread. The mock-exam special is built from local drawable
 * and string resources and offered only when the exam config has an id: positive on the network
 * path, non-zero on the cached one.
 */
package home.feed;

import android.content.Context;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.entity.MainPageFakeSpecial;
import com.evdanix.cet.entity.mokao.ModelExamAllInfo;
import com.evdanix.cet.http.url.HttpUrl;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;
import mainthread.MainThreadSchedulers;
import app.http.ServiceFactory;
import workers.WorkerSchedulers;

public class ZhuanXiangRepositoryImpl implements ZhuanXiangRepository {

    @Override
    public List<HomeZhuanXiangInfo> getZhuanXiangList(int skuId, int appType) {
        // The cache key is this URL plus skuId and appType as integers; a different URL or
        // parameter type misses the cache.
        String ENGLISH_URL_ENV = HttpUrl.getENGLISH_URL_ENV();
        String url = new StringBuffer(ENGLISH_URL_ENV)
                .append("learn-app/en-item/get-items")
                .toString();
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("appType", appType);
        BaseModle<List<HomeZhuanXiangInfo>> baseModule = (BaseModle<List<HomeZhuanXiangInfo>>) HttpCacheHelper.getCacheObject(
                url,
                params,
                new TypeToken<BaseModle<List<HomeZhuanXiangInfo>>>() {
                }
        );
        // Null when nothing is cached; the list inside may also be null.
        return baseModule == null ? null : baseModule.getResInfo();
    }

    @Override
    public List<MainPageFakeSpecial> getFakeSpecials(Context context) {
        // Always one entry, the real-subject special, built from resources with no network or
        // cache access.
        List<MainPageFakeSpecial> mainPageFakeSpecials = new ArrayList<>();
        mainPageFakeSpecials.add(new MainPageFakeSpecial(
                R.drawable.cet_main_page_special_real_subject,
                context.getString(R.string.cet_main_page_special_project_real_subject_text)
        ));
        return mainPageFakeSpecials;
    }

    @Override
    public void loadDraleLorSpecial(Context context, int skuId, int appType, int userId,
                                    final OnHttpResponseListenner2<MainPageFakeSpecial> listener) {
        // observeOn before subscribeOn still gives main-thread delivery with the request on the
        // background scheduler, because subscribeOn applies to the upstream subscription wherever
        // it is placed.
        ServiceFactory.baseService()
                .getItemConfigs(skuId, appType, "mock-exam", userId)
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribeOn(WorkerSchedulers.background())
                .subscribe(new ApiObserver<BaseModle<ModelExamAllInfo>>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(@Nullable BaseModle<ModelExamAllInfo> modle, @NotNull Throwable e) {
                        // The server's failure payload is dropped; the listener gets null with the
                        // cause.
                        listener.onFailure(null, e);
                    }

                    @Override
                    public void onSuccess(BaseModle<ModelExamAllInfo> baseModle) {
                        ModelExamAllInfo modelExamAllInfo = baseModle.getResInfo();
                        // Only a config with a positive id yields the special; otherwise the
                        // listener succeeds with null, so callers must handle a null value.
                        if (modelExamAllInfo != null && modelExamAllInfo.getId() > 0) {
                            MainPageFakeSpecial mainPageFakeSpecial =
                                    new MainPageFakeSpecial(R.drawable.cet_main_page_special_project_mokao,
                                    context.getString(R.string.cet_main_page_special_project_mokao_text));
                            listener.onSuccsess(mainPageFakeSpecial);
                        } else {
                            listener.onSuccsess(null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        listener.onSubscribe(disposable);
                    }
                });
    }

    @Override
    public MainPageFakeSpecial getDraleLorSpecial(Context context, int skuId, int appType, int userId) {
        String ENGLISH_URL_ENV = HttpUrl.getENGLISH_URL_ENV();
        String url = new StringBuffer(ENGLISH_URL_ENV)
                .append("/learn-app/en-item/get-item-configs")
                .toString();
        // The key includes skuId, the mock-exam type, appType and userId, so cached configs are
        // per user.
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("type", "mock-exam");
        params.put("appType", appType);
        params.put("userId", userId);
        BaseModle<ModelExamAllInfo> baseModle =
                (BaseModle<ModelExamAllInfo>) HttpCacheHelper.getCacheObject(
                        url,
                        params,
                        new TypeToken<BaseModle<ModelExamAllInfo>>() {
                        }
                );
        MainPageFakeSpecial fakeExamSpecial =
                new MainPageFakeSpecial(
                        R.drawable.cet_main_page_special_project_mokao,
                        context.getString(R.string.cet_main_page_special_project_mokao_text)
                );
        // A missing entry, a null resInfo or an id of 0 gives null; any other id, including a
        // negative one, returns the special built above.
        return (baseModle == null
                || baseModle.getResInfo() == null
                || baseModle.getResInfo().getId() == 0) ? null : fakeExamSpecial;
    }

    @Override
    public void loadZhuanXiangList(int skuId, int appType,
                                   @NotNull final OnHttpResponseListenner2<BaseModle<List<HomeZhuanXiangInfo>>> listener) {
        ServiceFactory.baseService()
                .getEnItems(skuId, appType)
                .subscribeOn(WorkerSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<List<HomeZhuanXiangInfo>>>() {
                    @Override
                    public void onFailure(@Nullable BaseModle<List<HomeZhuanXiangInfo>> modle, @NotNull Throwable e) {
                        // The failure payload is dropped and the listener gets null with the
                        // cause.
                        listener.onFailure(null, e);
                    }

                    @Override
                    public void onSuccess(BaseModle<List<HomeZhuanXiangInfo>> baseModule) {
                        // The whole BaseModle is handed on without any check of its resInfo.
                        listener.onSuccsess(baseModule);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        listener.onSubscribe(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Searches only the cached list, never the network, and returns the first item whose name
     * equals the given one; it returns null when there is no cache or no match. name must not be
     * null, since equals is called on it.
     */
    public HomeZhuanXiangInfo findZhuanXiangByName(int skuId, int appType, String name) {
        List<HomeZhuanXiangInfo> infos = getZhuanXiangList(skuId, appType);
        if (infos != null && infos.size() > 0) {
            for (HomeZhuanXiangInfo zhuanXiangInfo : infos) {
                if (name.equals(zhuanXiangInfo.getName())) {
                    return zhuanXiangInfo;
                }
            }
        }
        return null;
    }
}
