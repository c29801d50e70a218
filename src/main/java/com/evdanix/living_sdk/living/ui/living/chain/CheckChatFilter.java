/*
 * Runs as one step of the player's filter chain. For an InitPlayStartParam request it fetches chat
 * keywords from the server into LivingCache. It then loads the per-day allow flags from the
 * LocalIsAllowMap preferences into the shared static ConstantsUtils.isAllowMap and records today's
 * flag for the request's URL address and start time. handleData must run before prepareData,
 * because it sets the month and day fields that prepareData builds its keys from, and it creates
 * the map when it is null. Every request, of any type, is then passed on with chain.doFilter.
 */
package com.evdanix.living_sdk.living.ui.living.chain;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdanix.living_sdk.core.cache.LivingCache;
import com.evdanix.living_sdk.core.util.AppLog;
import com.evdanix.living_sdk.core.util.SPUtils;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.http.ApiCallBack;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaLivingInterface;
import com.gensee.view.ConstantsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckChatFilter implements DuiaLivingInterface.FunctionFilter{
    private Context context;
    LivingCache mCache;
    /**
     * Keyword types sent to the server; the type also picks which cache key, LIVING_CLASS or
     * LIVING_OPEN_FREE, stores the result.
     */
    private final int LIVING_OPEN_FREE = 0;
    private final int LIVING_CLASS = 1;
    /**
     * Current month (1 to 12) and day of month, set by handleData and joined to form the date
     * suffix of allow-map keys.
     */
    private int month;
    private int day;

    public CheckChatFilter(Context context) {
        this.context = context;
        mCache = LivingCache.get(context);
    }

    @Override
    public void doFilter(PlayerRequest request, PlayerResponse response, KitFilterChain chain) {
        if (request instanceof InitPlayStartParam) {
            if (LivingVodHelper.containAction(((InitPlayStartParam) request).getActionConfig(), LIVING_CLASS)){
                intentNet(((InitPlayStartParam) request).getActionConfig());
            }else {
                intentNet(((InitPlayStartParam) request).getActionConfig());
            }
            handleData();
            prepareData(((InitPlayStartParam) request).getUrlAddress(),((InitPlayStartParam) request).getStartTime());
        }
        chain.doFilter(request, response,chain);
    }

    /**
     * Picks the keyword type from the action config: class keywords when
     * LivingVodHelper.containAction reports action 2, open/free keywords otherwise.
     */
    private void intentNet(int actionConfig) {
        if (LivingVodHelper.containAction(actionConfig, 2)) {
            getChatKeyWord(LIVING_CLASS);
        } else {
            getChatKeyWord(LIVING_OPEN_FREE);
        }
    }

    /**
     * The request is asynchronous and the result reaches the cache later, so the keywords may not
     * be cached yet when the chain continues.
     */
    private void getChatKeyWord(final int type) {
        new ServerApi().getChatKeyWord(type, new ApiCallBack<BaseModle<List<String>>>(context) {
            @Override
            public void onSuccess(BaseModle<List<String>> baseModle) {
                List<String> listWorkAudits = baseModle.getResInfo();
                // The list is cached as its toString text, e.g. a list of a and b becomes "[a,
                // b]"; a null list leaves the string empty and nothing is cached, while an empty
                // list still caches "[]".
                String s = "";
                if (listWorkAudits != null)
                    s = listWorkAudits.toString();
                if(!TextUtils.isEmpty(s)){
                    if(type == LIVING_CLASS){
                        mCache.put("LIVING_CLASS",s);
                    }else{
                        mCache.put("LIVING_OPEN_FREE",s);
                    }
                }
            }

            @Override
            public void onException(BaseModle baseModle) {
                AppLog.log("onException"+baseModle);
            }

            @Override
            public void onFailure() {
                AppLog.log("onFailure");
            }
        });
    }

    private void handleData() {
        Calendar c = Calendar.getInstance();
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DATE);
        // Reloads the static map from preferences only when it is null or empty, so a map already
        // filled in this process is kept as is.
        if (ConstantsUtils.isAllowMap == null || ConstantsUtils.isAllowMap.size() == 0){
            ConstantsUtils.isAllowMap = new HashMap<String, Object>();
            Map<String, ?> record_lession = context.getSharedPreferences(
                    "LocalIsAllowMap", Context.MODE_PRIVATE).getAll();
            if (record_lession != null && record_lession.size() > 0) {
                for (Map.Entry<String, ?> entry : record_lession.entrySet()) {
                    ConstantsUtils.isAllowMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }
    /**
     * Keys are vod_id + record_id + "==" + month + day; e.g. vod_id "12" and record_id "34" on 5
     * March give "1234==35".
     */
    private void prepareData(String vod_id,String record_id) {
        SharedPreferences sp = context.getSharedPreferences("LocalIsAllowMap",
                Context.MODE_PRIVATE);
        // Only the first call for a given id pair on a given day stores ConstantsUtils.isAllow and
        // prunes old entries; later calls that day change nothing.
        if (!ConstantsUtils.isAllowMap.containsKey(vod_id + record_id+"=="+month+day)) {
            ConstantsUtils.isAllowMap.put(vod_id + record_id+"=="+month+day, ConstantsUtils.isAllow);
            sp.edit().putBoolean(vod_id + record_id+"=="+month+day, ConstantsUtils.isAllow).commit();
            Map<String, Object> isAllowMap = ConstantsUtils.isAllowMap;
            List<String> list = new ArrayList<>();
            for (String _id:isAllowMap.keySet()){
                // The text after "==" is month and day run together and compared as a number with
                // today's; on 12 March today is 312, so an entry ending in 35 (5 March) counts as
                // older and is listed for removal.
                String day = _id.substring(_id.indexOf("==")+2,_id.length());
                if (Integer.parseInt(day)<Integer.parseInt(month+""+this.day)){
                    // Preference entries are deleted here only when their stored flag is true, but
                    // every older key is still removed from the in-memory map below.
                    if ((boolean) isAllowMap.get(_id)){
                        sp.edit().remove(_id).commit();
                    }
                    list.add(_id);
                }
            }
            // Removes the listed keys from the static map and clears the record_lession
            // preferences, the same store EmotionFilter uses to remember which addresses already
            // showed the teacher message.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ConstantsUtils.isAllowMap.remove(list.get(i));
                    SPUtils record_lession = new SPUtils(context, "record_lession");
                    record_lession.clear();
                }
            }
        }
    }
}
