/*
 * Builds a key by passing a fixed prefix and the key to StringUtils2.concat.
 */
package app.rx;

import app.helper.StringUtils2;

public class KeyBuilder {
    public static String buildKey(String key) {
        return StringUtils2.concat("", key);
    }
}
