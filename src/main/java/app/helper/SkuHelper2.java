/*
 * Maps a subject id to a sku id: a cached config value for that subject wins, otherwise a fixed
 * table applies, and unlisted subjects yield -1. getDefaultSkuType picks a default by environment
 * id, and getTestSkuId names the test subject.
 */
package app.helper;

import android.text.TextUtils;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;

import app.account.AppInfoUtils;
import app.rx.ConfigUtils;
import app.util.DebugLog;

/**
 * 根据subjectId获取skuId的方法
 *
 */
public class SkuHelper2 {
    /**
     * 每一个subjectId对应的default的skuid
     *
     * @param subjectId subject_id
     * @return 返回的是skuId
     */
    public static int getSkuIdBySubject(int subjectId) {
        //先拿缓存里面的数据
        String get = ConfigUtils.getConfigOrDefault(ApplicationHelper.Companion.getMAppContext(), DebugLog.buildKey("sku_subject_id_", subjectId), "");
        // A non-numeric cached value is logged and ignored, and the lookup falls through to the
        // table.
        if (!TextUtils.isEmpty(get)) {
            try {
                return Integer.parseInt(get);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (subjectId == 4) return 687;
        if (subjectId == 202) return 5008;
        // For the test subject 765, the sku follows the API environment: 5147 when the test flag
        // equals "release", else 5138 when the rdtest flag does, else 5087.
        if (subjectId == getTestSkuId())
            return ApiEnvHelper.INSTANCE.getAPI_ENVRIONMENT_TEST().equals("release") ? 5147 :
            ApiEnvHelper.INSTANCE.getAPI_ENVRIONMENT_RDTEST().equals("release") ? 5138 : 5087;
        if (subjectId == 563) return 567;
        if (subjectId == 664) return 671;
        getDefaultSkuType();
        return -1;
    }

    /**
     * 缺省型的sku
     */
    public static int getDefaultSkuType() {
        if (AppInfoUtils.getEnvironment2() == 127474) {
            return 8;
        } else if (AppInfoUtils.getEnvironment2() == 193010) {
            return 8;
        } else {
            return 774;
        }
    }

    /**
     * 测试用的subjectId
     */
    public static int getTestSkuId() {
        return 765;
    }
}
