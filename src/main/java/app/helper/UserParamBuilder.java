package app.helper;

/**
 * The user part of a web page's query string: app id, user id and app type.
 */
public class UserParamBuilder {

    public static String buildUserParam(int appId, String userId, int appType) {
        return StringUtils2.concat("appId=", appId, "&userId=", userId, "&appType=", appType);
    }
}
