/*
 * Wraps Fresco: URI builders, disk-cache lookups, a prefetch helper, and a chain of loadImage
 * overloads that fill in defaults and end in loadImageFull. loadImageFull turns layout sizes into
 * pixel sizes using the screen metrics and the margins from getMargins. It then builds a drawee
 * hierarchy with rounding, scale type and drawables, and sets a new controller whose request is
 * resized only when both sizes are positive. isInCache and getCachedFile both derive the encoded
 * cache key from an ImageRequest and consult the main disk cache.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class FrescoUtils {

    /**
     * Fetches and decodes the image with progressive rendering. CallerThreadExecutor runs the
     * callback on whichever thread delivers the result.
     */
    public static void prefetchImage(Context context, Uri uri, com.facebook.datasource.DataSubscriber callback) {
        com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context).subscribe(callback, com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    /**
     * Returns the file behind a cached image, or null when the URI is null, absent from the disk
     * cache, or yields no request, key or resource.
     */
    public static File getCachedFile(Uri path) {
        if (!isInCache(path)) {
            return null;
        }
        com.facebook.imagepipeline.request.ImageRequest imgReq = com.facebook.imagepipeline.request.ImageRequest.fromUri(path);
        if (imgReq == null) {
            return null;
        }
        // The encoded key is the one Fresco uses for disk entries, matching the key isInCache
        // checked a moment earlier.
        com.facebook.cache.common.CacheKey cacheKey = com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imgReq, null);
        if (cacheKey == null) {
            return null;
        }
        com.facebook.binaryresource.BinaryResource imgBinaryRes = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (imgBinaryRes == null) {
            return null;
        }
        // The resource is cast to FileBinaryResource to reach the file on disk.
        com.facebook.binaryresource.FileBinaryResource imgFileRes = (com.facebook.binaryresource.FileBinaryResource) imgBinaryRes;
        return imgFileRes.getFile();
    }

    /**
     * Returns margins in the order left, top, right, bottom; null params, or params of any class
     * other than the four checked, give four zeros.
     */
    public static int[] getMargins(ViewGroup.LayoutParams layoutParams) {
        int[] margins = new int[4];
        if (layoutParams == null) {
            margins[0] = 0;
            margins[1] = 0;
            margins[2] = 0;
            margins[3] = 0;
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            margins[0] = params.leftMargin;
            margins[1] = params.topMargin;
            margins[2] = params.rightMargin;
            margins[3] = params.bottomMargin;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            margins[0] = params.leftMargin;
            margins[1] = params.topMargin;
            margins[2] = params.rightMargin;
            margins[3] = params.bottomMargin;
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            margins[0] = params.leftMargin;
            margins[1] = params.topMargin;
            margins[2] = params.rightMargin;
            margins[3] = params.bottomMargin;
        } else if (layoutParams instanceof TableLayout.LayoutParams) {
            TableLayout.LayoutParams params = (TableLayout.LayoutParams) layoutParams;
            margins[0] = params.leftMargin;
            margins[1] = params.topMargin;
            margins[2] = params.rightMargin;
            margins[3] = params.bottomMargin;
        } else {
            margins[0] = 0;
            margins[1] = 0;
            margins[2] = 0;
            margins[3] = 0;
        }
        return margins;
    }

    public static Uri fileUri(String filePath) {
        return Uri.parse("file://" + filePath);
    }

    public static Uri parseUri(String uri) {
        return Uri.parse(uri);
    }

    public static Uri resourceUri(int id) {
        return Uri.parse("res:///" + id);
    }

    /**
     * A null path returns false without touching Fresco; otherwise only the main disk cache is
     * asked.
     */
    public static boolean isInCache(Uri path) {
        if (path == null) {
            return false;
        }
        com.facebook.imagepipeline.request.ImageRequest imgReq = com.facebook.imagepipeline.request.ImageRequest.fromUri(path);
        com.facebook.cache.common.CacheKey cacheKey = com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imgReq, null);
        return com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
    }

    /**
     * Sized load with no placeholder or failure drawable, no rounding or border, and the given
     * scale type and listener.
     */
    public static void loadImageSized(Context context, SimpleDraweeView draweeView, int width, int height, Uri path, com.facebook.drawee.drawable.ScalingUtils.ScaleType hierarchyListener, com.facebook.drawee.controller.ControllerListener controllerListener) {
        loadImageFull(context, draweeView, path, null, width, height, null, null, false, 0, 0, 0, hierarchyListener, null, controllerListener);
    }

    /**
     * The simplest entry point: no drawables, the view's layout size and CENTER_CROP, reached
     * through loadImageDrawables and loadImagePlaceholders.
     */
    public static void loadImageSimple(Context context, SimpleDraweeView draweeView, Uri path) {
        loadImageDrawables(context, draweeView, path, null, null);
    }

    /**
     * Fixes the scale type at CENTER_CROP and forwards the remaining values to loadImageScaled.
     */
    public static void loadImagePlaceholders(Context context, SimpleDraweeView draweeView, Uri path, int width, int height, Drawable placeholderImage, Drawable failureImage, boolean autoPlayAnimations, int crossFadeDuration, int actualImageFocusX, int actualImageFocusY) {
        loadImageScaled(context, draweeView, path, width, height, placeholderImage, failureImage, autoPlayAnimations, crossFadeDuration, actualImageFocusX, actualImageFocusY, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * Passes no low-res URI, no progress drawable and no controller listener.
     */
    public static void loadImageScaled(Context context, SimpleDraweeView draweeView, Uri path, int width, int height, Drawable placeholderImage, Drawable failureImage, boolean autoPlayAnimations, int crossFadeDuration, int actualImageFocusX, int actualImageFocusY, com.facebook.drawee.drawable.ScalingUtils.ScaleType hierarchyListener) {
        loadImageFull(context, draweeView, path, null, width, height, placeholderImage, failureImage, autoPlayAnimations, crossFadeDuration, actualImageFocusX, actualImageFocusY, hierarchyListener, null, null);
    }

    /**
     * Same as loadImageScaled, except that the controller listener is kept.
     */
    public static void loadImageCallback(Context context, SimpleDraweeView draweeView, Uri path, int width, int height, Drawable placeholderImage, Drawable failureImage, boolean autoPlayAnimations, int crossFadeDuration, int actualImageFocusX, int actualImageFocusY, com.facebook.drawee.drawable.ScalingUtils.ScaleType hierarchyListener, com.facebook.drawee.controller.ControllerListener controllerListener) {
        loadImageFull(context, draweeView, path, null, width, height, placeholderImage, failureImage, autoPlayAnimations, crossFadeDuration, actualImageFocusX, actualImageFocusY, hierarchyListener, null, controllerListener);
    }

    public static void loadImageDrawables(Context context, SimpleDraweeView draweeView, Uri path, Drawable placeholderImage, Drawable failureImage) {
        // Width and height come from the view's layout params, so the view must already have them.
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are then handled in loadImageFull.
        loadImagePlaceholders(context, draweeView, path, draweeView.getLayoutParams().width, draweeView.getLayoutParams().height, placeholderImage, failureImage, false, 0, 0, 0);
    }

    public static void loadImageAnimated(Context context, SimpleDraweeView draweeView, Uri path, Drawable placeholderImage, Drawable failureImage, boolean autoPlayAnimations) {
        // autoPlayAnimations reaches loadImageFull, where it becomes the round-as-circle flag.
        loadImagePlaceholders(context, draweeView, path, draweeView.getLayoutParams().width, draweeView.getLayoutParams().height, placeholderImage, failureImage, autoPlayAnimations, 0, 0, 0);
    }

    public static void loadImageFull(Context context, SimpleDraweeView draweeView, Uri path, Uri lowResPath, int width, int height, Drawable placeholderImage, Drawable failureImage, boolean autoPlayAnimations, int crossFadeDuration, int actualImageFocusX, int actualImageFocusY, com.facebook.drawee.drawable.ScalingUtils.ScaleType hierarchyOverlays, Drawable retryImage, com.facebook.drawee.controller.ControllerListener controllerListener) {
        // When both sizes are WRAP_CONTENT (-2) there is no size to work with, and the method
        // returns without touching the view.
        if (width == -2 && height == -2) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // MATCH_PARENT (-1) is replaced by the screen size minus the view's own margins, e.g. a
        // 1080-pixel-wide screen with 24-pixel left and right margins gives width 1032.
        if (width == -1) {
            int[] margins = getMargins(draweeView.getLayoutParams());
            width = (displayMetrics.widthPixels - margins[0]) - margins[2];
        }
        if (height == -1) {
            int[] margins = getMargins(draweeView.getLayoutParams());
            height = (displayMetrics.heightPixels - margins[1]) - margins[3];
        }
        // The arguments map onto rounding by position: actualImageFocusY is the border color and
        // actualImageFocusX the border width, autoPlayAnimations turns on circle rounding, and
        // crossFadeDuration is the corner radius in pixels. With the wrappers' defaults of 0 and
        // false there is no border, no circle and square corners.
        com.facebook.drawee.generic.RoundingParams imageOptions = new com.facebook.drawee.generic.RoundingParams();
        imageOptions.setBorder(actualImageFocusY, actualImageFocusX);
        imageOptions.setRoundAsCircle(autoPlayAnimations);
        imageOptions.setCornersRadius(crossFadeDuration);
        // One scale type, hierarchyOverlays, is used for the actual, failure and placeholder
        // images; retryImage becomes the progress-bar drawable, and images fade in over 100 ms.
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(placeholderImage)
                .setFailureImage(failureImage)
                .setRoundingParams(imageOptions)
                .setActualImageScaleType(hierarchyOverlays)
                .setFailureImageScaleType(hierarchyOverlays)
                .setPlaceholderImageScaleType(hierarchyOverlays)
                .setProgressBarImage(retryImage)
                .build();
        com.facebook.drawee.controller.AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();

        com.facebook.imagepipeline.request.ImageRequest request;
        // A zero or negative size, such as one still at -2, means no ResizeOptions and a full-size
        // decode. Otherwise Fresco is asked to decode to roughly width by height.
        if (width <= 0 || height <= 0) {
            request = com.facebook.imagepipeline.request.ImageRequest.fromUri(path);
        } else {
            request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(path).setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height)).build();
        }
        // Every wrapper passes null for lowResPath, and fromUri(null) gives a null request, so no
        // low-res image is loaded.
        controllerBuilder.setLowResImageRequest(com.facebook.imagepipeline.request.ImageRequest.fromUri(lowResPath));
        controllerBuilder.setImageRequest(request);
        // Animations always auto-play, whatever autoPlayAnimations holds.
        controllerBuilder.setAutoPlayAnimations(true);
        // Handing over the old controller lets Fresco reuse it where it can instead of building a
        // fresh one.
        controllerBuilder.setOldController(draweeView.getController());
        controllerBuilder.setControllerListener(controllerListener);
        draweeView.setHierarchy(hierarchy);
        draweeView.setController(controllerBuilder.build());
    }
}
