package app.helper;

import android.content.Context;

import abtest.AbTestManager;
import app.http.UrlBuilder;
import channel.ChannelProvider;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：字符串 + 系统工具类
 */
public class StringUtils2 {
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
}
