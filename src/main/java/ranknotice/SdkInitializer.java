package ranknotice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Keeps the class-report rank notice that the class module hands to the host, and shows it to the
 * user when an activity is in front.
 */
public final class SdkInitializer {
    /** The last rank notice text; kept until a newer one comes. */
    public static String classReportRankNotice;

    private SdkInitializer() {
    }

    public static void notifyClassReportRank(final Context context) {
        final String text = classReportRankNotice;
        if (context == null || text == null || text.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
