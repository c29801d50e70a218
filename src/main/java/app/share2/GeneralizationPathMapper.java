/*
 * Turns a position and link value into a numeric code, and builds the query path for the
 * generalization page. Both go through the shared INSTANCE and keep no state between calls.
 */
package app.share2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class GeneralizationPathMapper {

    @NotNull
    public static final GeneralizationPathMapper INSTANCE = new GeneralizationPathMapper();
    private static final int CODE_TYPE_7 = 14;
    private static final int CODE_POS_0 = 13;
    private static final int CODE_TYPE_2 = 16;
    private static final int CODE_POS_1 = 15;

    private GeneralizationPathMapper() {
        // 构造函数私有化，谨防外部创建新的实例
    }

    /**
     * Link wins over position: link 2 gives 16 and link 7 gives 14 whatever the position.
     * Otherwise position 0 gives 13, position 1 gives 15, and any other pair gives -1.
     */
    public final int getGeneralizationCode(int position, int link) {
        if (Intrinsics.areEqual(String.valueOf(link), "2")) {
            return CODE_TYPE_2;
        }
        if (Intrinsics.areEqual(String.valueOf(link), "7")) {
            return CODE_TYPE_7;
        }
        if (position == 0) {
            return CODE_POS_0;
        } else if (position == 1) {
            return CODE_POS_1;
        }
        return -1;
    }

    @NotNull
    public final String buildGeneralizationPath(@Nullable Integer scene, @Nullable String sceneCode,
                                                @Nullable String shareCode, @NotNull String mobile,
                                                int appType, long skuId) {
        // Values are joined as text, so a null scene, sceneCode or shareCode appears as "null".
        // shareCode fills the position parameter, and action and platform are fixed at 5 and 1.
        return "pages/generalization/index?"
                + "mobile="
                + mobile
                + "&appType="
                + appType
                + "&sku="
                + skuId
                + "&sceneC="
                + scene
                + "&scene="
                + sceneCode
                + "&position="
                + shareCode
                + "&action="
                + 5
                + "&platform="
                + 1;
    }
}
