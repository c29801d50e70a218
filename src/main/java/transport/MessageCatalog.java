/*
 * Turns an integer code into message text through a singleton catalog that is created on first
 * use. Which class is created depends on which classes are available at runtime, and the lookup is
 * then passed to that catalog.
 */
package transport;

import org.eclipse.paho.client.mqttv3.internal.ExceptionHelper;

/**
 * 国际化工具
 *
 */
public abstract class MessageCatalog {
	
	private static MessageCatalog instance;

	public static final String getMessage(int code)
	{
		if (instance == null)
		{
			if (ExceptionHelper.isClassAvailable("java.util.ResourceBundle"))
			{
				try
				{
					instance = (MessageCatalog)VideoNavigator.class.newInstance();
				}
				catch (Exception e)
				{
					// A failed instantiation returns an empty string and caches nothing, so the
					// next call tries again.
					return "";
				}
			}
			else if (ExceptionHelper.isClassAvailable("org.eclipse.paho.client.mqttv3.internal.MIDPCatalog"))
			{
				try
				{
					instance = (MessageCatalog)Class.forName("org.eclipse.paho.client.mqttv3.internal.MIDPCatalog").newInstance();
				}
				catch (Exception e)
				{
					return "";
				}
			}
		}
		return instance.lookupMessage(code);
	}

	protected abstract String lookupMessage(int code);

}
