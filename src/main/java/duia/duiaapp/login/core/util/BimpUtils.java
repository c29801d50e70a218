/*
 * Image helpers for the login module: compress or save bitmaps to files, cut a bitmap to rounded
 * corners, and load a bitmap from a local path or an HTTP URL. They also build the fixed file
 * paths where face-capture images are kept under the app's directory on external storage. The file
 * writers print and swallow failures, so callers receive no error.
 */
package duia.duiaapp.login.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具类
 */
@NBSInstrumented
public class BimpUtils {
    /**
     * 以JPEG质量50压缩图片并写入文件
     */
    public static void compressImageToFile(Bitmap bmp, File file) {
        // The whole JPEG, at quality 50, is held in memory first and then written in one call. Any
        // exception, including a missing parent directory, is only printed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        /* JPG有损压缩 */
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 质量压缩方法，把压缩后的数据存放到baos中

        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圆角图片
     */
    public static Bitmap createFramedPhoto(int w, int h, Bitmap bitmap, float corners) {

        Drawable d = new BitmapDrawable(bitmap);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        int width = w;
        int height = h;

        RectF rect = new RectF(0.0f, 0.0f, width, height);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Only the alpha of this opaque red fill matters, because the rounded rectangle acts as a
        // mask. corners is used as both the x and y radius, so w = h = 100 with corners = 50
        // yields a circle.
        paint.setColor(0xFFFF0000);
        float round = corners;
        canvas.drawRoundRect(rect, round, round, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        d.setBounds(0, 0, width, height);

        // On restore the layer is composited back with the SRC_IN paint. This keeps the bitmap's
        // pixels, stretched to w by h through setBounds, only where the mask was drawn.
        canvas.saveLayer(rect, paint, Canvas.ALL_SAVE_FLAG);
        d.draw(canvas);
        canvas.restore();
        return output;
    }

    /*
     * 人脸动作活体检测保存图片路径
     */
    public static String generateImgeActionPath() {
        // Each path builder returns the same fixed name, so a new capture overwrites the previous
        // one. The base already ends in a separator, so the result holds a doubled one, such as
        // .../Android/data/<package>//faceaction1.jpg.
        return getExternalStoragePath() + File.separator
                + "faceaction1.jpg";
    }

    /*
     * 人脸高质量保存图片路径
     */
    public static String generateImgeBestPath() {
        return getExternalStoragePath() + File.separator
                + "facebest.jpg";
    }

    /*
     * 人脸环境保存图片路径
     */
    public static String generateImgeEvnPath() {
        return getExternalStoragePath() + File.separator
                + "faceevn.jpg";
    }

    public static String getExternalStoragePath() {

        // Builds <external storage root>/Android/data/<package name>/ with a trailing separator;
        // the directory is not created here.
        String SD_CARD = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"Android/data/"+ AppContextHolder.getContext().getPackageName()+File.separator;

        return SD_CARD;
    }

    /**
     * 从本地加载图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            // A missing file yields null instead of an exception, and the open stream is handed
            // straight to the decoder.
            FileInputStream fis = new FileInputStream(url);
            return NBSBitmapFactoryInstrumentation.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存图片
     */
    public static void saveBitmap(Bitmap bitmap, File f) {
        if (f.exists()) {
            // An existing file is deleted before writing. PNG is lossless, so the quality value 90
            // has no effect.
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取网络图片的流信息
     */
    public static InputStream
    getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        // The connect timeout is 5000 ms, and any status other than 200 gives null. On success the
        // caller owns the returned stream and must close it.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }
}
