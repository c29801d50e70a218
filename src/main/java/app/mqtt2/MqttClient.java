/*
 * Offers one lazily created wrapper around a Paho MQTT client. The constructor builds a callback
 * that logs connection events and decodes each message payload into a String for the
 * MessageListener. The same callback subscribes to the topic named by clientId at QoS 2 whenever a
 * connection completes. connect() starts a new thread that disconnects the Paho client if it
 * exists and is connected.
 */
package app.mqtt2;

import logging.Logger2;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttClient {

    private final String TAG = MqttClient.class.getSimpleName();

    private static MqttClient instance;
    private MessageListener listener;
    private org.eclipse.paho.client.mqttv3.MqttClient client;
    private String clientId;

    private MqttClient() {
        // The callback is local to the constructor; its methods read the client, clientId and
        // listener fields at the moment each event fires.
        MqttCallbackExtended callback = new MqttCallbackExtended() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                try {

                    Logger2.D(TAG, "messageArrived?topic=" + topic + "&message=" + message);
                    // Decodes the payload bytes with the platform default charset.
                    String receiveMessage = new String(message.getPayload());
                    // Any exception from decoding or from the listener is caught and printed, so
                    // it does not propagate out of messageArrived.
                    listener.onMessage(receiveMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void connectionLost(Throwable throwable) {
                Logger2.D(TAG, throwable.getMessage());
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                Logger2.D(TAG, "deliveryComplete?token=" + token);
            }

            @Override
            public void connectComplete(boolean b, String s) {
                try {
                    // QoS 2 requests exactly-once delivery; a subscribe failure is only printed.
                    client.subscribe(clientId, 2);
                } catch (MqttException throwable) {
                    throwable.printStackTrace();
                }
            }
        };
    }

    public static MqttClient getInstance() {
        if (instance == null) {
            instance = new MqttClient();
        }
        return instance;
    }

    public void connect() {
        // Runs on a new thread so the blocking disconnect does not hold up the caller; errors are
        // printed on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (client != null && client.isConnected()) {
                        client.disconnect();
                    }
                } catch (MqttException ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }
}
