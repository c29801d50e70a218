package app.api;

/**
 * 云课堂服务器地址.
 */
public final class ServerUrls {

    /**
     * 服务器地址
     */
    public static String baseUrl = "https://api.classroom.example";

    /**
     * 直播间配置信息.
     */
    public static final String configUrl = baseUrl + "/cloudclass-core-api/api/room/config";

}
