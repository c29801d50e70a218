package channel;

import android.content.Context;
import android.text.TextUtils;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the distribution channel that packaging wrote into the installed APK, as an empty entry
 * named META-INF/channel_NAME; the channel is NAME. Empty when the APK has none (e.g. a debug
 * build); the value is read once.
 */
public class ChannelProvider {
    private static final String PREFIX = "META-INF/channel_";
    private static String channel;

    public static synchronized String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }
        String found = "";
        String apkPath = context.getApplicationInfo().sourceDir;
        if (!TextUtils.isEmpty(apkPath)) {
            ZipFile apk = null;
            try {
                apk = new ZipFile(apkPath);
                Enumeration<? extends ZipEntry> entries = apk.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(PREFIX) && name.length() > PREFIX.length()) {
                        found = name.substring(PREFIX.length());
                        break;
                    }
                }
            } catch (Exception e) {
                found = "";
            } finally {
                if (apk != null) {
                    try {
                        apk.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        channel = found;
        return channel;
    }
}
