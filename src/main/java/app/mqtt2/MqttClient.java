package app.mqtt2;

import app.log.Logger2;

import ta0.c_2;
import ta0.h_2;
import ta0.i_2;
import ta0.m_2;
import ta0.n_2;

public class MqttClient {

    private final String TAG = MqttClient.class.getSimpleName();

    private static MqttClient instance;
    private MessageListener listener;
    private i_2 client;
    private String clientId;

    private MqttClient() {
        h_2 callback = new h_2() {
            @Override
            public void a(String topic, n_2 message) {
                try {

                    Logger2.D(TAG, "messageArrived?topic=" + topic + "&message=" + message);
                    String receiveMessage = new String(message.b());
                    listener.onMessage(receiveMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void b(Throwable throwable) {
                Logger2.D(TAG, throwable.getMessage());
            }

            @Override
            public void c(c_2 token) {
                Logger2.D(TAG, "deliveryComplete?token=" + token);
            }

            @Override
            public void d(boolean b, String s) {
                try {
                    client.g(clientId, 2);
                } catch (m_2 throwable) {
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
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (client != null && client.e()) {
                        client.b();
                    }
                } catch (m_2 ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }
}
