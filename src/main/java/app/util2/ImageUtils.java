/*
 * Loads images into Fresco SimpleDraweeViews, with screen-width and margin lookups and a resolver
 * that turns relative paths into full image URLs. The public show methods all funnel into
 * showImageInternal. That method turns WRAP_CONTENT and MATCH_PARENT sizes into pixel sizes and
 * builds a rounded GenericDraweeHierarchy. It then sets a controller whose request is resized only
 * when both sides are positive. showImageFromPath resolves its path through buildImageUri and
 * takes its size from the view's own layout params.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageUtils {

    /**
     * Returns the default display's full width in pixels, not the width of the view's parent;
     * showImageInternal uses it for both a MATCH_PARENT width and a MATCH_PARENT height.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 存放Margin，顺序为左，上，右，下
     */

    public static int[] getMargins(ViewGroup.LayoutParams params) {
        // A fresh four-element array on each call; null params and any LayoutParams type outside
        // the four checked classes yield all zeros.
        int[] margins = new int[4];
        if (params == null) {
            margins[0] = 0;
            margins[1] = 0;
            margins[2] = 0;
            margins[3] = 0;
            return margins;
        } else if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            margins[0] = lp.leftMargin;
            margins[1] = lp.topMargin;
            margins[2] = lp.rightMargin;
            margins[3] = lp.bottomMargin;
            return margins;
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
            margins[0] = lp.leftMargin;
            margins[1] = lp.topMargin;
            margins[2] = lp.rightMargin;
            margins[3] = lp.bottomMargin;
            return margins;
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
            margins[0] = lp.leftMargin;
            margins[1] = lp.topMargin;
            margins[2] = lp.rightMargin;
            margins[3] = lp.bottomMargin;
            return margins;
        } else if (params instanceof TableLayout.LayoutParams) {
            TableLayout.LayoutParams lp = (TableLayout.LayoutParams) params;
            margins[0] = lp.leftMargin;
            margins[1] = lp.topMargin;
            margins[2] = lp.rightMargin;
            margins[3] = lp.bottomMargin;
            return margins;
        }
        margins[0] = 0;
        margins[1] = 0;
        margins[2] = 0;
        margins[3] = 0;
        return margins;
    }

    /**
     * A full URL passes through. A relative path gets a leading slash and is prefixed by one of
     * two image hosts chosen by config.ApiConfig.appEnv, so "a/b.jpg" and "/a/b.jpg" both end as
     * the host followed by "/a/b.jpg".
     */
    public static Uri buildImageUri(String url) {
        String finalUrl;
        if (url != null) {
            // Any string containing "http" anywhere is taken as already complete, so both http and
            // https URLs are kept as given.
            if (!url.contains("http")) {
                if (!url.startsWith("/")) {
                    url = "/" + url;
                }
                // appEnv 3 selects the test host; every other value selects the production host.
                if (config.ApiConfig.appEnv == 3) {
                    finalUrl = "http://images-test.vendor.example" + url;
                } else {
                    finalUrl = "http://images.vendor.example" + url;
                }
            } else {
                finalUrl = url;
            }
        } else {
            // A null url becomes an empty string, so Uri.parse is never handed null.
            finalUrl = "";
        }
        Log.e("function", finalUrl);
        return Uri.parse(finalUrl);
    }

    /**
     * Uses fixed CENTER_CROP scaling, with no low-resolution image and no controller listener; the
     * boolean ends up switching circle rounding on in showImageInternal.
     */
    public static void showImage(Context context,
                                 SimpleDraweeView draweeView,
                                 Uri uri,
                                 int width,
                                 int height,
                                 Drawable placeholderImage,
                                 Drawable failureImage,
                                 boolean progressiveRenderingEnabled,
                                 int roundingRadius,
                                 int borderWidth,
                                 int borderColor) {
        showImageInternal(context,
                draweeView,
                uri,
                null,
                width,
                height,
                placeholderImage,
                failureImage,
                progressiveRenderingEnabled,
                roundingRadius,
                borderWidth,
                borderColor,
                com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP,
                null);
    }

    /**
     * Same as showImage, but the caller picks the scale type, passed as hierarchyListener, and a
     * ControllerListener for load events.
     */
    public static void showImageWithCallback(Context context,
                                             SimpleDraweeView draweeView,
                                             Uri uri,
                                             int width,
                                             int height,
                                             Drawable placeholderImage,
                                             Drawable failureImage,
                                             boolean progressiveRenderingEnabled,
                                             int roundingRadius,
                                             int borderWidth,
                                             int borderColor,
                                             com.facebook.drawee.drawable.ScalingUtils.ScaleType hierarchyListener,
                                             com.facebook.drawee.controller.ControllerListener controllerListener) {
        showImageInternal(context,
                draweeView,
                uri,
                null,
                width,
                height,
                placeholderImage,
                failureImage,
                progressiveRenderingEnabled,
                roundingRadius,
                borderWidth,
                borderColor,
                hierarchyListener,
                controllerListener);
    }

    public static void showImageInternal(Context context,
                                         SimpleDraweeView draweeView,
                                         Uri uri,
                                         Uri lowResUri,
                                         int width,
                                         int height,
                                         Drawable placeholderImage,
                                         Drawable failureImage,
                                         boolean progressiveRenderingEnabled,
                                         int roundingRadius,
                                         int borderWidth,
                                         int borderColor,
                                         com.facebook.drawee.drawable.ScalingUtils.ScaleType hierarchyListener,
                                         com.facebook.drawee.controller.ControllerListener controllerListener) {
        // With both sides WRAP_CONTENT nothing is bound, and the view keeps whatever controller
        // and hierarchy it already had.
        if (width == ViewGroup.LayoutParams.WRAP_CONTENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return;
        }
        // A MATCH_PARENT width becomes the screen width minus the left and right margins: a 1080
        // px screen with 16 px margins on each side gives 1048.
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            width = getScreenWidth(context) - getMargins(draweeView.getLayoutParams())[0] - getMargins(draweeView.getLayoutParams())[2];
        }
        // A MATCH_PARENT height is also taken from the screen width, minus the top and bottom
        // margins: 1080 with margins of 20 and 30 gives 1030.
        if (height == ViewGroup.LayoutParams.MATCH_PARENT){
            height = getScreenWidth(context) - getMargins(draweeView.getLayoutParams())[1] - getMargins(draweeView.getLayoutParams())[3];

        }

        // progressiveRenderingEnabled is what switches round-as-circle on; roundingRadius sets all
        // four corners, and borderWidth with borderColor draws the outline.
        com.facebook.drawee.generic.RoundingParams imageOptions = new com.facebook.drawee.generic.RoundingParams();
        imageOptions.setBorder(borderColor, borderWidth);
        imageOptions.setRoundAsCircle(progressiveRenderingEnabled);
        imageOptions.setCornersRadius(roundingRadius);

        // Images fade in over 100 ms, and hierarchyListener sets the scale type of the loaded
        // image.
        com.facebook.drawee.generic.GenericDraweeHierarchy genericDraweeHierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(placeholderImage)
                .setFailureImage(failureImage)
                .setRoundingParams(imageOptions)
                .setActualImageScaleType(hierarchyListener)
                .build();

        com.facebook.drawee.controller.AbstractDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        com.facebook.imagepipeline.request.ImageRequest imageRequest;
        // A zero side or a remaining WRAP_CONTENT side (−2) skips resizing and requests the image
        // at its full size.
        if (width <= 0 || height <= 0) {
            imageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(uri);
        } else {
            imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height))
                    .build();
        }

        // fromUri gives null for a null lowResUri, which every caller in this class passes, so no
        // low-resolution request is made.
        com.facebook.imagepipeline.request.ImageRequest lowResImageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(lowResUri);
        builder.setLowResImageRequest(lowResImageRequest);
        builder.setImageRequest(imageRequest);
        // Handing over the view's current controller lets Fresco reuse it where possible instead
        // of allocating a new one on each call.
        builder.setOldController(draweeView.getController());
        builder.setControllerListener(controllerListener);

        // The new hierarchy replaces any earlier one, so rounding, placeholders and scale type
        // from a previous call don't carry over.
        draweeView.setHierarchy(genericDraweeHierarchy);
        draweeView.setController(builder.build());
    }

    /**
     * 根据图片路径设置ImageView的背景图
     */
    public static void showImageFromPath(Context context, final SimpleDraweeView imageView, String path) {

        // Width and height come straight from the layout params, so -1 and -2 reach the
        // MATCH_PARENT and WRAP_CONTENT rules. No placeholder or border is applied, the corner
        // radius is 0 and circle rounding is off.
        showImageInternal(context,
                imageView,
                buildImageUri(path),
                null,
                imageView.getLayoutParams().width,
                imageView.getLayoutParams().height,
                null,
                null,
                false,
                0,
                0,
                0,
                com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP,
                null);
    }


}
