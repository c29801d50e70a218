package app.helper;

import android.content.Context;

import abtest.AbTestManager;
import app.http.UrlBuilder;
import channel.ChannelProvider;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import app.util2.NetworkUtils2;
import java.io.File;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import javax.crypto.Cipher;

/**
 * 描述：字符串 + 系统工具类
 */
public class StringUtils2 {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final String TAG = "StringUtils2";

    public static String getChannel(final Context context){
        String channel = ChannelProvider.getChannel(context);
        // An empty result, or the literal text "null", falls back to "debug".
        if(StringUtils2.isEmptyString(channel)){
            channel = "debug";
        }
        return channel;
    }

    public static boolean isEmptyString(String text) {
        // The literal string "null" counts as empty, to cover values that were serialised from
        // null.
        return null == text || text.length() == 0 || "null".equals(text);
    }

    public static String formatCount(long count) {
        StringBuffer sb = new StringBuffer();
        // Counts up to 9999 are shown as they are. Larger counts are shown in units of ten
        // thousand with one decimal and a "w" suffix, so 12345 becomes "1.2w".
        if (count <= 9999) {
            sb.append(count);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            sb.append(decimalFormat.format(count / 10000.0)).append("w");
        }
        return sb.toString();
    }

    public static String nonEmptyOrEmpty(String string) {
        if (null == string || string.length() == 0 || "null".equals(string)) {
            string = "";
        }
        return string;
    }

