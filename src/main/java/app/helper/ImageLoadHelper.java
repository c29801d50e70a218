/*
 * Loads images into Fresco SimpleDraweeView views. The load methods all end in one of two workers.
 * applyImageRequest reuses the view's current hierarchy and rounding. applyRoundedImageRequest
 * builds a fresh hierarchy and adds top-only rounding and a background. Both return early when
 * width and height are both WRAP_CONTENT. Both turn MATCH_PARENT into the screen size minus the
 * view's margins from getMargins, ask Fresco for a downsampled image when the size is positive,
 * and hand the view's old controller to the new controller builder.
 */
package app.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.DensityUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageLoadHelper {
    /**
     * 获取边距：0-left,1-top,2-right,3-bottom
     */
    public static int[] getMargins(ViewGroup.LayoutParams layoutParams){
        // Order is left, top, right, bottom.
        int[] margins = new int[4];
        if(layoutParams == null){
            margins[0] = 0;
            margins[1] = 0;
            margins[2] = 0;
            margins[3] = 0;
            return margins;
        }
        // The first matching instanceof check supplies the four margins.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            margins[0] = ((LinearLayout.LayoutParams) layoutParams).leftMargin;
            margins[1] = ((LinearLayout.LayoutParams) layoutParams).topMargin;
            margins[2] = ((LinearLayout.LayoutParams) layoutParams).rightMargin;
            margins[3] = ((LinearLayout.LayoutParams) layoutParams).bottomMargin;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            margins[0] = ((RelativeLayout.LayoutParams) layoutParams).leftMargin;
            margins[1] = ((RelativeLayout.LayoutParams) layoutParams).topMargin;
            margins[2] = ((RelativeLayout.LayoutParams) layoutParams).rightMargin;
            margins[3] = ((RelativeLayout.LayoutParams) layoutParams).bottomMargin;
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            margins[0] = ((FrameLayout.LayoutParams) layoutParams).leftMargin;
            margins[1] = ((FrameLayout.LayoutParams) layoutParams).topMargin;
            margins[2] = ((FrameLayout.LayoutParams) layoutParams).rightMargin;
            margins[3] = ((FrameLayout.LayoutParams) layoutParams).bottomMargin;
        } else if (layoutParams instanceof TableLayout.LayoutParams) {
            margins[0] = ((TableLayout.LayoutParams) layoutParams).leftMargin;
            margins[1] = ((TableLayout.LayoutParams) layoutParams).topMargin;
            margins[2] = ((TableLayout.LayoutParams) layoutParams).rightMargin;
            margins[3] = ((TableLayout.LayoutParams) layoutParams).bottomMargin;
        }else{
            margins[0] = 0;
            margins[1] = 0;
            margins[2] = 0;
            margins[3] = 0;
        }
        return margins;
    }

    public static Uri toUri(String url) {
        return Uri.parse(FileUtils.getUrlOrDefault(url, ""));
    }

    public static Uri resourceUri(int resourceId) {
        return Uri.parse("res:///" + resourceId);
    }

    @Deprecated
    public static void setImageOrResource(SimpleDraweeView view, Uri uri, int placeholderRes) {
        // A null uri shows the placeholder resource instead.
        if (uri != null) {
            view.setImageURI(uri);
        } else {
            view.setImageURI(resourceUri(placeholderRes));
        }
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri,
                                 int width, int height,
                                 Drawable placeholderDrawable, Drawable failureDrawable,
                                 boolean isCircle, int radius, int borderWidth, int borderColor) {
        // Uses CENTER_CROP as the default scale type.
        loadImageWithScale(context, view, uri, width, height, placeholderDrawable, failureDrawable, isCircle, radius, borderWidth, borderColor, ScalingUtils.ScaleType.CENTER_CROP);
    }

    public static void loadImageWithScale(Context context, SimpleDraweeView view, Uri uri, int maximumWidth, int maximumHeight, Drawable placeholderDrawable, Drawable failureDrawable, boolean isCircle, int radius, int borderWidth, int borderColor, ScalingUtils.ScaleType callback) {
        // Passes no low-res uri, no background and no listener.
        applyImageRequest(context, view, uri, null, maximumWidth, maximumHeight, placeholderDrawable, failureDrawable, isCircle, radius, borderWidth, borderColor, callback, null, null);
    }

    public static void loadImageWithListener(Context context, SimpleDraweeView view, Uri uri,
                                             int width, int height, Drawable placeholderDrawable, Drawable failureDrawable,
                                             boolean isCircle, int radius, int borderWidth, int borderColor,
                                             ScalingUtils.ScaleType callback, ControllerListener listener) {
        applyImageRequest(context, view, uri, null, width, height, placeholderDrawable, failureDrawable, isCircle, radius, borderWidth, borderColor, callback, null, listener);
    }

    public static void loadImageSized(Context context, SimpleDraweeView view, Uri uri, int maximumWidth, int maximumHeight, Drawable placeholderDrawable, Drawable failureDrawable, boolean isCircle, int radius, boolean roundTopOnly, int borderWidth, int borderColor) {
        // Takes the rounded path with CENTER_CROP and no background or listener.
        applyRoundedImageRequest(context, view, uri, null, maximumWidth, maximumHeight, placeholderDrawable, failureDrawable, isCircle, radius, roundTopOnly, borderWidth, borderColor, ScalingUtils.ScaleType.CENTER_CROP, null, null);
    }

    public static void loadImageAuto(Context context, SimpleDraweeView view, Uri uri,
                                     Drawable placeholderDrawable, Drawable failureDrawable,
                                     boolean isCircle) {
        // Uses the view's layout params, which must be set. Each size is a pixel value,
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2). There are no corners and no border.
        loadImage(context, view, uri, view.getLayoutParams().width, view.getLayoutParams().height, placeholderDrawable, failureDrawable, isCircle, 0, 0, 0);
    }

    public static void applyImageRequest(Context context, SimpleDraweeView view,
                                          Uri uri, Uri lowRezUri,
                                          int width, int height,
                                          Drawable placeholderDrawable,
                                          Drawable failureDrawable,
                                          boolean isCircle,
                                          int radius,
                                          int borderWidth,
                                          int borderColor,
                                          ScalingUtils.ScaleType callback,
                                          Drawable background,
                                          ControllerListener listener) {
        //没有设置大小
        if (width == ViewGroup.LayoutParams.WRAP_CONTENT&& height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Nothing changes on the view, so the previous image stays. A single WRAP_CONTENT side
            // stays -2 and leads to a full-size request below.
            return;
        }
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // For example, a 1080 px screen with left and right margins of 16 gives 1048.
            width = DensityUtils.getScreenWidth(context) - getMargins(view.getLayoutParams())[0] - getMargins(view.getLayoutParams())[2];
        }
        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            height = DensityUtils.getScreenHeight(context) - getMargins(view.getLayoutParams())[1] - getMargins(view.getLayoutParams())[3];
        }

        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // Reuses the view's RoundingParams, so any setting not overwritten here carries over from
        // earlier calls; new params are made only when there are none.
        RoundingParams options = hierarchy.getRoundingParams();
        if (options == null) {
            options = new RoundingParams();
        }
        // A width of 0, as loadImageAuto passes, draws no border.
        options.setBorder(borderColor, borderWidth);
        options.setRoundAsCircle(isCircle);
        options.setCornersRadius(radius);

        // Fade-in of 100 ms for the image.
        hierarchy.setFadeDuration(100);
        hierarchy.setPlaceholderImage(placeholderDrawable);
        hierarchy.setFailureImage(failureDrawable);
        hierarchy.setRoundingParams(options);
        // callback is the scale type of the actual image, not a callback.
        hierarchy.setActualImageScaleType(callback);

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();

        ImageRequest imageRequest = null;
        // A zero or unresolved width or height means no resize hint, and the full-size image is
        // requested. A null uri leaves the request null in both branches.
        if (width <= 0 || height <= 0) {
            if (uri != null) {
                imageRequest = ImageRequest.fromUri(uri);
            }
        } else {
            if (uri != null) {
                ImageRequestBuilder builder5 = ImageRequestBuilder.newBuilderWithSource(uri);
                ResizeOptions resize = new ResizeOptions(width, height);
                builder5.setResizeOptions(resize);
                imageRequest = builder5.build();
            }
        }

        // ImageRequest.fromUri(null) gives null, so no low-res request is made when lowRezUri is
        // null, as the load methods above pass it.
        builder.setLowResImageRequest(ImageRequest.fromUri(lowRezUri));
        builder.setImageRequest(imageRequest);
        builder.setAutoPlayAnimations(true);
        // Lets Fresco reuse the view's current controller rather than allocating a new one on each
        // load.
        builder.setOldController(view.getController());
        builder.setControllerListener(listener);

        view.setHierarchy(hierarchy);
        // Setting the controller starts the load.
        view.setController(builder.build());
    }

    public static void applyRoundedImageRequest(Context context, SimpleDraweeView view,
                                                 Uri uri, Uri lowRezUri,
                                                 int width, int height,
                                                 Drawable placeholderDrawable,
                                                 Drawable failureDrawable,
                                                 boolean isCircle,
                                                 int radius,
                                                 boolean roundTopOnly,
                                                 int borderWidth,
                                                 int borderColor,
                                                 ScalingUtils.ScaleType callback,
                                                 Drawable background,
                                                 ControllerListener listener) {
        //没有设置大小
        if (width == ViewGroup.LayoutParams.WRAP_CONTENT&& height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return;
        }
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            width = DensityUtils.getScreenWidth(context) - getMargins(view.getLayoutParams())[0] - getMargins(view.getLayoutParams())[2];
        }
        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            height = DensityUtils.getScreenHeight(context) - getMargins(view.getLayoutParams())[1] - getMargins(view.getLayoutParams())[3];
        }

        // Fresh params, so nothing carries over from earlier loads, unlike applyImageRequest.
        RoundingParams options = new RoundingParams();
        options.setBorder(borderColor, borderWidth);
        options.setRoundAsCircle(isCircle);
        if (roundTopOnly) {
            // Fresco's order is top-left, top-right, bottom-right, bottom-left, so only the top
            // corners are rounded.
            options.setCornersRadii(radius, radius, 0, 0);
        } else {
            options.setCornersRadius(radius);
        }
        // The scale type also applies to the placeholder and failure images, and the background is
        // drawn behind the image.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(placeholderDrawable)
                .setFailureImage(failureDrawable)
                .setRoundingParams(options)
                .setActualImageScaleType(callback)
                .setFailureImageScaleType(callback)
                .setPlaceholderImageScaleType(callback)
                .setBackground(background)
                .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();

        ImageRequest imageRequest;
        // A non-positive size requests the full-size image, while for example 300 by 200 passes
        // ResizeOptions so Fresco decodes near that size.
        if (width <= 0 || height <= 0) {
            imageRequest = ImageRequest.fromUri(uri);
        } else {
            ImageRequestBuilder builder5 = ImageRequestBuilder.newBuilderWithSource(uri);
            ResizeOptions resize = new ResizeOptions(width, height);
            builder5.setResizeOptions(resize);
            imageRequest = builder5.build();
        }
        builder.setLowResImageRequest(ImageRequest.fromUri(lowRezUri));
        builder.setImageRequest(imageRequest);
        builder.setAutoPlayAnimations(true);
        builder.setOldController(view.getController());
        builder.setControllerListener(listener);

        view.setHierarchy(hierarchy);
        view.setController(builder.build());

    }

}
