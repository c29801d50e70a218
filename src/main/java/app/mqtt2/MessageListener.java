/*
 * Receives each incoming MQTT payload, decoded to a string, from MqttClient's callback.
 */
package app.mqtt2;

public interface MessageListener {
    /**
     * 消息回调
     */
    void onMessage(String message);
}
