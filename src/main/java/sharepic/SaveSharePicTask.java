/*
 * Draws a 720x1080 white PNG with the streak line and, when given, the share text, and writes it
 * to the activity's cache folder on a new thread. It reports the file path, or a failure, through
 * the callback on the main looper. The work starts in the constructor. The cache folder is read on
 * the calling thread before the worker starts, so the worker never touches the activity.
 */
package sharepic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the check-in share picture (the streak and the server's share text) and saves it as a PNG
 * in the app's cache, off the main thread; starts as it is made.
 */
public class SaveSharePicTask {

    private static final int WIDTH = 720;
    private static final int HEIGHT = 1080;

    /**
     * Both outcomes go through the main-looper handler, so the callback always runs on the main
     * thread. That includes the null-activity case, where onError is posted rather than called
     * inline.
     */
    public SaveSharePicTask(Activity activity, int continuousDays, String shareText, SaveSharePicCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null) {
            main.post(callback::onError);
            return;
        }
        File dir = activity.getCacheDir();
        new Thread(() -> {
            String path = save(dir, continuousDays, shareText);
            main.post(() -> {
                if (path != null) {
                    callback.onSuccess(path);
                } else {
                    callback.onError();
                }
            });
        }, "save-share-pic").start();
    }

    /**
     * Returns the absolute path, or null when opening or writing the file throws IOException. The
     * name depends only on the day count, so 7 days always writes daka_share_7.png and overwrites
     * an earlier picture with that count.
     */
    private static String save(File dir, int continuousDays, String shareText) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(56);
        // Both lines are centred on x=360 (WIDTH/2). Their baselines sit at y=360 (HEIGHT/3) and
        // y=540 (HEIGHT/2).
        canvas.drawText("已连续打卡" + continuousDays + "天", WIDTH / 2f, HEIGHT / 3f, paint);
        if (!TextUtils.isEmpty(shareText)) {
            paint.setTextSize(36);
            canvas.drawText(shareText, WIDTH / 2f, HEIGHT / 2f, paint);
        }
        File file = new File(dir, "daka_share_" + continuousDays + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            // This runs after compress has written the file, on both the success and the
            // IOException paths.
            bitmap.recycle();
        }
    }
}
