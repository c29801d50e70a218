/*
 * Loads, filters and cleans class lists for the goods screens. removeHiddenClasses edits a list in
 * place: it drops deleted entries and stamps each remaining entry with the current clock time.
 * filterClassList returns a new list that keeps only SKUs allowed by fixed ids, online switches or
 * toggleable extension tabs. isGoodsEnabled reads those switches from online config.
 * loadClassListFromNet records a per-user success flag under getCacheKey and passes no data to its
 * listener.
 */
package cet.goods;

import app.util.SpUtils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.evdanix.cet.entity.ExJalmeTecTabEntity;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.clockin.utils.ClockTimeHelper;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cet.home.ModuleItem;
import cet.home.Toggleable;

import app.helper.ExamTypeHelper;
import app.helper.SkuHelper2;

import app.account.UserInfoUtils;

import app.config.OnlineConfigManager;

import app.http.SuccessListener;

public class ClassListFilter {

    //剔除其他原因需要剔除的课程
    public void removeHiddenClasses(@Nullable List<ClassListBean> classList) {
        // A null or empty list returns at once, so callers may pass the raw response field.
        if (classList == null || classList.size() == 0) return;
        // Uses the iterator's remove so that entries can be deleted while looping without a
        // ConcurrentModificationException.
        Iterator<ClassListBean> iterator = classList.iterator();
        while (iterator.hasNext()) {
            ClassListBean bean = iterator.next();
            if (bean.getIsShow() == ClassListBean.IS_SHOW_ALREADY_DELETE) {
                iterator.remove();
            } else {
                bean.setCurrentTimeMillis(ClockTimeHelper.getInstance().getCurrentTimeMillis());
            }
        }
    }

    /**
     * A null input gives a fresh empty list rather than null. The input list itself is never
     * changed.
     */
    public List<ClassListBean> filterClassList(Context context, @Nullable List<ClassListBean> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        //收集扩展标签中可切换标签的 skuId
        List<ModuleItem> moduleTabs = ExJalmeTecTabEntity.Companion.getExTab();
        // Only the keys are read later, so if two toggleable tabs share a SKU, the later one
        // simply replaces the earlier.
        Map<String, Toggleable> temp = new HashMap<>();
        for (ModuleItem tab : moduleTabs) {
            if (tab instanceof Toggleable) {
                temp.put(String.valueOf(tab.getSkuId()), (Toggleable) tab);
            }
        }

        ArrayList<ClassListBean> copied = new ArrayList<>();
        for (ClassListBean bean : list) {
            // Under exam type code 46, only the test SKU survives. None of the other rules below
            // are applied in that case.
            if (ExamTypeHelper.getExamTypeCode(false) == 46) {
                if (bean.getSkuId() == SkuHelper2.getTestSkuId()) {
                    copied.add(bean);
                }
                continue;
            }
            //只保留固定 sku、已开启商品的 sku 和扩展标签中的 sku
            if (bean.getSkuId() != 4
                    && bean.getSkuId() != 202
                    && ((bean.getSkuId() != SkuHelper2.getTestSkuId()) || !isGoodsEnabled(context, SkuHelper2.getTestSkuId()))
                    && ((bean.getSkuId() != 563) || !isGoodsEnabled(context, 563))
                    && ((bean.getSkuId() != 664) || !isGoodsEnabled(context, 664))
                    && ((bean.getSkuId() != SkuHelper2.getDefaultSkuType()) || !isGoodsEnabled(context, SkuHelper2.getDefaultSkuType()))
                    && !temp.containsKey(String.valueOf(bean.getSkuId()))) {
                continue;
            }
            copied.add(bean);
        }
        return copied;
    }

    public String getCacheKey() {
        // The user id is appended so that each account on the device has its own success flag.
        return "alreadyCacheSuccessMyClass" + UserInfoUtils.getUserId2();
    }

    public boolean isGoodsEnabled(Context context, int skuId) {
        // This pair is treated as enabled without reading config. Every other SKU needs the config
        // value to be exactly "1", so a missing value, "0" or "true" all mean disabled.
        if (ExamTypeHelper.getExamTypeCode(false) == 46 && skuId == 765) {
            return true;
        }
        return "1".equals(OnlineConfigManager.getInstance().getConfigValue(context, "goods_enable_" + skuId));
    }

    public void loadClassListFromNet(Context context, SuccessListener listener) {
        TormeVelFrameHelper.getClassListByNet(new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object result) {
                // The flag is only set on success. Errors leave any earlier value untouched.
                SpUtils.putBoolean(context, getCacheKey(), true);
                if (listener != null) {
                    // The fetched result is not forwarded; the listener gets null and must read
                    // the data elsewhere.
                    listener.onSuccsess(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // Both network errors and server exceptions reach the listener as the same
                    // onError(null).
                    listener.onError(null);
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (listener != null) {
                    listener.onError(null);
                }
            }
        });
    }
}
