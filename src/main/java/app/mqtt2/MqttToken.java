/*
 * Pulls the im_token string out of the data object of the MQTT token response that
 * MqttTokenRequest receives.
 */
package app.mqtt2;

import org.json.JSONObject;

public class MqttToken {

    private String imToken;

    public MqttToken(JSONObject dataObject) {
        try {
            String mqtt_server = dataObject.optString("mqtt_server");
            JSONObject tokenObject = dataObject.optJSONObject("token");
            if (tokenObject != null) {
                String topicBackend = tokenObject.optString("to_backend");
                String topicFrontend = tokenObject.optString("to_frontend");
                String username = tokenObject.optString("username");
                String password = tokenObject.optString("password");
            }
            // optString yields an empty string when the key is missing; a null dataObject throws
            // NullPointerException, which is caught, leaving imToken null.
            imToken = dataObject.optString("im_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getImToken() {
        return imToken;
    }
}
