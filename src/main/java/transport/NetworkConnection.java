package transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Connection that exposes its address and its input and output streams, with start and stop.
 */
public interface NetworkConnection
{	
	String getAddress();
	
	OutputStream getOutputStream()throws IOException;
	
	InputStream getInputStream() throws IOException;
	
	/**
	 * May fail with either an I/O error or an MqttException.
	 */
	void start() throws IOException, MqttException;
	
	void stop() throws IOException;
}
