/*
 * Builds the encrypted login certificate string for server authentication: the arguments become a
 * JSON object, which is DES-encrypted through Encrypt.encryptBasedDes and prefixed with "param=".
 */
package duia.living.sdk.core.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetEncrypt {

    /**
     * 获得加密后服务器认证
     */
    public static String getLoginCertificates(int userId, int vip, int consult, String uuid, int sku, String courseLiveId, int type, int appType, int platform) {
        // Returns "" unless uuid and courseLiveId are non-empty and sku, type, appType and
        // platform are non-zero; userId, vip and consult are not checked.
        if (!uuid.equals("") && !courseLiveId.equals("") && sku != 0 && type != 0 && appType != 0 && platform != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("param");
            stringBuilder.append("=");
            Map map = new HashMap();
            // userId is stored as a number and the other numeric fields as strings, so the JSON
            // holds "userId":5 but "vip":"1".
            map.put("userId", userId);
            map.put("vip", vip+"");
            map.put("consult", consult+"");
            map.put("uuid", uuid);
            map.put("sku", sku+"");
            map.put("courseLiveId", courseLiveId);
            map.put("type", type+"");
            map.put("appType", appType+"");
            map.put("platform", platform+"");
            JSONObject jsonObject = new JSONObject(map);
            stringBuilder.append(Encrypt.encryptBasedDes(jsonObject.toString(), "DES_KEY_PLACEHOLDER"));
            return stringBuilder.toString();
        }
        return "";
    }
}
