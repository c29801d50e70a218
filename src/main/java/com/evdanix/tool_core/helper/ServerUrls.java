/*
 * Resolves the base addresses of backend services from two values read through AppInfoUtils on
 * every call: a numeric environment code and a channel name. Most getters pick a host for each
 * code (193010, 127474, 258546, 324082). Then, when the channel is non-empty and lacks "debug",
 * they replace it with one fixed host whatever the code. A code with no branch leaves the empty
 * string. Several getters skip that override or start from a non-empty default. isDebugServer
 * applies the same channel test, and encodeUrl makes image paths absolute on a Tu host and
 * percent-encodes them. Nothing is cached.
 */
package com.evdanix.tool_core.helper;

import androidx.annotation.NonNull;

import app.account.AppInfoUtils;
import app.helper.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 各服务地址，按环境编码（193010 / 127474 / 258546 / 324082）和渠道选择
 */
public class ServerUrls {

    /**
     * Example: channel "debug_x" with code 127474 gives the test sso host. Channel "store" gives
     * the fixed host for any code. An empty channel with an unlisted code returns "".
     */
    @NonNull
    public static String getSsoUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://sso.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://sso.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://sso.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 324082) {
            // For code 324082 the result is "" unless the channel override below applies. @NonNull
            // still holds, because an empty string is returned, not null.
            url = "";
        }
        // The override test is a non-empty channel without the substring "debug". contains is
        // case-sensitive, so a channel such as "DEBUG" counts as non-debug and gets the fixed
        // host.
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://sso.eduhub.example/";
        }
        return url;
    }

    /**
     * Follows the same selection as getSsoUrl over the sso.back hosts, and 324082 is likewise
     * empty.
     */
    @NonNull
    public static String getSsoBackUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "https://sso.back.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://sso.back.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://sso.back.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 324082) {
            url = "";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://sso.back.eduhub.example/";
        }
        return url;
    }


    /**
     * 获取分享链接 地址
     *
     * @return 分享地址
     */
    @NonNull
    public static String getShareUrl() {
        // There is no channel override here, so the host follows the environment code alone. Codes
        // 258546 and 324082 share one host, and any other code gives "".
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "https://share.rd.eduhub.example/openinfo/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "https://share.test.eduhub.example/openinfo/";
        } else if (AppInfoUtils.getEnvironment2() == 258546 || AppInfoUtils.getEnvironment2() == 324082) {
            url = "https://share.eduhub.example/openinfo/";
        }
        return url;
    }


    /**
     * 二维码链接
     */
    @NonNull
    public static String getQrcodeUrl() {
        // There is no 324082 branch, so that code yields "" unless the channel override replaces
        // it.
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://muc.rd.eduhub.example/qrcode";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://muc.test.eduhub.example/qrcode";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://muc.eduhub.example/qrcode";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://muc.eduhub.example/qrcode";
        }
        return url;
    }


    /**
     * 获取AppBanner 地址
     */
    @NonNull
    public static String getAppBannerUrl() {
        // Same pattern as getQrcodeUrl: three codes are mapped, and 324082 falls through to ""
        // unless the channel override applies.
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "https://mlist.rd.eduhub.example/appbanner";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "https://mlist.test.eduhub.example/appbanner";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://mlist.eduhub.example/appbanner";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://mlist.eduhub.example/appbanner";
        }
        return url;
    }

    /**
     * 获取Tu 域名地址
     */
    @NonNull
    public static String getTuDomainUrl() {
        // The hosts carry no trailing slash, so appended paths must begin with "/". Code 324082
        // reuses the 127474 host.
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://tu.rd.eduhub.example";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://tu.test.eduhub.example";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://tu.eduhub.example";
        } else if (AppInfoUtils.getEnvironment2() == 324082) {
            url = "http://tu.test.eduhub.example";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://tu.eduhub.example";
        }
        return url;
    }

    /**
     * 获取ai调度接口地址
     */
    @NonNull
    public static String getAiRoutingUrl() {
        // There is neither a 324082 branch nor a channel override. For 324082 or any unlisted code
        // the result is "", even on a non-debug channel.
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://ai-routing.api.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://ai-routing.api.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://ai-routing.api.eduhub.example/";

        }
        return url;
    }

    /**
     * 获取ai相关接口地址
     */
    @NonNull
    public static String getAiUrl() {
        // Codes 258546 and 324082 map to the same host, and the channel override selects that host
        // too.
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://ai.api.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://ai.api.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546
                || AppInfoUtils.getEnvironment2() == 324082) {
            url = "https://ai.api.eduhub.example/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://ai.api.eduhub.example/";
        }
        return url;
    }

    /**
     * 获取classbbs相关接口地址
     */
    @NonNull
    public static String getClassBbsUrl() {
        // Code 324082 maps to a fixed private-network address with a port rather than a named
        // host. A non-debug channel still replaces it with the fixed host.
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://classbbs.api.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://classbbs.api.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://classbbs.api.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 324082) {
            url = "http://192.168.11.5:8091/";

        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://classbbs.api.eduhub.example/";
        }
        return url;
    }


    /**
     * 获取chatapp相关接口地址
     *
     * @return chatapp相关接口地址
     */
    @NonNull
    public static String getChatAppUrl() {
        // Starts from a non-empty default instead of "", so an unlisted code still yields a usable
        // address. Code 324082 reuses the 127474 address, and there is no channel override.
        String url = "https://api.eduhub.example/chatApp/";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://api.rd.eduhub.example/chatApp/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://api.test.eduhub.example/chatApp/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://api.eduhub.example/chatApp/";
        } else if (AppInfoUtils.getEnvironment2() == 324082) {
            url = "http://api.test.eduhub.example/chatApp/";
        }
        return url;
    }

    /**
     * 获取mp相关接口地址
     *
     * @return mp相关接口地址
     */
    @NonNull
    public static String getMpUrl() {
        // Only three codes are mapped, so 324082 gets "" unless the channel override applies.
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "https://mp.api.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "https://mp.api.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://mp.api.eduhub.example/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://mp.api.eduhub.example/";
        }
        return url;
    }

    /**
     * Code 324082 shares the 127474 host; the channel override then works as in the other getters.
     */
    @NonNull
    public static String getUcapiUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://ucapi.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://ucapi.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://ucapi.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 324082) {
            url = "http://ucapi.test.eduhub.example/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://ucapi.eduhub.example/";
        }
        return url;
    }

    /**
     * Code 324082 maps to a fixed private-network address with no port. The channel override
     * replaces it on a non-debug channel.
     */
    @NonNull
    public static String getApiUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://api.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://api.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://api.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 324082) {
            url = "http://172.16.160.175/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://api.eduhub.example/";
        }
        return url;
    }

    /**
     * Returns the same host whatever the code or channel, and reads neither value.
     */
    @NonNull
    public static String getDefaultKetangUrl() {
        String url = "https://ketang.api.eduhub.example/";
        return url;
    }

    /**
     * Every pay address carries a path segment. There is no 324082 branch, so that code yields ""
     * unless the channel override applies.
     */
    @NonNull
    public static String getPayUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://pay.rd.eduhub.example/wxEduhubApp/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://pay.test.eduhub.example/wxEduhubApp/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://pay.eduhub.example/wxEduhubApp/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://pay.eduhub.example/wxEduhubApp/";
        }
        return url;
    }

    /**
     * The hosts carry no trailing slash, unlike most getters here.
     */
    @NonNull
    public static String getParamUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "https://param.rd.eduhub.example";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://param.test.eduhub.example";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://param.eduhub.example";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://param.eduhub.example";
        }
        return url;
    }

    /**
     * The channel is checked first here, the reverse of the usual order. Unlike most getters in
     * this class, it never returns "": any code without its own branch, 324082 included, falls
     * back to the fixed host.
     */
    @NonNull
    public static String getPayBaseUrl() {
        String url = "";
        // This condition is the exact negation of the override test used elsewhere: an empty
        // channel, or one containing "debug". Example: an empty channel with code 193010 picks the
        // rd pay host.
        if (!StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) || AppInfoUtils.getChannel2().contains("debug")) {
            if (AppInfoUtils.getEnvironment2() == 127474) {
                url = "http://pay.test.eduhub.example/";
            } else if (AppInfoUtils.getEnvironment2() == 258546) {
                url = "https://pay.eduhub.example/";
            } else if (AppInfoUtils.getEnvironment2() == 193010) {
                url = "http://pay.rd.eduhub.example/";
            } else {
                url = "https://pay.eduhub.example/";
            }
        } else {
            url = "https://pay.eduhub.example/";
        }

        return url;
    }


    /**
     * Three codes are mapped. Code 324082 and unlisted codes give "" unless the channel override
     * applies.
     */
    @NonNull
    public static String getRpUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "https://rp.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://rp.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://rp.eduhub.example/";
        }

        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://rp.eduhub.example/";
        }
        return url;
    }

    /**
     * Same three-code mapping with the channel override, so 324082 yields "" on a debug or empty
     * channel.
     */
    @NonNull
    public static String getZhaopinUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "https://zhaopin.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://zhaopin.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://zhaopin.eduhub.example/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://zhaopin.eduhub.example/";
        }
        return url;
    }

    /**
     * Uses the same mapping as getKetangApiUrl and getKetangServerUrl, so all three always return
     * the same value.
     */
    @NonNull
    public static String getKetangUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://ketang.api.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://ketang.api.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://ketang.api.eduhub.example/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://ketang.api.eduhub.example/";
        }
        return url;
    }

    /**
     * The named hosts carry a path segment. The 324082 address is the same one getClassBbsUrl
     * uses, without that segment.
     */
    @NonNull
    public static String getBangUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://bang.api.rd.eduhub.example/duibaApp/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://bang.api.so.eduhub.example/duibaApp/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://bang.api.eduhub.example/duibaApp/";
        } else if (AppInfoUtils.getEnvironment2() == 324082) {
            url = "http://192.168.11.5:8091/";

        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://bang.api.eduhub.example/duibaApp/";
        }
        return url;
    }


    /**
     * MapJsonDownloader uses this as its Retrofit base URL. Each mapped value ends in "/", which
     * Retrofit requires of a base URL.
     */
    @NonNull
    public static String getKetangApiUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://ketang.api.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://ketang.api.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://ketang.api.eduhub.example/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://ketang.api.eduhub.example/";
        }
        return url;
    }

    /**
     * The hosts carry no trailing slash. The 127474 host differs in name from the one getSsoUrl
     * returns, and 324082 gives "" unless overridden.
     */
    @NonNull
    public static String getSsoHostUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://sso1.test.eduhub.example";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://sso.eduhub.example";
        } else if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://sso.rd.eduhub.example";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://sso.eduhub.example";
        }
        return url;
    }

    @NonNull
    public static String getKetangServerUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://ketang.api.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://ketang.api.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://ketang.api.eduhub.example/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://ketang.api.eduhub.example/";
        }
        return url;
    }

    /**
     * Every branch assigns a host, and the final else falls back to the general API host, so the
     * result is never empty. There is no channel override, and 193010 maps to the same host as
     * 258546.
     */
    public static String getTuUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "https://tu.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://tu.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://tu.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 324082) {
            url = "https://tu.eduhub.example/";
        } else {
            url = "https://api.eduhub.example/";
        }
        return url;
    }

    /**
     * Appends the argument without escaping to a topic path on the classbbs host. For example,
     * "42" under code 258546 ends in "topic/42". An unlisted code on a debug or empty channel
     * returns "" and drops the argument.
     */
    public static String getTopicUrl(String url) {
        String path = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            path = "http://classbbs.api.rd.eduhub.example/eduhubBbs/topic/" + url;
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            path = "http://classbbs.api.test.eduhub.example/eduhubBbs/topic/" + url;
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            path = "https://classbbs.api.eduhub.example/eduhubBbs/topic/" + url;
        } else if (AppInfoUtils.getEnvironment2() == 324082) {
            path = "http://192.168.11.5:8091/" + "eduhubBbs/topic/" + url;
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            path = "https://classbbs.api.eduhub.example/eduhubBbs/topic/" + url;
        }
        return path;
    }


    /**
     * Three codes are mapped, with the usual channel override. Code 324082 yields "" on a debug or
     * empty channel.
     */
    @NonNull
    public static String getIntegralUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://integral.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://integral.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://integral.eduhub.example/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://integral.eduhub.example/";
        }
        return url;
    }

    /**
     * Three codes are mapped, with the usual channel override. Code 324082 yields "" on a debug or
     * empty channel.
     */
    @NonNull
    public static String getLimitBuyUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://limit-buy.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://limit-buy.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://limit-buy.eduhub.example/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://limit-buy.eduhub.example/";
        }
        return url;
    }

    /**
     * Three codes are mapped, with the usual channel override. Code 324082 yields "" on a debug or
     * empty channel.
     */
    @NonNull
    public static String getRedPacketUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "http://redpacket.rd.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "http://redpacket.test.eduhub.example/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://redpacket.eduhub.example/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://redpacket.eduhub.example/";
        }
        return url;
    }

    /**
     * Returns a fixed external API host for every code and channel.
     */
    @NonNull
    public static String getWeixinApiUrl() {
        String url = "https://api.weixin.qq.com/";

        return url;
    }

    /**
     * A non-debug channel returns false before the code is read. Otherwise the result is true only
     * for 193010 or 127474, so an empty channel with 324082 gives false.
     */
    public static boolean isDebugServer() {
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            return false;
        }
        return AppInfoUtils.getEnvironment2() == 193010
                || AppInfoUtils.getEnvironment2() == 127474;
    }

    public static String encodeUrl(String head) {
        if (head == null) {
            return "";
        }

        if (!head.startsWith("http://") && !head.startsWith("https://")) {
            // Adding a missing slash makes "img/a.png" and "/img/a.png" produce the same result.
            if (!head.startsWith("/")) {
                head = "/" + head;
            }
            // Codes 258546 and 324082 and every unlisted code use the same host. There is no
            // channel override in this method.
            if (AppInfoUtils.getEnvironment2() == 193010) {
                head = "http://tu.rd.eduhub.example/" + head;
            } else if (AppInfoUtils.getEnvironment2() == 127474) {
                head = "http://tu.test.eduhub.example/" + head;
            } else if (AppInfoUtils.getEnvironment2() == 258546) {
                head = "https://tu.eduhub.example/" + head;
            } else if (AppInfoUtils.getEnvironment2() == 324082) {
                head = "https://tu.eduhub.example/" + head;
            } else {
                head = "https://tu.eduhub.example/" + head;
            }
        }
        // URLEncoder uses form encoding, which turns a space into "+", so swapping "+" for "%20"
        // gives path-style spaces. A literal "+" in the input was already encoded as "%2B" and is
        // not affected. UTF-8 is a charset every Java runtime must support, so the catch is not
        // reached in practice.
        try {
            head = URLEncoder.encode(head, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
        }
        // Restores ":", "/", "?", "=", "&" and "%" so the scheme, path, query and existing escapes
        // survive.
        head = head.replaceAll("%3A", ":").replaceAll("%2F", "/").replaceAll("%3F", "?").replaceAll("%3D", "=")
                .replaceAll("%26", "&").replaceAll("%25", "%");
        return head;
    }

    /**
     * There is no 324082 branch, so that code yields "" unless the channel override applies.
     */
    @NonNull
    public static String getWalletUrl() {
        String url = "";
        if (AppInfoUtils.getEnvironment2() == 193010) {
            url = "https://wallet.rd.eduhub.example/app/";
        } else if (AppInfoUtils.getEnvironment2() == 127474) {
            url = "https://wallet.test.eduhub.example/app/";
        } else if (AppInfoUtils.getEnvironment2() == 258546) {
            url = "https://wallet.eduhub.example/app/";
        }
        if (StringUtils2.isNotEmpty(AppInfoUtils.getChannel2()) && !AppInfoUtils.getChannel2().contains("debug")) {
            url = "https://wallet.eduhub.example/app/";
        }
        return url;
    }


}
