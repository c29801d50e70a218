package duia.living.sdk.core.helper.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evdanix.living_export.LivingFloatWindowListener;
import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.config.OnlineConfigManager;

/**
 * Small helpers of the live SDK: screen orientation, network state, sizes, the CC login type and
 * the DES token that CC rooms take as viewer password.
 */
public class LivingUtils {

    /** True while the app's screen is in portrait. */
    public static boolean isPortrait() {
        Context context = AppContextHolder.getContext();
        return context == null || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** True when some network is connected. */
    public static boolean hasNetWorkConection(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** How CC rooms are entered ("2": with a DES viewer token), from the online settings. */
    public static String getCCLoginType(Context context) {
        String type = OnlineConfigManager.getInstance().getConfigValue(context, "cc_login_type");
        return TextUtils.isEmpty(type) ? "1" : type;
    }

    /**
     * Index of the last node whose time (ms, as text) is not after {@code target}, or -1 when the
     * first node is already later.
     */
    public static int binarySearch(List<String> nodeTimes, long target) {
        int low = 0, high = nodeTimes.size() - 1, found = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long t = parse(nodeTimes.get(mid));
            if (t <= target) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return found;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** DES (ECB, PKCS5) of {@code data} under {@code key}, Base64 without line breaks. */
    public static String DESEncrypt(String data, String key) {
        try {
            DESKeySpec spec = new DESKeySpec(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LoggerHelper.e("DESEncrypt>>" + e, "", false, "LivingUtils");
            return "";
        }
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hiddenInput(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Called by the app (APPReflect): opens the overlay permission page when the small window may not show yet. */
    public static void showLivingFloatWindow(LivingFloatWindowListener listener) {
        Context context = AppContextHolder.getContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) return;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
