/*
 * Renders a laid-out view into a PNG under the app's directory on external storage and reports the
 * full path through the ShareCallback given to the constructor. saveViewImage starts a thread that
 * posts the capture to the main looper; drawing and file writing both run inside that posted
 * runnable. The outcome is relayed as message 1 or 2 to a main-looper handler, which then calls
 * the outer callback.
 */
package app.qbank.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewImageSaver {
    private ShareCallback callback;
    private Context context;

    public ViewImageSaver(Context context, ShareCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The view must already have a nonzero size, because Bitmap.createBitmap throws when width or
     * height is zero; the bitmap matches the view's current bounds, for example 818 by 1455 for a
     * MockRankShareView card.
     */
    private void captureView(View view, BitmapCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                view.draw(c);
                if (callback != null) {
                    callback.onBitmapReady(b);
                }
            }
        });
    }

    /**
     * Creates the directory if needed and writes the PNG; it reports onError on any stream failure
     * or if the file is absent afterwards, and on success passes only fileName, not the full path.
     */
    private void saveBitmap(Bitmap bitmap, String fileName, ShareCallback callback) {
        File dir = new File(getSaveDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onError();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError();
            return;
        }
        if (file.exists()) {
            callback.onSuccess(fileName);
        } else {
            callback.onError();
        }
    }

    private interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }


    private void captureAndSave(final View view, final String fileName, final ShareCallback callback) {
        captureView(view, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                saveBitmap(bitmap, fileName, callback);
                view.destroyDrawingCache();
            }
        });
    }

    /**
     * For package a.b this gives the external storage root followed by /Android/data/a.b/ with a
     * trailing separator, so callers append the file name directly.
     */
    public String getSaveDirectory() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(File.separator);
        sb.append("Android/data/" + context.getPackageName());
        sb.append(File.separator);
        return sb.toString();
    }


    public void saveViewImage(final View view, final String fileName) {
        final Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 means saved; the inner url is ignored and the full path is rebuilt as
                // getSaveDirectory() plus fileName.
                if (msg.what == 1) {
                    if (callback != null) {
                        callback.onSuccess(getSaveDirectory() + fileName);
                    }
                } else {
                   if (callback != null) {
                       callback.onError();
                   }
                }
            }
        };

        // Bridges saveBitmap's result to mHandler, so the outer callback is only ever reached
        // through the main looper.
        final ShareCallback c = new ShareCallback() {
            @Override
            public void onSuccess(String url) {
               mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError() {
                mHandler.sendEmptyMessage(2);
            }
        };
        new Thread() {
            @Override
            public void run() {
                super.run();
                captureAndSave(view, fileName, c);
            }
        }.start();
    }
}
