/*
 * Computes display bounds so a Drawable keeps its aspect ratio at a chosen width or height, and
 * decodes downsampled bitmaps from image files. The width variants take the ratio either from the
 * drawable's intrinsic size or from the file's real pixel size, read by a bounds-only decode. They
 * then call setBounds on the same drawable and return it. getimageview and calculateInSampleSize
 * work as a pair: the first measures the file and asks the second for an integer sample factor,
 * then decodes with that factor.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 实现jpg bmp png格式的自由化缩放，主要用于加载本地存在的图片
 */
@NBSInstrumented
public class DrawableZoomer {
    /**
     * 按给定宽度等比设置图片边界
     */
    public static Drawable zoomDrawableByWidth(Drawable drawable, int width) {
        // A null drawable comes back as null with no bounds set.
        if (drawable == null)
            return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        int x = drawable.getIntrinsicWidth();
        int y = drawable.getIntrinsicHeight();

        // The 1.0f forces float division, so a 300x150 drawable at width 600 gets height
        // 150*600/300 = 300.
        int setHeight = (int) (y * width * 1.0f / x);
        drawable.setBounds(0, 0, width, setHeight);
        return drawable;
    }

    /**
     * 按图片文件的真实宽高等比设置图片边界
     *
     * （如果图片过高，给宽度减200）
     */
    public static Drawable zoomDrawableByWidth(Drawable drawable, int width, String imagepath) {
        if (drawable == null)
            return null;
        // 获得图片的宽、高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag only outWidth and outHeight are filled and no pixels are decoded, so the
        // file's real size is used rather than the drawable's density-scaled intrinsic size.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imagepath, options);

        // 获得真实的宽高
        int width_iamge = options.outWidth;
        int height_iamge = options.outHeight;

        // Tall files get a narrower box. A 400x800 file at width 700 drops to width 500, and the
        // height below is 800*500/400 = 1000.
        if (height_iamge > 600) {
            width -= 200;
        }

        int height = (int) (height_iamge * width * 1.0f / width_iamge);
        drawable.setBounds(0, 0, width, (int) height);
        return drawable;
    }

    /**
     * 宽度减200后，按图片文件的真实宽高等比设置图片边界
     */
    public static Drawable zoomDrawableByWidth_item(Drawable drawable, int width, String imagepath) {
        // 获得图片的宽、高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imagepath, options);

        // 获得真实的宽高
        int width_iamge = options.outWidth;
        int height_iamge = options.outHeight;

        // The 200 comes off both the ratio and the bounds, so width 700 on a 400x200 file gives
        // bounds 500x250.
        int height = (int) (height_iamge * (width - 200) * 1.0f / width_iamge);
        drawable.setBounds(0, 0, width - 200, (int) height);
        return drawable;
    }

    /**
     * 按图片文件的真实宽高计算高度，宽度减100后设置图片边界
     */
    public static Drawable zoomDrawableByWidth(Drawable drawable, int width, String imagepath, Boolean isimage) {
        // 获得图片的宽、高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imagepath, options);

        // 获得真实的宽高
        int width_iamge = options.outWidth;
        int height_iamge = options.outHeight;
        // The height uses the full width while the bounds width is 100 smaller. Width 600 on a
        // 400x200 file gives height 300 and bounds 500x300.
        int newheight = (int) (height_iamge * width * 1.0f / width_iamge);

        drawable.setBounds(0, 0, width - 100, (int) newheight);
        return drawable;
    }

    /**
     * 按给定高度等比设置图片边界
     */
    public static Drawable zoomDrawableByHeight(Drawable drawable, int height) {

        int x = drawable.getIntrinsicWidth();
        int y = drawable.getIntrinsicHeight();
        // There is no null check here, so the drawable must be non-null. A 200x100 drawable at
        // height 50 gets width 200*50/100 = 100.
        int setWidth = (int) (x * height * 1.0f / y);
        drawable.setBounds(0, 0, setWidth, height);
        return drawable;
    }

    /**
     * Returns a BitmapDrawable decoded at about 1/zise of the file's size per side when the file
     * is wider than 200 pixels, and at full size otherwise. The first decode only measures, and
     * the second decodes using the factor chosen from those measurements.
     */
    static BitmapDrawable getimageview(String path, int zise) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 仅仅解码边缘区域
        options.inJustDecodeBounds = true;

        // 如果设置为true时，load不会返回一个bitmap对象
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);

        // 如果像这么大的图片被读入，无疑会报OOM,因此需要根据已经加载的到Options对象中的内容来调整图片质量
        if (options.outWidth > 200) {
            // The requested size is the file size divided by zise. For a 1000x800 file with zise 4
            // that is 250x200, and both ratios round to 4.
            options.inSampleSize = calculateInSampleSize(options, options.outWidth / zise, options.outHeight / zise);
        }
        // 设置为false时，decodeFile返回一个bitmap对象
        options.inJustDecodeBounds = false;
        Bitmap bm2 = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        BitmapDrawable bd2 = new BitmapDrawable(bm2);
        return bd2;
    }

    /**
     * Returns 1 when the image already fits the requested size. Otherwise it returns the smaller
     * of the rounded height and width ratios. For 1000x600 against 300x300, the height ratio is 2
     * and the width ratio is round(3.33) = 3, so 2 is returned and the limiting side stays near
     * the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // 最小比率，这样才可以保证两者的尺寸都大于等于期望的
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

}
