package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A Uri for a file that another app (camera, viewer) may open: a content Uri of the app's
 * FileProvider from Android 7 on, a plain file Uri before.
 */
public class FileUriHelper {
    private static final String AUTHORITY = "com.evdanix.cet.update.fileprovider";

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
