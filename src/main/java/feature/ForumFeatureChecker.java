package feature;

import android.content.Context;

import com.evdanix.duiba.luntan.R;

/**
 * Which optional tabs the forum home shows besides home and certificates: help (qiu zhu) and radio
 * (dian tai). Each app build switches them in its resources (lt_forum_open_qiu_zhu, lt_forum_open_dian_tai).
 */
public final class ForumFeatureChecker {
    private ForumFeatureChecker() {
    }

    public static boolean isQiuZhu(Context context) {
        return context.getResources().getBoolean(R.bool.lt_forum_open_qiu_zhu);
    }

    public static boolean isDianTai(Context context) {
        return context.getResources().getBoolean(R.bool.lt_forum_open_dian_tai);
    }
}
