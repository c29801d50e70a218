package app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what a view shows as a PNG picture in the app's pictures folder.
 */
public class ScreenshotHelper {

    /** The saved file, or null when the view has no size or the file can't be written. */
    public static File captureView(Context context, View view, boolean showToast) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            if (showToast) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
            return null;
        } finally {
            bitmap.recycle();
        }
        if (showToast) {
            Toast.makeText(context, "图片已保存", Toast.LENGTH_SHORT).show();
        }
        return file;
    }
}
