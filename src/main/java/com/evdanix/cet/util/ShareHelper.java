/*
 * Turns a view into a PNG file, then either reports where it was saved or hands it to a ShareSDK
 * platform as an image share. shareView calls drawToFile first. A null file, an unknown platform
 * key or a platform ShareSDK does not return each ends with a toast instead of a share. No state
 * is kept between calls.
 */
package com.evdanix.cet.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a view as a picture: the view is drawn into an image file, which is either kept (saved)
 * or shared to a platform ("wx" WeChat, "freinds" WeChat moments, "qq", "qzone").
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    /** Draws the view into a PNG file of the app's pictures folder and returns it, or null if that fails. */
    static File drawToFile(Activity activity, View view) {
        // A view not yet laid out has no size. It is measured up to 1080 px wide, with free
        // height, and laid out at that size before drawing.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max keeps each side at least 1 px, because a view that still measures 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The external pictures folder can be unavailable (null), so the internal files folder is
        // the fallback.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // A millisecond timestamp in the name gives each share its own file.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled whether compressing worked or failed; the file keeps the
            // pixels.
            bitmap.recycle();
        }
    }

    public static void shareView(Activity activity, View view, boolean saveOnly, String platform) {
        if (activity == null || view == null) {
            return;
        }
        File file = drawToFile(activity, view);
        if (file == null) {
            Toast.makeText(activity, "图片生成失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Saving only ends here: the file drawn above is the saved copy.
        if (saveOnly) {
            Toast.makeText(activity, "图片已保存：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Maps the key to a ShareSDK name, e.g. "qq" to QQ.NAME. Any other key, null included,
        // gives null.
        String name = "wx".equals(platform) ? Wechat.NAME : "freinds".equals(platform) ? WechatMoments.NAME
                : "qq".equals(platform) ? QQ.NAME : "qzone".equals(platform) ? QZone.NAME : null;
        Platform target = name == null ? null : ShareSDK.getPlatform(name);
        if (target == null) {
            Toast.makeText(activity, "不支持的分享平台", Toast.LENGTH_SHORT).show();
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setImagePath(file.getAbsolutePath());
        params.setShareType(Platform.SHARE_IMAGE);
        target.share(params);
    }
}
