package app.identifier;

import android.content.Context;

public class IdentifierHelper {

    /**
     * 功能描述:获取开关状态
     *
     * @param context context
     * @return true 开启，false 关闭
     */
    public static boolean isIdentifierEnabled(Context context) {
        // Both helpers go through the shared client from getInstance, so they read the same client
        // state.
        return IdentifierIdClient.getInstance(context).isEnabled();
    }

    /**
     * 功能描述:获取标识ID
     *
     * @param context context
     * @return 标识ID
     */
    public static String getIdentifierId(Context context) {
        return IdentifierIdClient.getInstance(context).getId();
    }
}
