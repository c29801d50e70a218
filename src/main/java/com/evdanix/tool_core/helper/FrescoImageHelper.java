package com.evdanix.tool_core.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoImageHelper {

    /**
     * The image is fetched and decoded, not just cached. Because the subscriber runs on
     * CallerThreadExecutor, its callbacks run directly on the thread that delivers the result, so
     * any UI work inside them must be posted to the main thread.
     */
    public static void prefetchImage(Uri uri, final com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber dataSubscriber) {
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();

        // The application context from AppContextHolder is passed as the caller context of the
        // request.
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                .fetchDecodedImage(request, AppContextHolder.getContext())
                .subscribe(dataSubscriber, com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    public static void setResourceImage(SimpleDraweeView simpleDraweeView, int resId) {
        Uri uri = Uri.parse("res:///" + resId);
        simpleDraweeView.setController(com.facebook.drawee.backends.pipeline.Fresco
                .newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build()
        );
    }

    /**
     * Dispatches on the runtime type. A String is parsed, a Uri is used as is, and an Integer is
     * treated as a resource id. Any other type, or null, leaves the view's current image
     * unchanged.
     */
    public static void setImage(SimpleDraweeView simpleDraweeView, Object object) {
        if (object != null) {
            if (object instanceof String) {
                try {
                    simpleDraweeView.setImageURI(Uri.parse((String) object));
                } catch (Exception e) {
                    // invalid uri is ignored
                }
            } else if (object instanceof Uri) {
                simpleDraweeView.setImageURI((Uri) object);
            } else if (object instanceof Integer) {
                try {
                    simpleDraweeView.setImageURI(Uri.parse("res:///" + object));
                } catch (Exception e) {
                    // invalid uri is ignored
                }
            }
        }
    }

    /**
     * The placeholder is set before the image. It therefore shows while the image loads, and it
     * stays when object is null or of an unsupported type.
     */
    public static void setImageWithPlaceholder(SimpleDraweeView simpleDraweeView, Object object, int placeholderResId) {
        simpleDraweeView.getHierarchy().setPlaceholderImage(placeholderResId);

        if (object != null) {
            if (object instanceof String) {
                try {
                    simpleDraweeView.setImageURI(Uri.parse((String) object));
                } catch (Exception e) {
                    // invalid uri is ignored
                }
            } else if (object instanceof Uri) {
                simpleDraweeView.setImageURI((Uri) object);
            } else if (object instanceof Integer) {
                try {
                    simpleDraweeView.setImageURI(Uri.parse("res:///" + object));
                } catch (Exception e) {
                    // invalid uri is ignored
                }
            }
        }
    }

    /**
     * Scales the width and height by separate factors taken from the intrinsic size, so the aspect
     * ratio is not kept. For example, a 100x50 drawable scaled to 200x200 gets factors 2.0 and
     * 4.0. The final true in createBitmap turns on filtering.
     */
    public static Drawable scaleDrawable(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        try {
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            // This cast throws for a drawable that is not a BitmapDrawable. The catch below
            // handles it, so such input returns an empty BitmapDrawable instead of null.
            Bitmap oldbmp = ((BitmapDrawable) drawable).getBitmap();
            Bitmap newbmp = null;
            Matrix matrix = new Matrix();
            float scaleWidth = (float) width / drawableWidth;
            float scaleHeight = (float) height / drawableHeight;
            matrix.postScale(scaleWidth, scaleHeight);
            newbmp = Bitmap.createBitmap(oldbmp, 0, 0, drawableWidth,
                    drawableHeight, matrix, true);
            return new BitmapDrawable(newbmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only null input returns null. Any failure inside the try gives a BitmapDrawable that
        // holds no bitmap.
        return new BitmapDrawable((Bitmap) null);
    }

}