    /**
     * A null array gives an empty string. Null elements add nothing rather than the text "null".
     */
    public static String concat(Object... args) {
        if (args == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (Object o : args) {
            if (o == null) {
                sb.append("");
            } else {
                sb.append(o.toString());
            }
        }

        return sb.toString();
    }

    public static int parseIntSafe(String text) {
        int result;
        try {
            result = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, including null or non-numeric text, gives -1. Callers cannot tell
            // this apart from a real -1.
            result = -1;
        }
        return result;
    }

    public static String doubleToString(double value) {
        String result;
        try {
            result = String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String currentTimeString() {
        Date mDate = new Date();
        // Local time in the default time zone, for example "2020-01-31 23:05:09". A new formatter
        // is made per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(mDate);
    }

    public static String getPushAppKey() {
        final String dev = "46";
        final String mock = "7";
        final String prd = "6";

        String key = "YOUR_PUSH_APP_KEY";

        // 当前构建环境为 "6"
        if ("6".equals(prd)) {
            key = "YOUR_PUSH_APP_KEY";
        } else if ("6".equals(mock)) {
            key = "YOUR_PUSH_APP_KEY_MOCK";
        } else if ("6".equals(dev)) {
            key = "YOUR_PUSH_APP_KEY_DEV";
        }

        return key;
    }

    public static String getAnalyticsAppKey() {
        final String dev = "46";
        final String mock = "7";
        final String prd = "6";

        String key = "YOUR_ANALYTICS_APP_KEY";

        // 当前构建环境为 "6"
        if ("6".equals(prd)) {
            key = "YOUR_ANALYTICS_APP_KEY";
        } else if ("6".equals(mock)) {
            key = "YOUR_ANALYTICS_APP_KEY_MOCK";
        } else if ("6".equals(dev)) {
            key = "YOUR_ANALYTICS_APP_KEY_DEV";
        }

        return key;
    }

    public static String getAppSecret() {
        return "YOUR_APP_SECRET";
    }

    public static int getUnreadCount() {
        // Returns the sku id for the current subject.
        return SkuHelper2.getSkuIdBySubject(AbTestManager.getInstance().getSubject(true));
    }

    /**
     * Only bannerId is used. moduleId and turnOn do not affect the url.
     */
    public static String buildBannerUrl(int bannerId, int moduleId, boolean turnOn) {
        StringBuffer url = new StringBuffer();
        url.append(StringUtils2.concat(UrlBuilder.ketangBaseUrl(), "appBanner/"));
        url.append("view");
        url.append("?id=")
                .append(bannerId);

        return url.toString();
    }

    /** A rectangle with corners of radiusDp, a stroke of strokeWidthDp in strokeColorRes, filled with solidColorRes. */
    public static GradientDrawable createBackground(int radiusDp, int strokeWidthDp, @ColorRes int strokeColorRes, @ColorRes int solidColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(SizeUtils.dp2px(radiusDp));
        drawable.setStroke(SizeUtils.dp2px(strokeWidthDp), ContextCompat.getColor(Utils.getApp(), strokeColorRes));
        drawable.setColor(ContextCompat.getColor(Utils.getApp(), solidColorRes));
        return drawable;
    }

    /** A rectangle with corners of radiusDp, a stroke of strokeWidthDp in strokeColorRes, filled with solidColorRes. */
    public static GradientDrawable createRoundDrawable(int radiusDp, int strokeWidthDp, @ColorRes int strokeColorRes, @ColorRes int solidColorRes) {
        return createBackground(radiusDp, strokeWidthDp, strokeColorRes, solidColorRes);
    }

    /** A rectangle with corners of radiusDp, a stroke of strokeWidthDp in strokeColorRes, filled with solidColorRes. */
    public static GradientDrawable createShapeDrawable(int radiusDp, int strokeWidthDp, @ColorRes int strokeColorRes, @ColorRes int solidColorRes) {
        return createBackground(radiusDp, strokeWidthDp, strokeColorRes, solidColorRes);
    }

    public static int dip2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dp(float dp) {
        return dip2px(dp);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static float dp2pxFloat(float dp) {
        return dp * Utils.getApp().getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    public static int getColorCompat(@ColorRes int colorRes) {
        return getColor(colorRes);
    }

    /** An id of this device (the Android id), sent where the server asks for a device id. */
    public static String getDeviceId(Context context) {
        return DeviceUtils.getAndroidID();
    }

    /** A rectangle with corners of radiusDp, a stroke of strokeWidthDp in strokeColorRes, filled with solidColorRes. */
    public static GradientDrawable getRoundedDrawable(int radiusDp, int strokeWidthDp, @ColorRes int strokeColorRes, @ColorRes int solidColorRes) {
        return createBackground(radiusDp, strokeWidthDp, strokeColorRes, solidColorRes);
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getStatusBarHeight(Context context) {
        return BarUtils.getStatusBarHeight();
    }

    public static String getString(@StringRes int stringRes) {
        return Utils.getApp().getString(stringRes);
    }

    /** Like createShapeDrawable, with only the top corners rounded. */
    public static GradientDrawable getTopRoundedDrawable(int radiusDp, int strokeWidthDp, @ColorRes int strokeColorRes, @ColorRes int solidColorRes) {
        GradientDrawable drawable = createBackground(radiusDp, strokeWidthDp, strokeColorRes, solidColorRes);
        float r = SizeUtils.dp2px(radiusDp);
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0}); // the radii array takes the place of the single radius
        return drawable;
    }

    public static boolean hasItems(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean hasNetwork() {
        return NetworkUtils.isConnected();
    }

    public static boolean hasText(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return hasItems(list);
    }

    public static boolean isNetworkAvailable() {
        return hasNetwork();
    }

    public static boolean isNetworkConnected() {
        return hasNetwork();
    }

    /** True for a non-empty text of digits only (e.g. "42"; not "", "-1" or "1.5"). */
    public static boolean isNumeric(CharSequence text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return hasText(text);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return hasItems(list);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmptyList(Collection<?> list) {
        return hasItems(list);
    }

    public static boolean isNotEmptyText(CharSequence text) {
        return hasText(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && RegexUtils.isMobileSimple(phone);
    }

    public static boolean isStringNotEmpty(CharSequence text) {
        return hasText(text);
    }

    public static boolean isTextNotEmpty(CharSequence text) {
        return hasText(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static <T> List<T> nonNullList(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /** Opens the installed app of the package; does nothing when it is not installed. */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A deep copy of a list (through its JSON form): changing the copies leaves the originals as
     * they were. An empty or null list gives an empty list.
     */
    public static List<?> copyList(List<?> list) {
        if (list == null || list.isEmpty()) {
            return new java.util.ArrayList<>();
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        java.lang.reflect.Type type = com.google.gson.reflect.TypeToken.getParameterized(List.class, list.get(0).getClass()).getType();
        return gson.fromJson(gson.toJson(list), type);
    }

    /** Whether the opened live class / replay may not be shared (its launch config has the no-share bit). */
    public static boolean isShareDisabled() {
        return duia.living.sdk.core.helper.jump.LVDataTransfer.getInstance().getLvData()
                .containAction(com.evdanix.living_export.APPLivingVodAction.ACTION_CONFIG_NO_SHARE);
    }

    /** Encrypts the text with an RSA public key (X.509, Base64) and returns the Base64 result; "" on failure. */
    public static String encode(String text, String base64PublicKey) {
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("StringUtils2", "encrypt failed", e);
            return "";
        }
    }

    /** Encrypts the text with an RSA public key (X.509, Base64) and returns the Base64 result; "" on failure. */
    public static String encrypt(String text, String base64PublicKey) {
        return encode(text, base64PublicKey);
    }

    /** An id of this device (the Android id), sent where the server asks for a device id. */
    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    public static boolean hasContent(CharSequence text) {
        return hasText(text);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static boolean isNotEmptyString(CharSequence text) {
        return hasText(text);
    }

    /**
     * A nickname is illegal when it holds a character outside the basic plane (emoji and the
     * like), which the user server cannot store.
     */
    public static boolean isIllegalNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        for (int i = 0; i < nickname.length(); i++) {
            if (Character.isSurrogate(nickname.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean writeToFile(byte[] data, File file) {
        return FileIOUtils.writeFileFromBytesByStream(file, data);
    }

    /** The screen width, in dp when inDp is true, else in px. */
    public static int getScreenWidth(Context context, boolean inDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return inDp ? (int) (metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }

    /** Empty or only whitespace. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static String format(Object[] parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    /** Whether the text holds the word (as the callers then replace it in the text). */
    public static boolean containsWord(String text, String word) {
        return text != null && !TextUtils.isEmpty(word) && text.contains(word);
    }

    /** Two decimals, e.g. 1.5 gives "1.50". */
    public static String formatDecimal(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** An account name: an e-mail address or a mainland mobile number (11 digits from 1). */
    public static boolean isEmail(String s) {
        if (s == null) {
            return false;
        }
        String t = s.trim();
        return EMAIL.matcher(t).matches() || MOBILE.matcher(t).matches();
    }

    /** 11 digits starting with 1. */
    public static boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Password of visible ASCII characters only (letters, digits, symbols; no spaces). */
    public static boolean isPasswordValid(String password) {
        return password != null && password.length() > 0 && password.matches("[\\x21-\\x7E]+");
    }

    /** An 11-digit number with its middle four digits hidden; other text unchanged. */
    public static String formatMobile(String mobile) {
        if (mobile != null && mobile.length() == 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        return mobile == null ? "" : mobile;
    }

    public static boolean isNetConnected() {
        return NetworkUtils2.isConnected();
    }

    /**
     * Lets only visible ASCII characters into the password field; when a character is refused the
     * hint view shows, and it hides again on the next accepted change.
     */
    public static void bindPasswordFilter(final TextView passwordInput, final View hintView) {
        if (passwordInput == null) {
            return;
        }
        passwordInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean refused = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c >= 0x21 && c <= 0x7E) {
                        kept.append(c);
                    } else {
                        refused = true;
                    }
                }
                if (hintView != null) {
                    hintView.setVisibility(refused ? View.VISIBLE : View.GONE);
                }
                return refused ? kept.toString() : null;
            }
        }});
    }

    public static void applyPasswordFilter(TextView passwordInput, View hintView) {
        bindPasswordFilter(passwordInput, hintView);
    }

    /** Encrypts the text with an RSA public key (X.509, Base64) and returns the Base64 result. */
    public static String encryptWithPublicKey(String text, String base64PublicKey) {
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "encrypt failed", e);
            return "";
        }
    }

    public static String encodeUrl(String url) {
        return Uri.encode(url, ":/?&=#%");
    }

    /** A large or extra-large screen (a tablet). */
    public static boolean isLargeScreen() {
        int size = Utils.getApp().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A screen at least 600dp across its short side (tablets, unfolded foldables). */
    public static boolean isWideScreen() {
        return Utils.getApp().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static boolean f(Collection<?> list) {
        return hasItems(list);
    }

    public static boolean h(CharSequence text) {
        return hasText(text);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isNotBlank(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    /** A name of letters, digits, Chinese characters and underscores only. */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[A-Za-z0-9_\\u4e00-\\u9fa5]+");
    }

    public static int s(@ColorRes int colorRes) {
        return getColor(colorRes);
    }

    public static void setFullScreenFlags(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The last path segment of the url: the text after its last '/'. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Whether the download url is the one of this id (a video or lecture id): the url is the id
     * itself, or one of its path/query parts is (e.g. id 12 matches ".../12.mp4" and "...?id=12",
     * not ".../123.mp4").
     */
    public static boolean isUrlMatched(String id, String url) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.equals(id)) {
            return true;
        }
        for (String part : url.split("[/?&=.#]")) {
            if (part.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The video id when it already is an address a player can open (http/https/rtmp), else "". */
    public static String getPlayableUrl(String videoId) {
        if (videoId == null) {
            return "";
        }
        String v = videoId.trim().toLowerCase(java.util.Locale.ROOT);
        if (v.startsWith("http://") || v.startsWith("https://") || v.startsWith("rtmp://")) {
            return videoId.trim();
        }
        return "";
    }

    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && app.helper.StringUtils2.isPasswordValid(password);
    }

    /** Ties the password field to its hint view: refused characters show the hint. */
    public static void bindClearIcon(TextView passwordInput, View hintView) {
        app.helper.StringUtils2.bindPasswordFilter(passwordInput, hintView);
    }

    /**
     * A link that a web page may open: not empty, and not one of the schemes that reach local
     * files, content providers or run script (file:, content:, javascript:, data:).
     */
    public static boolean isSafeUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return !(lower.startsWith("file:") || lower.startsWith("content:")
                || lower.startsWith("javascript:") || lower.startsWith("data:"));
    }

    /**
     * An intent built from a web link may leave the app only as an implicit intent (no component,
     * no selector) whose data is a safe link.
     */
    public static boolean isSafeIntent(Intent intent) {
        if (intent == null || intent.getComponent() != null || intent.getSelector() != null) {
            return false;
        }
        Uri data = intent.getData();
        return data != null && isSafeUrl(data.toString());
    }
}
