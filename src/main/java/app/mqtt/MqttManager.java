/*
 * Keeps one MQTT connection for a classroom channel and turns its JSON messages into
 * DocSyncListener calls. createConnect stores the listener and, on a new thread, builds SSL
 * options for port 8883, creates the client, connects, uploads the token only if the connect
 * worked, then subscribes to the room topic. mqttCallback decodes each payload and dispatches on
 * its "type" field; any parse or field error is logged and that message is dropped. release
 * disconnects and closes the client on another thread and clears the singleton, so the next
 * getInstance builds a fresh manager.
 */
package app.mqtt;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

@NBSInstrumented
public class MqttManager {
  private final String tag = MqttManager.class.getSimpleName();


  /**
   * Registered on the client in createConnect; its methods run on the MQTT client's callback
   * thread.
   */
  private MqttCallbackExtended mqttCallback = new MqttCallbackExtended() {
    @Override
    public void connectionLost(Throwable cause) {
      Logger2.debug(tag, cause.getMessage());
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
      try {
        // Decoded with the platform default charset.
        String message = new String(mqttMessage.getPayload());
        Logger2.debug(tag, "receive mqtt message \n" + message);
        JSONObject json = new JSONObject(message);
        String type = json.optString("type");
        if (TextUtils.equals(type, "notice_class_message_seq")) {
          JSONObject classMessageSeq = json.optJSONObject("class_message_seq");
          if (listener != null) {
            listener.onClassMessageSeq(classMessageSeq);
          }
        } else if (TextUtils.equals(type, "list_sync")) {
          // getJSONObject and getLong throw when "data" or "timestamp" is missing, and the catch
          // below drops the message.
          JSONObject data = json.getJSONObject("data");
          long timestamp = data.getLong("timestamp");
          if (listener != null) {
            listener.onListSync(timestamp);
          }
        } else if (TextUtils.equals(type, "doc_sync")) {
          JSONObject data = json.getJSONObject("data");
          if (listener != null) {
            listener.onDocSync(data);
          }
        } else if (!json.optString("action").equals("avMedia")) {
          if (type.equals("notice_page_change")) {
            JSONArray jsonArray = json.optJSONArray("page_change");
            if (listener != null) {
              listener.onPageChange(jsonArray);
            }
          } else if (type.equals("notice_dom_operate_message")) {
            JSONArray jsonArray = json.optJSONArray("dom_operate_message");
            if (listener != null) {
              listener.onDomOperate(jsonArray);
            }
          } else if (type.equals("add") || type.equals("delete") ||
              type.equals("clear") || type.equals("move")
              || type.equals("rotate") || type.equals("scale")
              || type.equals("textEdited")) {
            // May be null, since optJSONObject returns null for a missing or non-object "data".
            JSONObject data = json.optJSONObject("data");
            if (listener != null) {
              listener.onElementOperate(type, data);
            }
          }
        }
      } catch (Exception e) {
        Logger2.error(tag, e);
        e.printStackTrace();
      }
    }


    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {

    }
  };

  private MqttClient client;
  private MqttConnectOptions options;
  /**
   * Cleared by release, after a successful disconnect.
   */
  private static MqttManager instance;
  /**
   * Set by createConnect; every dispatch checks it, so a message that arrives while it is null is
   * dropped.
   */
  private DocSyncListener listener;

  private MqttManager() {
  }

  public static MqttManager getInstance() {
    if (null == instance) {
      instance = new MqttManager();
    }
    return instance;
  }

  /**
   * Returns false when there is no client or connect throws; the exception is only printed.
   */
  private boolean connect() {
    if (client != null) {
      try {
        client.connect(options);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Closes the client even when it is not connected; disconnect errors go to the caller.
   */
  private void disconnect() throws MqttException {
    if (client != null) {
      if (client.isConnected()) {
        client.disconnect();
      }
      client.close();
    }
  }

  /**
   * 上传token
   */
  private void uploadToken(String token) {
    try {
      if (client != null) {
        JSONObject json = new JSONObject();
        json.put("token", token);
        json.put("type", "RW");
        MqttMessage message = new MqttMessage(NBSJSONObjectInstrumentation.toString(json).getBytes());
        message.setQos(1);
        // Publishes {"token":…, "type":"RW"} at QoS 1 to "$SYS/uploadToken" and blocks until
        // delivery, so subscribe waits for it.
        client.getTopic("$SYS/uploadToken").publish(message).waitForCompletion();
      }
    } catch (MqttException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 订阅房间
   */
  private boolean subscribe(String roomId) {
    boolean flag = false;
    if (client != null && client.isConnected()) {
      try {
        // For example, roomId "r1" subscribes to "yunclass/r1" at QoS 0; when not connected, no
        // subscription is made and false is returned.
        String topic = "yunclass/" + roomId;
        client.subscribe(topic, 0);
        flag = true;
      } catch (MqttException e) {
        e.printStackTrace();
      }
    }
    return flag;
  }

  public void createConnect(final String mqSendUrl, final String roomId, final String mqToken,
                            final DocSyncListener listener) {
    Logger2.debug(tag, "createConnect?mqSendUrl=" + mqSendUrl + "&roomId=" + roomId);
    // Set before the thread starts, so it is already in place when the subscription begins
    // delivering.
    MqttManager.this.listener = listener;
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // Client state is persisted to files under java.io.tmpdir.
          String tmpDir = System.getProperty("java.io.tmpdir");
          org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence dataStore = new org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence(tmpDir);
          options = new MqttConnectOptions();
          String serverURI = "ssl://" + mqSendUrl + ":8883";
          options.setServerURIs(new String[]{serverURI});
          options.setCleanSession(true);
          options.setKeepAliveInterval(100);
          // Version 4 selects MQTT 3.1.1; a clean session with a 100 s keepalive and automatic
          // reconnect.
          options.setMqttVersion(4);
          options.setAutomaticReconnect(true);
          client = new MqttClient(serverURI, MqttConstants.clientId, dataStore);
          client.setCallback(mqttCallback);
          boolean isConnect = connect();
          if (isConnect) {//连接成功才发送mqToken
            uploadToken(mqToken);
          }
          // Still attempted when connect failed; subscribe then returns false, because the client
          // is not connected.
          subscribe(roomId);
        } catch (Exception e) {
          Logger2.logException(e);
        }
      }
    }).start();
  }

  /**
   * 释放
   */
  public void release() {
    // If disconnect throws, the exception is logged and instance stays set.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          Logger2.debug(tag, "release");
          if (instance != null) {
            instance.disconnect();
            instance = null;
          }
        } catch (Exception e) {
          Logger2.logException(e);
        }
      }
    }).start();
  }

}
