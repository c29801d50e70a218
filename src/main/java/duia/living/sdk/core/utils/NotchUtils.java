/*
 * Reports whether the screen has a notch or cutout and how tall the top inset is. On Android P and
 * later it uses the platform's window insets and status-bar height. On older versions it picks a
 * vendor-specific check from Build.BRAND, Build.MANUFACTURER or Build.MODEL: reflection into
 * system classes, a package-manager system feature, or the status_bar_height dimension. Reflection
 * failures are logged or printed and fall back to 0 or false.
 */
package duia.living.sdk.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import duia.living.sdk.core.guide.util.ScreenUtils;

import app.helper.StringUtils2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchUtils {


    /**
     * 获取设备品牌
     *
     * @return 设备品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Returns a top inset in pixels, not a brand name.
     */
    @SuppressLint("DefaultLocale")
    public static int getDeviceBrand(Context context) {

        // On P and later no vendor check is made; the status-bar height is returned directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ScreenUtils.getStatusBarHeight(context);
        }
        // The brand is trimmed and upper-cased, so "Huawei" and "HUAWEI" both match; the brand
        // checks run before the model check.
        String DeviceBrand = Build.BRAND.trim().toUpperCase();
        int notchtop = 0;
        if (DeviceBrand.contains("HUAWEI")) {
            Log.d("device brand", "HUAWEI");

            notchtop = getNotchSizeAtHuawei(context);
        } else if (DeviceBrand.contains("OPPO")) {
            Log.d("device brand", "OPPO");

            // OPPO判断
            notchtop = getNotchSizeAtOppo(context);
        } else if (DeviceBrand.contains("VIVO")) {
            Log.d("device brand", "VIVO");
            notchtop = getNotchSizeAtVivo(context);
        } else if (getSystemModel().contains("FS8018")) {
            //水滴屏手机
            notchtop = StringUtils2.dp2px(46f);
        } else {
            notchtop = ScreenUtils.getStatusBarHeight(context);
        }

        return notchtop;
    }

    /**
     * 获取手机系统版本号
     *
     * @return 手机系统版本号
     */
    private static String getSystemVersion() {
        String sysProperty = Build.VERSION.RELEASE;
        return sysProperty;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getSystemModel() {
        String sysProperty = Build.MODEL;
        return sysProperty;
    }

    /**
     * 是否有刘海屏
     */
    public static boolean hasNotchScreen(Activity activity) {
        // Uses the root window insets; if the decor view has no insets yet, getRootWindowInsets
        // returns null and the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            return (windowInsets != null && windowInsets.getDisplayCutout() != null);
        } else {
            // Checks are joined with ||, so they stop at the first true: Xiaomi property, Huawei,
            // OPPO, Vivo, then the FS8018 model.
            return getInt("ro.miui.notch", activity) == 1 || hasNotchAtHuawei(activity) || hasNotchAtOPPO(activity) || hasNotchAtVivo(activity) || isOtherNotch();
        }

    }

    private static boolean isOtherNotch() {
        //水滴屏手机
        if (getSystemModel().contains("FS8018")) {

            return true;
        } else {

            return false;
        }
    }

    /**
     * Returns the cutout only on P or later when root insets exist; otherwise null.
     */
    private static DisplayCutout isAndroidP(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                return windowInsets.getDisplayCutout();
            }
        }
        return null;
    }

    public static boolean isHUAWEIP10() {
        boolean ishuawei = false;
        // Both the brand and the model must match by substring.
        if (getDeviceBrand().contains("HUAWEI") && getSystemModel().contains("VTR-AL00")) {
            ishuawei = true;
        }
        return ishuawei;
    }

    private static boolean isXiaomi() {
        // Exact, case-sensitive match on the manufacturer string.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    private static int getInt(String key, Activity activity) {
        int result = 0;
        // Only Xiaomi devices query the property; every other device returns 0.
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("unchecked")
                Class[] paramTypes = {String.class, int.class};
                // SystemProperties.getInt(String, int) is looked up by reflection with 0 as the
                // default value. It is static, so the target passed to invoke is ignored, and any
                // caught reflection failure leaves result at 0.
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = {new String(key), new Integer(0)};
                result = (Integer) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 1.通过反射黑科技：int[] ret = HwNotchSizeUtil.getNotchSize();
     */
    private static int getNotchSizeAtHuawei(Context context) {
        // Starts as {0, 0}, so any failure returns 0.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("NotchScreenUtil", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("NotchScreenUtil", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("NotchScreenUtil", "getNotchSize Exception");
        }
        // Returns the element at index 1 of the array from HwNotchSizeUtil.getNotchSize.
        return ret[1];
    }

    /**
     * 是否有刘海屏
     * 2.通过hasNotchInScreen方法判断是否刘海屏
     */
    private static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;

        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the Class object is passed as the ignored target; the final
            // Throwable catch also covers Errors, which then give false.
            return (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("hasNotchAtHuawei", " ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("hasNotchAtHuawei ", "NoSuchMethodException");
        } catch (Exception e) {
            Log.e("hasNotchAtHuawei", " Exception");
        } catch (Throwable e) {
        }
        return ret;

    }

    private static final int VIVO_NOTCH = 0x00000020;     //是否有刘海

    private static final int VIVO_FILLET = 0x00000008;    //是否有圆角

    private static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;

        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // The static FtFeature.isFeatureSupport is invoked with the VIVO_NOTCH flag; any
            // failure falls through to false.
            return (boolean) get.invoke(ftFeature, VIVO_NOTCH); // 0x00000020是否有刘海
        } catch (ClassNotFoundException e) {
            Log.e("hasNotchAtVivo", "ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("hasNotchAtVivo ", "NoSuchMethodException");
        } catch (Exception e) {
            Log.e("hasNotchAtVivo", " Exception");
        } catch (Throwable e) {
        }
        return ret;

    }

    /**
     * OPPO通过系统特性判断是否有刘海屏
     */
    private static boolean hasNotchAtOPPO(Context context) {
        // Relies on the OPPO screen feature being declared to the package manager; no reflection
        // is used.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism"); // 是否有刘海屏
    }

    /**
     * OPPO刘海大小 按状态栏高度计算
     */
    private static int getNotchSizeAtOppo(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the dimension does not exist, and the method then returns
        // 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resourceId > 0) {
            statusHeight = resources.getDimensionPixelSize(resourceId);
        }

        return statusHeight;
    }

    /**
     * VIVO 缺口大小 按状态栏高度计算
     */
    private static int getNotchSizeAtVivo(Context context) {
        Resources resources = context.getResources();
        // Uses the same status-bar dimension lookup as getNotchSizeAtOppo, returning 0 if the
        // identifier is missing.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resourceId > 0) {
            statusHeight = resources.getDimensionPixelSize(resourceId);

        }
        return statusHeight;

    }


}
