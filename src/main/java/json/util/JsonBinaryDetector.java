/*
 * Walks a value built from org.json arrays and objects depth-first and reports whether a byte[]
 * sits anywhere inside it. The public entry point hands off to a private recursive check that goes
 * into each JSONArray element and each JSONObject value, and returns at the first byte array it
 * finds.
 */
package json.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JsonBinaryDetector {

    private final static Logger logger = Logger.getLogger(JsonBinaryDetector.class.getName());

    private JsonBinaryDetector() {
    }

    /**
     * Returns true as soon as one branch finds a byte[]. Scalars such as strings and numbers fall
     * through to false. For example, an object whose key holds the array [1, byte[]] yields true
     * at the second element.
     */
    private static boolean containsBinaryData(Object value) {
        if (value == null)
            return false;

        if (value instanceof byte[]) {
            return true;
        }

        if (value instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) value;
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    // Slots that isNull reports are passed on as null, and the null guard turns
                    // them into false.
                    Object child = jsonArray.isNull(i) ? null : jsonArray.get(i);
                    boolean binary = containsBinaryData(child);
                    if (binary)
                        return true;
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while retrieving data from JSONArray", e);
                    // A failed read logs a warning and ends the scan of this container, so later
                    // elements go unchecked and the container yields false unless an earlier child
                    // matched.
                    break;
                }
            }
        } else if (value instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) value;
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                Object child = null;
                try {
                    child = jsonObject.get(key);
                    boolean binary = containsBinaryData(child);
                    if (binary)
                        return true;
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while retrieving data from JSONObject", e);
                    break;
                }
            }
        }
        return false;
    }

    public static boolean hasBinaryData(Object value) {
        return containsBinaryData(value);
    }
}
