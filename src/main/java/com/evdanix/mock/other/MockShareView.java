/*
 * Renders a view into a PNG and saves it under the app's data directory on external storage,
 * reporting the path or an error to a SavePicCallBack. shareImg first forces the view to a fixed
 * size, so a view with no layout yet still has a size to draw; viewSaveToImage then draws it at
 * its current size and writes the file.
 */
package com.evdanix.mock.other;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import app.helper.StringUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MockShareView {

    /**
     * 返回外部存储中该应用的数据目录路径
     */
    private static String getExternalStoragePath(String packageName) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "Android/data/" + packageName + File.separator;
    }

    private static void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        // EXACTLY specs fix the measured size, and the second layout places the view and its
        // children at that size.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * view对象转换成bitmap
     */
    private static Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        // createBitmap throws for a zero width or height, so the view must already have a size.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        view.layout(0, 0, w, h);
        view.draw(c);

        return bmp;
    }

    /**
     * 按固定尺寸布局view后生成分享图片
     */
    public static void shareImg(View view, String fileName, SavePicCallBack callBack) {
        // 414 by 737 dp, converted to pixels for the current screen.
        layoutView(view, StringUtils2.dpToPx(414.0F), StringUtils2.dpToPx(737.0F));
        viewSaveToImage(view, fileName, callBack);
    }

    /**
     * 将view转换成图片保存在本地
     *
     * @param view     保存的view
     * @param fileName 文件名
     */
    public static void viewSaveToImage(View view, String fileName, SavePicCallBack callBack) {
        Bitmap bitmap = loadBitmapFromView(view);
        String path = getExternalStoragePath(view.getContext().getPackageName());
        File myFilePath = new File(path);
        if (!myFilePath.exists()) {
            myFilePath.mkdirs();
        }
        File myCaptureFile = new File(myFilePath, fileName);
        try {
            FileOutputStream bos = new FileOutputStream(myCaptureFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callBack.onError();
        } catch (IOException e) {
            e.printStackTrace();
            callBack.onError();
        }
        view.destroyDrawingCache();
        // Success is judged by whether the file exists after the write, and the reported path is
        // the directory path followed by fileName.
        if (myCaptureFile.exists()) {
            callBack.onSuccess(path + fileName);
        } else {
            callBack.onError();
        }
    }
}
