/*
 * Derives numeric codes from course link and course type values, reads the configured mini program
 * origin id, and builds the mini program's index path. A missing app type or SKU is filled from
 * the current app and session. All calls go through the stateless INSTANCE.
 */
package app.share2;

import com.blankj.utilcode.util.Utils;

import app.account.AppInfoUtils;
import app.account.SessionUtils;
import app.rx.ConfigUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 功能描述: 小程序辅助类
 *
 */
public final class MiniProgramHelper {

    @NotNull
    public static final MiniProgramHelper INSTANCE = new MiniProgramHelper();
    private static final int CODE_TYPE_1_ZERO = 17;
    private static final int CODE_TYPE_1_ONE = 30;
    private static final int CODE_TYPE_7 = 18;
    private static final int CODE_TYPE_2 = 19;
    private static final int CODE_TYPE_3 = 23;

    private MiniProgramHelper() {
        // 构造函数私有化，谨防外部创建新的实例
    }

    /**
     * Link 1 gives 17 for position 0 and 30 for position 1. Link 1 with any other position fails
     * the later checks and gives -1. Links 7, 2 and 3 give 18, 19 and 23 at any position.
     */
    public final int getCourseCodeByType(int position, int link) {
        if (Intrinsics.areEqual(String.valueOf(link), "1")) {
            if (position == 0) {
                return CODE_TYPE_1_ZERO;
            }
            if (position == 1) {
                return CODE_TYPE_1_ONE;
            }
        }
        if (Intrinsics.areEqual(String.valueOf(link), "7")) {
            return CODE_TYPE_7;
        }
        if (Intrinsics.areEqual(String.valueOf(link), "2")) {
            return CODE_TYPE_2;
        }
        if (Intrinsics.areEqual(String.valueOf(link), "3")) {
            return CODE_TYPE_3;
        }
        return -1;
    }

    /**
     * Course types "1", "7", "2" and "3" map to 3, 4, 5 and 6, and anything else gives -1.
     */
    public final int getCourseTypeCode(@NotNull String classCourseType) {
        if (Intrinsics.areEqual("1", classCourseType)) {
            return 3;
        }
        if (Intrinsics.areEqual("7", classCourseType)) {
            return 4;
        }
        if (Intrinsics.areEqual("2", classCourseType)) {
            return 5;
        }
        if (Intrinsics.areEqual("3", classCourseType)) {
            return 6;
        }
        return -1;
    }

    @NotNull
    public final String getOriginId() {
        // Returns a placeholder default when service_wx_original_id is not configured.
        String originId = ConfigUtils.getConfigOrDefault(Utils.getApp(),
                "service_wx_original_id", "YOUR_WX_ORIGINAL_ID");
        return originId;
    }

    @NotNull
    public final String buildMiniProgramPath(int scene, @Nullable Integer appType, @Nullable Long sku) {
        // For example, scene 2 with a null appType and sku 10 takes apptype from
        // AppInfoUtils.getAppType2() and yields scene=2 and sku=10.
        return "pages/index/index?"
                + "apptype=" + (appType == null ? AppInfoUtils.getAppType2() : appType.intValue())
                + "&scene=" + scene
                + "&sku=" + (sku == null ? SessionUtils.getSkuId2(Utils.getApp()) : sku.longValue());
    }
}
