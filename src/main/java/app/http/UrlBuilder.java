/*
 * Builds absolute URL strings: it adds a missing scheme, appends user parameters, forms H5 page
 * links and supplies the Retrofit base URLs used by the service factories. Query strings are put
 * together by plain concatenation with no encoding, so any value passed in must already be safe to
 * place in a URL.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.cet.http.url.HttpUrl;

import app.helper.ExamTypeHelper;
import app.helper.StringUtils2;
import app.helper.UserParamBuilder;

@Deprecated
public class UrlBuilder {
    public static String withHttpScheme(String url) {
        StringBuffer urlBuilder = new StringBuffer();

        if (url.startsWith("http://") || url.startsWith("https://")) {
            urlBuilder.append(url);
        } else {
            urlBuilder.append("http://")
                    .append(url);
        }
        return urlBuilder.toString();
    }

    /**
     * 为 url 追加用户参数（userId 为空时不追加）
     */
    public static String buildSignedUrl(Context context, int appId, String userId, String url) {
        StringBuffer urlBuilder = new StringBuffer();
        urlBuilder.append(UrlBuilder.withHttpScheme(url));
        if (!TextUtils.isEmpty(userId)) {
            if (!url.contains("?")) {
                urlBuilder.append("?");
                urlBuilder.append(UserParamBuilder.buildUserParam(appId, userId, ExamTypeHelper.getExamTypeCode(true)));
            } else {
                urlBuilder.append("&");
                urlBuilder.append(UserParamBuilder.buildUserParam(appId, userId, ExamTypeHelper.getExamTypeCode(true)));
            }
        }

        return urlBuilder.toString();
    }

    public static String learnStepUrl(int skuId, int appId, Long userId) {
        return StringUtils2.concat(
                HttpUrl.getENGLISH_URL_ENV(),
                "learn-app/",
                "/learn-step/s-r",
                "?skuId=",
                String.valueOf(skuId),
                "&appType=",
                String.valueOf(appId),
                "&userId=",
                String.valueOf(userId)
        );

    }

    public static String rankSpokenUrl(long spokenId, long userId) {
        // "?userId=" is added after the concat call, so the query follows the spoken id directly.
        return StringUtils2.concat(
                HttpUrl.getENGLISH_URL_ENV(),
                "learn-app/rank/spoken/",
                String.valueOf(spokenId)
        ) + "?userId="
                + String.valueOf(userId);
    }

    /**
     * Retrofit2 baseUrl 必须以"/"结尾
     */
    @Deprecated
    public static String tuBaseUrl() {
        return HttpUrl.getTU_URL_ENV();
    }

    /**
     * Retrofit2 baseUrl 必须以"/"结尾
     */
    public static String itemBaseUrl() {
        return "https://item.learning.example/";
    }

    /**
     * Retrofit2 baseUrl 必须以"/"结尾
     */
    public static String ketangBaseUrl() {
        return "https://ketang.api.learning.example/";
    }


    public static String guideBaseUrl() {
        // This URL has neither a trailing "/" nor a path; ServiceFactory pairs it with a request
        // path that starts with "/".
        return "https://guide.api.learning.example";
    }

    /**
     * Retrofit2 baseUrl 必须以"/"结尾
     */
    public static String skuBaseUrl() {
        return "https://sku.learning.example/";
    }


    /**
     * Retrofit2 baseUrl 必须以"/"结尾
     */
    public static String ntikuBaseUrl() {
        return "https://ntiku.learning.example/";
    }

    /**
     * H5
     *
     * @return 用户协议
     */
    public static String userAgreementUrl() {
        return "https://list.learning.example/userAgreement";
    }

    /**
     * H5
     *
     * @return 隐私协议
     */
    public static String policyUrl() {
        return "https://list.learning.example/policy";
    }

    /** H5 page of a class's lesson records (legacy ShangKeJiLuActivity); path named after the page. */
    public static String buildClassRecordUrl(long userId, int activityId, int appType, String version, int skuId) {
        // Relies on ketangBaseUrl ending in "/" so that "classRecord" becomes a path segment.
        // Example: userId 5, activityId 2, appType 1, version "3.0" and skuId 4 give
        // ketangBaseUrl() followed by
        // "classRecord?userId=5&activityId=2&appType=1&version=3.0&skuId=4".
        return ketangBaseUrl() + "classRecord?userId=" + userId + "&activityId=" + activityId
                + "&appType=" + appType + "&version=" + version + "&skuId=" + skuId;
    }
}
