package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;

import java.io.File;

/**
 * 从SD卡中加载图片的ImageGetter
 */
@NBSInstrumented
public class ImageGetterFromSDCard extends BaseImageGetter {
    private String tag = "ImageGetterFromSDCard";

    public ImageGetterFromSDCard(Context context) {
        super(context);
    }

    @Override
    public Drawable getDrawable(String url) {
        Drawable d = null;
        // The prefix may sit anywhere in the URL, and replace strips every occurrence to form the
        // path.
        if (url.indexOf("file://") >= 0) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(url.replace("file://", ""));
                if (file.exists()) {
                    // 这里获取真正的图片数据
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(url.replace("file://", ""));
                    // Null here means the file exists but did not decode.
                    if (bitmap == null) {
                        return d;
                    }
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    float scale = metrics.density;
                    bitmap.setDensity(metrics.densityDpi);
                    int height = bitmap.getHeight();
                    Log.d(tag, "height = " + height);
                    BitmapDrawable b = new BitmapDrawable(bitmap);

                    // 你还可以读取到Html文件上设置的图片宽高等属性，做一些图片大小的动态调整
                    if (this.width != -1) {
                        // If the width has been defined, use it (zoom drawable)
                        d = DrawableZoomer.zoomDrawableByWidth(b, this.width);
                    } else {
                        // If the image is not too large, display it with its original
                        // size
                        int width = (int) (bitmap.getWidth() * scale);
                        // otherwise, use the max width
                        if (this.maxWidth > 0 && width > maxWidth) {
                            // Unlike the asset getter, a maxWidth of 0 or less turns the cap off
                            // here. A 400 px bitmap at density 2.5 gives 1000, and is reduced only
                            // when maxWidth is positive and smaller.
                            width = maxWidth;
                        }
                        Log.d(tag, url + " width is " + bitmap.getWidth());
                        Log.d(tag, "density = " + scale);
                        Log.d(tag, "1dp = " + context.getResources().getDimensionPixelSize(R.dimen.lv_image_size_1dp));
                        Log.d(tag, "image display width is " + width);

                        d = DrawableZoomer.zoomDrawableByWidth(b, width);
                    }
                }
            }
        }

        // Still null unless every check above passed.
        return d;
    }


}
