package qbank3;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of a speech recognizer's dictation result: the JSON lists the words
 * ("ws"), each with its candidates ("cw"); the first candidate of every word makes the text.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static String parseResult(String json) {
        StringBuilder text = new StringBuilder();
        if (json == null || json.isEmpty()) {
            return "";
        }
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
