/*
 * Renders a Properties object as a text block: a separator line, a header with the name, one
 * padded "key:  value" line per property name, and a footer rule. Line breaks use the system line
 * separator, falling back to "\n".
 */
package util.text;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Properties 格式化
 */
public class PropertiesFormatter {
	/**
	 * Identify the class for logging.
	 * 用于日志中标记日志所属的类。
	 */
	private final static String					className	= org.eclipse.paho.client.mqttv3.internal.ClientComms.class.getName();

	/**
	 * Logging
	 * 日志工具
	 */
	private static final org.eclipse.paho.client.mqttv3.logging.Logger logger = org.eclipse.paho.client.mqttv3.logging.LoggerFactory.getLogger("org.eclipse.paho.client.mqttv3.internal.nls.logcat",
			className);
	/**
	 * 系统默认的换行符
	 */
	private static final String lineSeparator = System.getProperty("line.separator", "\n");

	/**
	 * Properties 格式化
	 * @param props Properties
	 * @param name Property 名称
	 * @return 格式化后的文本
	 */
	public static String formatProperties(Properties props, String name) {
		final String message = "==============" + " " + name + " " + "==============";
		StringBuffer result = new StringBuffer();


		Enumeration<?> propertyNames = props.propertyNames();
		// The block starts with a line separator, so it begins on a fresh line when appended to
		// log text.
		result.append(new StringBuilder(String.valueOf(lineSeparator)).append(message).append(lineSeparator).toString());
		// Lines follow the enumeration order of propertyNames(), which is not sorted.
		while (propertyNames.hasMoreElements()) {
			String key = (String) propertyNames.nextElement();
			Object value = props.get(key);
			// Keys are padded to 28 columns so the values line up: "host" gets 24 spaces before ":
			// value". Longer keys push their value right.
			result.append(new StringBuilder(String.valueOf(padRight(key, 28, ' ')))
					.append(":  ")
					.append(value)
					.append(lineSeparator).toString());
		}
		String footer = "==========================================" + lineSeparator;
		result.append(footer);
		return result.toString();
	}

	/**
	 * 左对齐，右边用指定字符补齐
	 * @param string string
	 * @param length string 长度
	 * @param padding char
	 * @return string
	 */
	public static String padRight(String string, int length, char padding) {
		// Strings at or beyond the target length come back unchanged, not truncated.
		if (string.length() >= length) {
			return string;
		} else {
			StringBuffer sb = new StringBuffer(length);
			sb.append(string);
			// Runs length minus string length times: padRight("abc", 5, ' ') appends 2 spaces and
			// gives "abc  ".
			for (int i = length - string.length(); --i >= 0;) {
				sb.append(padding);
			}
			return sb.toString();
		}


	}
}
