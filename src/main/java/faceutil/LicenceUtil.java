package faceutil;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The licence text of the face (liveness) SDK that the app ships in its assets; empty when the
 * app has none, and the SDK then refuses to work.
 */
public class LicenceUtil {

    private static final String LICENCE_ASSET = "face_licence";

    public static String getLicence(Context context) {
        try (InputStream in = context.getAssets().open(LICENCE_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
