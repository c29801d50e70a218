/*
 * Loads images into Fresco SimpleDraweeView widgets, building a drawee hierarchy with rounding and
 * a scale type, and a controller with an optional resize and a low-resolution request. loadImage
 * is a short form that forwards to loadImageFull with no thumbnail, no drawables, no circle and
 * zero radius. loadImageFull reads the screen size and, through getMargins, the view's margins, so
 * that -1 size values become concrete pixels before the request is built. Each call replaces the
 * view's hierarchy and controller, passing the old controller to the builder.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.drawable.ScalingUtils;

public class ImageLoader {

    /**
     * Returns the margins as {left, top, right, bottom}; null params and any type not listed here
     * give all zeros.
     */
    public static int[] getMargins(android.view.ViewGroup.LayoutParams layoutParams) {
        int leftMargin = 0;
        int topMargin = 0;
        int rightMargin = 0;
        int bottomMargin = 0;

        if (null == layoutParams) {
            return new int[]{leftMargin, topMargin, rightMargin, bottomMargin};
        }

        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;

            leftMargin = linearLayoutParams.leftMargin;
            topMargin = linearLayoutParams.topMargin;
            rightMargin = linearLayoutParams.rightMargin;
            bottomMargin = linearLayoutParams.bottomMargin;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;

            leftMargin = relativeLayoutParams.leftMargin;
            topMargin = relativeLayoutParams.topMargin;
            rightMargin = relativeLayoutParams.rightMargin;
            bottomMargin = relativeLayoutParams.bottomMargin;

        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;

            leftMargin = frameLayoutParams.leftMargin;
            topMargin = frameLayoutParams.topMargin;
            rightMargin = frameLayoutParams.rightMargin;
            bottomMargin = frameLayoutParams.bottomMargin;
        } else if (layoutParams instanceof TableLayout.LayoutParams) {
            TableLayout.LayoutParams tableLayoutParams = (TableLayout.LayoutParams) layoutParams;

            leftMargin = tableLayoutParams.leftMargin;
            topMargin = tableLayoutParams.topMargin;
            rightMargin = tableLayoutParams.rightMargin;
            bottomMargin = tableLayoutParams.bottomMargin;
        }

        return new int[]{leftMargin, topMargin, rightMargin, bottomMargin};
    }

    // 将path转为Uri
    public static Uri toFileUri(String path) {
        return Uri.parse("file://" + path);
    }

    public static void loadImage(Context context, SimpleDraweeView imageView, final int placeholder, int failure, Uri uri, final ScalingUtils.ScaleType listener, com.facebook.drawee.controller.ControllerListener controllerListener) {
        // placeholder and failure go into loadImageFull's size slots, where they act as the target
        // width and height.
        loadImageFull(context, imageView, uri, null, placeholder, failure, null, null, false, 0, 0, 0, listener, null, controllerListener);
    }

    public static void loadImageFull(Context context, SimpleDraweeView imageView, Uri uri, Uri thumbUri, int placeholder, int failure, Drawable placeholderDrawable, Drawable failureDrawable, final boolean onClickListener, int rings, int defaultBg, int cornerRadius, ScalingUtils.ScaleType listener, Drawable borderColor, com.facebook.drawee.controller.ControllerListener controllerListener) {
        // 宽高均为-2时不加载
        if (placeholder == -2 && failure == -2) {
            // Returns before touching the view, so its current hierarchy and controller stay in
            // place.
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        // 为-1时按屏幕尺寸减去外边距计算
        int[] margins = null;
        // For example, a 1080 px wide screen with 16 px left and right margins gives a width of
        // 1048; a -1 height uses the screen height minus the top and bottom margins.
        if (placeholder == -1) {
            margins = getMargins(imageView.getLayoutParams());
            placeholder = dm.widthPixels - margins[0] - margins[2];
        }
        if (failure == -1) {
            margins = getMargins(imageView.getLayoutParams());
            failure = dm.heightPixels - margins[1] - margins[3];
        }

        // rings sets the corner radius, onClickListener switches to a full circle, and
        // cornerRadius and defaultBg are passed to the border setting.
        com.facebook.drawee.generic.RoundingParams options = new com.facebook.drawee.generic.RoundingParams();
        options.setBorder(cornerRadius, defaultBg);
        options.setRoundAsCircle(onClickListener);
        options.setCornersRadius(rings);

        // listener is the scale type for the actual, failure and placeholder images, borderColor
        // becomes the progress-bar drawable, and images fade in over 100 ms.
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(placeholderDrawable)
                .setFailureImage(failureDrawable)
                .setRoundingParams(options)
                .setActualImageScaleType(listener).setFailureImageScaleType(listener).setPlaceholderImageScaleType(listener).setProgressBarImage(borderColor)
                .build();
        com.facebook.drawee.controller.AbstractDraweeControllerBuilder conBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();

        com.facebook.imagepipeline.request.ImageRequest bigRequest = null;
        // Whenever both sizes are positive, the request is resized to the computed width and
        // height.
        if (placeholder > 0 && failure > 0) {
            com.facebook.imagepipeline.common.ResizeOptions resize = new com.facebook.imagepipeline.common.ResizeOptions(placeholder, failure);
            bigRequest = com.facebook.imagepipeline.request.ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(resize)
                    .build();
        } else {
            // If either size is zero or negative, e.g. width 300 with height 0, the image is
            // requested with no resize hint.
            bigRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(uri);
        }

        // thumbUri is requested as the low-resolution image shown while the main request loads.
        conBuilder.setLowResImageRequest(com.facebook.imagepipeline.request.ImageRequest.fromUri(thumbUri));
        conBuilder.setImageRequest(bigRequest);
        conBuilder.setAutoPlayAnimations(true);
        conBuilder.setOldController(imageView.getController());
        conBuilder.setControllerListener(controllerListener);

        imageView.setHierarchy(hierarchy);
        // The hierarchy is rebuilt on every call, so rounding and scale settings from an earlier
        // call don't carry over.
        imageView.setController(conBuilder.build());
    }

}
