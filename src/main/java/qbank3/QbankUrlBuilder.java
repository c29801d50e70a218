/*
 * Turns absolute or relative URLs into encoded absolute URLs, taking the host for relative ones
 * from the configured environment name.
 */
package qbank3;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.net.URLEncoder;

import com.evdanix.qbank.api.QbankConfig;

public class QbankUrlBuilder {
  public static String getBaseUrl() {
    String environmentName = QbankConfig.INSTANCE.getEnvironmentName();
    String baseUrl = "http://tu.example";
    // "test" and "rdtest" pick their own hosts, while "release" and any other name keep the
    // default; a null name throws NullPointerException from the string switch.
    switch (environmentName) {
      case "test":
        baseUrl = "http://tu.test.example";
        break;
      case "rdtest":
        baseUrl = "http://tu.rd.example";
        break;
      case "release":
      default:
        break;
    }
    return baseUrl;
  }

  public static String buildUrl(@Nullable String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    // Any input containing "http" or "Http" anywhere is treated as absolute. Otherwise the base is
    // prefixed with exactly one slash, so "api/x" and "/api/x" both become <base>/api/x.
    if (!(url.contains("http") || url.contains("Http"))) {
      String baseUrl = getBaseUrl();
      StringBuffer finalUrl = new StringBuffer();
      finalUrl.append(baseUrl);
      if (!url.startsWith("/")) {
        finalUrl.append("/");
      }
      finalUrl.append(url);
      return encodeUrl(finalUrl.toString());
    } else {
      return encodeUrl(url);
    }
  }

  /**
   * Encodes the whole URL and then restores ':', '/', '?', '=', '&' and '%' so the scheme, path,
   * query and existing escapes still read as a URL. Spaces become %20 rather than '+'.
   */
  private static String encodeUrl(String url) {
    String encodeUrl = "";
    try {
      encodeUrl = URLEncoder.encode(url, "utf-8");
      encodeUrl = encodeUrl.replaceAll("\\+", "%20");
      encodeUrl = encodeUrl.replaceAll("%3A", ":");
      encodeUrl = encodeUrl.replaceAll("%2F", "/");
      encodeUrl = encodeUrl.replaceAll("%3F", "?");
      encodeUrl = encodeUrl.replaceAll("%3D", "=");
      encodeUrl = encodeUrl.replaceAll("%26", "&");
      // %25 is restored last: a literal "%3A" in the input encodes to "%253A", passes the earlier
      // rules unchanged, and only here turns back into "%3A". Other reserved characters such as
      // '#' stay percent-encoded.
      encodeUrl = encodeUrl.replaceAll("%25", "%");
    } catch (Exception e) {
    }
    return encodeUrl;
  }
}
