package duia.living.sdk.core.helper.common;

import com.evdanix.tool_core.helper.ServerUrls;

import duia.living.sdk.core.helper.init.LivingCreater;

/** Server addresses of the live SDK: classroom (ketang) API, question bank, image server. */
public class DevelopHelper {

    /** The classroom API (quizzes, configs). */
    public static String apiketangURL() {
        return ServerUrls.getKetangApiUrl();
    }

    /** The question bank server of the SDK's environment (LivingCreater.api_env). */
    public static String apiTikuURL() {
        String env = LivingCreater.getInstance().api_env;
        if ("test".equals(env)) return "http://ntiku.test.example/";
        if ("rdtest".equals(env)) return "http://ntiku.rd.example/";
        return "https://ntiku.api.example/";
    }

    /** Full address of an image path on the image server (full addresses stay as they are). */
    public static String getTuUrl(String path) {
        if (path == null) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return ServerUrls.getTuUrl() + path;
    }
}
