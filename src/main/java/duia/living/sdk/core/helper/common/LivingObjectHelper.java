/*
 * Null-tolerant conversions and checks: ints parsed from an object's string form, strings with
 * null text stripped, and a requireNonNull variant that can log instead of throwing.
 */
package duia.living.sdk.core.helper.common;

import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

/**
 * 对象判空处理
 */
public class LivingObjectHelper {

    /**
     * int 转换，null 时返回 0
     */
    public static int requireIntNull(Object object) {
        if (object == null) {
            return 0;
        }
        // Parses String.valueOf, so an Integer 5 gives 5, but 5.0 or non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(object));
    }

    /**
     * int 转换，null 时返回默认值
     */
    public static int requireIntNull(Object object, int deObject) {
        if (object == null) {
            return deObject;
        }
        return Integer.parseInt(String.valueOf(object));
    }

    /**
     * String 为空时返回 ""，并去掉其中的 "null"
     */
    public static String requireStrNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        if (str.contains("null")) {
            // Every occurrence is removed, even inside words: nullabc becomes abc.
            return str.replace("null", "");
        }
        return str;
    }

    /**
     * 强制判空
     */
    public static <T> T requireNonNull(T obj, String message) {
        return Objects.requireNonNull(obj, message);
    }

    /**
     * 判空，throwNullExp 为 false 时只打日志不崩溃
     */
    public static <T> T requireNonNull(T obj, String message, boolean throwNullExp) {
        //常规类型 判空
        if (null == obj) {
            if (throwNullExp)
                return requireNonNull(obj, message);
            // With throwNullExp false, a null is only logged and then returned to the caller.
            Log.e("LivingObjectHelper", message);
        }
        return obj;
    }

}
