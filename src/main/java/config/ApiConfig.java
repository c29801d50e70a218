package config;

import app.account.AppInfoUtils;

/**
 * Settings of the video and answer pages: which server family and environment they talk to, the
 * codes of the player's navigation entries (as the course-config server sends them in
 * NavigatEntity.content) and the cache keys of those entries.
 */
public class ApiConfig {

    /** 1 release, 2 rdtest, 3 test: from the app's environment code (VideoHelper sets it again). */
    public static int appEnv = envCode();
    public static int env = appEnv;
    public static int apiEnvironment = appEnv;
    public static int videoEnv = appEnv;

    /** 1 = this platform's own servers (the alternates are another brand's). */
    public static int platform = 1;
    public static int apiType = 1;
    public static int apiMode = 1;
    public static int videoApiType = 1;
    public static int serviceType = 1;
    /** 1 only in test builds of the player. */
    public static int testModeFlag = 0;
    /** 2 would open every course as VIP (another brand's app). */
    public static int appType = 1;
    /** 2 = the answer page's own url; otherwise a wap url is built. */
    public static int answerMode = 1;
    /** Set by VideoHelper.setProductId. */
    public static int productId = 0;

    /** 1: the consult entry ("103") is shown; 2: the VIP entry ("104"). */
    public static int NAVIGATE_MARK = 1;

    // Navigation entry codes (top tabs, bottom functions, side and ad entries).
    public static final String tabVideo = "101";
    public static final String tabChapter = "102";
    public static final String NAVIGATE_CONSULT = "103";
    public static final String NAVIGATE_VIP = "104";
    public static final String NAVIGATE_COMPLAIN = "105";
    public static final String FUNCTION_COMPLAIN = NAVIGATE_COMPLAIN;
    public static final String CONTENT_FEEDBACK = NAVIGATE_COMPLAIN;
    public static final String FUNCTION_DOWNLOAD = "106";
    public static final String NAVIGATE_SHARE = "107";
    public static final String FUNCTION_SHARE = NAVIGATE_SHARE;
    public static final String NAVIGATE_REMIND = "108";
    public static final String NAVIGATE_WECHAT = "109";
    public static final String FUNCTION_WECHAT_OFFICIAL = NAVIGATE_WECHAT;
    public static final String CONTENT_ONLINE_SERVICE = "110";
    public static final String FUNCTION_APP_ACTION = "111";
    public static final String adSellBook = "201";
    public static final String adContentTwo = "202";
    public static final String adContentThree = "203";
    public static final String xnAdContent = "204";

    // Tags the player hands to the host with its consult / action broadcasts.
    public static final String CONSULT_SOURCE = "video_consult";
    public static final String consultUrl = "video_consult_seek";
    public static final String xnUrl = "video_consult_list";
    public static final String APP_ACTION_EXTRA = "video_app_action";
    public static final String extraInfo = "answer_consult";

    // Cache keys of the navigation entries (the sku id is appended).
    public static final String KEY_NAVIGATE = "video_navigate_";
    public static final String topNavCacheKey = "video_top_nav_";
    public static final String bottomNavCacheKey = "video_bottom_nav_";
    public static final String sideNavCacheKey = "video_side_nav_";
    public static final String extraNavCacheKey = "video_extra_nav_";
    public static final String adNavCacheKey = "video_ad_nav_";

    private static int envCode() {
        int environment = AppInfoUtils.getEnvironment2();
        if (environment == 258546) {
            return 1;
        }
        return environment == 193010 ? 2 : 3;
    }
}
