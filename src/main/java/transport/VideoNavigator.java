package transport;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The message catalog on platforms with resource bundles: the MQTT client's messages by reason
 * code, in the user's language (the client library's nls bundle).
 */
public class VideoNavigator extends MessageCatalog {

    private final ResourceBundle bundle;

    public VideoNavigator() throws MissingResourceException {
        bundle = ResourceBundle.getBundle("org.eclipse.paho.client.mqttv3.internal.nls.messages");
    }

    @Override
    protected String lookupMessage(int code) {
        try {
            return bundle.getString(Integer.toString(code));
        } catch (MissingResourceException e) {
            return "MqttException";
        }
    }
}
