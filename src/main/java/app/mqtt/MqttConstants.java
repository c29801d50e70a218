/*
 * MQTT client ID: a prefix, the load-time millis and Logger2.randomString(6).
 */
package app.mqtt;

import logging.Logger2;

public final class MqttConstants {
  //设备ID
  static final String clientId = "GID_YOUR_GROUP_ID@@@Android_" + System.currentTimeMillis() + Logger2.randomString(6);

}
