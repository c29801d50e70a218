/*
 * Fetches goods lists with Retrofit and caches the JSON per SKU in ConfigStore, under a key built
 * from the list URL plus skuId. hasGoodsChanged compares a fresh list against that cache.
 * requestGoodsList writes successful results into the cache. readCachedGoodsList and
 * cacheGoodsList must build identical keys, or reads will miss writes.
 */
package cet.goods;

import android.text.TextUtils;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helper.SharedPrefsHelper;

import app.cache.ConfigStore;

import retrofit2.Call;

import app.http.RetrofitClients;
import app.http.ToastCallback;
import app.http.UrlBuilder;

@NBSInstrumented
public class GoodsCacheRepository implements GoodsRepository {
    @Override
    public boolean hasGoodsChanged(ArrayList<CetGoodsEntity> newList, int skuId) {
        // A stored "has new" flag forces a true result before any list comparison.
        boolean currentSkuGoodsListHasNew = SharedPrefsHelper.getBoolean(ApplicationHelper.Companion.getMAppContext(), "currentSkuGoodsListHasNewShareKey", false);
        if (currentSkuGoodsListHasNew) {
            return true;
        }
        if (newList == null || newList.size() == 0) {
            return false;
        }
        List<CetGoodsEntity> oldList = readCachedGoodsList(skuId);
        // No cache, or unreadable cache, counts as unchanged rather than new.
        if (oldList == null) {
            return false;
        }
        if (newList.size() > oldList.size()) {
            return true;
        }
        // Same-size lists are compared order-independently by sorting both. This sorts the
        // caller's list in place and relies on the entities' compareTo and equals.
        if (newList.size() == oldList.size()) {
            Collections.sort(newList);
            Collections.sort(oldList);
            return !oldList.equals(newList);
        }
        // For a shorter new list, the result is true only if some new entry is absent from the
        // cache. For example, 3 new entries that are all among 5 cached ones give false.
        for (CetGoodsEntity entity : newList) {
            if (!oldList.contains(entity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Call<BaseModle<List<CetGoodsEntity>>> requestGoodsList(int skuId, int examType, final OnHttpResponseListenner<List<CetGoodsEntity>> listener) {
        // The call is enqueued asynchronously and also returned, so the caller can cancel it.
        Call<BaseModle<List<CetGoodsEntity>>> call = RetrofitClients.ketangService().getCommodityListCall(skuId, examType);
        call.enqueue(new ToastCallback<BaseModle<List<CetGoodsEntity>>>(ApplicationHelper.Companion.getMAppContext()) {
            @Override
            public void handleError(Throwable e, BaseModle<List<CetGoodsEntity>> t) {
                // An error whose body still carries resInfo passes that data to the listener and
                // leaves the cache as it is.
                if (t != null && t.getResInfo() != null) {
                    List<CetGoodsEntity> resInfo = t.getResInfo();
                    listener.onFailure(resInfo, e);
                    return;
                }
                listener.onFailure(null, e);
                // With no usable body, the cached list for this SKU is cleared.
                cacheGoodsList(skuId, null);
            }

            @Override
            public void handleSuccess(BaseModle<List<CetGoodsEntity>> response) {
                if (response == null) {
                    // A missing body or resInfo is treated as an error with a null body, so it
                    // reports null and clears the cache.
                    handleError(new Throwable("data is null"), null);
                    return;
                }
                List<CetGoodsEntity> list = response.getResInfo();
                if (list == null) {
                    handleError(new Throwable("data is null"), null);
                    return;
                }
                listener.onSuccsess(list);
                cacheGoodsList(skuId, list);
            }
        });
        return call;
    }

    public ArrayList<CetGoodsEntity> readCachedGoodsList(int skuId) {
        // Must match the URL and parameters in cacheGoodsList so that both produce the same key.
        String cacheUrl = UrlBuilder.ketangBaseUrl() + "commodity/commodityListForEnglish";
        Map<String, Object> map = new HashMap<>(1);
        map.put("skuId", skuId);
        String key = HttpCacheHelper.newKey(cacheUrl, map);
        ConfigStore store = ConfigStore.getInstance(ApplicationHelper.Companion.getMAppContext());
        String savedData = store.getString(key);
        // An empty or absent entry returns null, which is how cleared caches read back.
        if (TextUtils.isEmpty(savedData)) {
            return null;
        }
        Type type = new TypeToken<List<CetGoodsEntity>>() {
        }.getType();
        try {
            Gson gson = new Gson();
            return (ArrayList<CetGoodsEntity>) NBSGsonInstrumentation.fromJson(gson, savedData, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void cacheGoodsList(int skuId, List<CetGoodsEntity> list) {
        String cacheUrl = UrlBuilder.ketangBaseUrl() + "commodity/commodityListForEnglish";
        Map<String, Object> map = new HashMap<>(1);
        map.put("skuId", skuId);
        String key = HttpCacheHelper.newKey(cacheUrl, map);
        ConfigStore store = ConfigStore.getInstance(ApplicationHelper.Companion.getMAppContext());
        // A null or empty list deletes the key instead of storing "[]". A later read then returns
        // null.
        if (list == null || list.size() == 0) {
            store.remove(key);
            return;
        }
        Gson gson = new Gson();
        String value = NBSGsonInstrumentation.toJson(gson, list);
        store.put(key, value);
    }
}
