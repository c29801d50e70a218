package security;

import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Small helpers of the screens that use them: empty checks, dp to px, colours and strings from resources, screen size, network state and the like.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /**
     * A link that a web page may open: not empty, and not one of the schemes that reach local
     * files, content providers or run script (file:, content:, javascript:, data:).
     */
    public static boolean isSafeUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return !(lower.startsWith("file:") || lower.startsWith("content:")
                || lower.startsWith("javascript:") || lower.startsWith("data:"));
    }

    /**
     * An intent built from a web link may leave the app only as an implicit intent (no component,
     * no selector) whose data is a safe link.
     */
    public static boolean isSafeIntent(Intent intent) {
        if (intent == null || intent.getComponent() != null || intent.getSelector() != null) {
            return false;
        }
        Uri data = intent.getData();
        return data != null && isSafeUrl(data.toString());
    }
}
