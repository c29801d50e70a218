/*
 * Loads an image for Html img tags from the app's assets, set to the screen density and sized
 * through DrawableZoomer. If the asset cannot be opened, a source with brackets such as "[abc]" is
 * drawn instead as a TextDrawable showing the text between the first brackets. Its size and text
 * size come from dimension resources. Any other failing source yields null.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从Assets中加载图片的ImageGetter
 */
@NBSInstrumented
public class ImageGetterFromAssets extends BaseImageGetter {

    public ImageGetterFromAssets(Context context) {
        super(context);
    }

    @Override
    public Drawable getDrawable(String url) {
        try {
            // 这里获取真正的图片文件数据
            InputStream is = context.getResources().getAssets().open(url);
            if (is != null) {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                float scale = metrics.density;
                // Giving the bitmap the screen density keeps BitmapDrawable from rescaling its
                // intrinsic size, so the zoomer gets the raw pixel ratio.
                bitmap.setDensity(metrics.densityDpi);
                bitmap.getHeight();
                // A width other than -1 is used as given. Otherwise the width is the pixel width
                // times density, capped at maxWidth when maxWidth is above -1. A 300 px bitmap at
                // density 2 gives 600, and 500 if maxWidth is 500.
                BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);

                // 你还可以读取到Html文件上设置的图片宽高等属性，做一些图片大小的动态调整
                if (this.width != -1)
                    // If the width has been defined, use it (zoom drawable)
                    return DrawableZoomer.zoomDrawableByWidth(d, width);
                else {
                    // If the image is not too large, display it with its
                    // original size
                    int width = (int) (bitmap.getWidth() * scale);

                    // otherwise, use the max width
                    if (this.maxWidth > -1 && width >
                            maxWidth) {
                        width = maxWidth;
                    }
                    return DrawableZoomer.zoomDrawableByWidth(d, width);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable textDrawable = null;
        // This is reached when the asset could not be opened. indexOf finds the first brackets, so
        // "[a][b]" shows "a".
        if (url.contains("[") && url.contains("]")) {
            //返回文字变为图片的drawable
            int height = context.getResources().getDimensionPixelSize(R.dimen.lv_tiiku_category_height);
            int width = context.getResources().getDimensionPixelSize(R.dimen.lv_tiiku_category_width);
            int text_size = context.getResources().getDimensionPixelSize(R.dimen.lv_tiiku_category_text_size);
            textDrawable = new TextDrawable(width, height, text_size, url.substring(url.indexOf("[") + 1, url.indexOf("]")));
            if (textDrawable != null) {
                textDrawable.setBounds(0, 0, width, height);
            }
        }
        // Null when neither an asset nor bracketed text was found.
        return textDrawable;
    }
}
