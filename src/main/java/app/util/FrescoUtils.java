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

    public static void prefetchImage(Context context, Uri uri, nr.e_2 callback) {
        at.a_2 imageRequest = at.b_2.r(uri).y(true).a();
        pr.c_2.a().b(imageRequest, context).e(callback, br.a_2.a());
    }

    public static File getCachedFile(Uri path) {
        if (!isInCache(path)) {
            return null;
        }
        at.a_2 imgReq = at.a_2.a(path);
        if (imgReq == null) {
            return null;
        }
        xq.d_2 cacheKey = ps.j_2.f().d(imgReq, null);
        if (cacheKey == null) {
            return null;
        }
        wq.a_2 imgBinaryRes = rs.k_2.k().m().c(cacheKey);
        if (imgBinaryRes == null) {
            return null;
        }
        wq.b_2 imgFileRes = (wq.b_2) imgBinaryRes;
        return imgFileRes.c();
    }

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

    public static boolean isInCache(Uri path) {
        if (path == null) {
            return false;
        }
        at.a_2 imgReq = at.a_2.a(path);
        xq.d_2 cacheKey = ps.j_2.f().d(imgReq, null);
        return rs.k_2.k().m().a(cacheKey);
    }

    public static void loadImageSized(Context context, SimpleDraweeView draweeView, int width, int height, Uri path, xr.r_2.c_2 hierarchyListener, ur.d_2 controllerListener) {
        loadImageFull(context, draweeView, path, null, width, height, null, null, false, 0, 0, 0, hierarchyListener, null, controllerListener);
    }

    public static void loadImageSimple(Context context, SimpleDraweeView draweeView, Uri path) {
        loadImageDrawables(context, draweeView, path, null, null);
    }

    public static void loadImagePlaceholders(Context context, SimpleDraweeView draweeView, Uri path, int width, int height, Drawable placeholderImage, Drawable failureImage, boolean autoPlayAnimations, int crossFadeDuration, int actualImageFocusX, int actualImageFocusY) {
        loadImageScaled(context, draweeView, path, width, height, placeholderImage, failureImage, autoPlayAnimations, crossFadeDuration, actualImageFocusX, actualImageFocusY, xr.r_2.c_2.g);
    }

    public static void loadImageScaled(Context context, SimpleDraweeView draweeView, Uri path, int width, int height, Drawable placeholderImage, Drawable failureImage, boolean autoPlayAnimations, int crossFadeDuration, int actualImageFocusX, int actualImageFocusY, xr.r_2.c_2 hierarchyListener) {
        loadImageFull(context, draweeView, path, null, width, height, placeholderImage, failureImage, autoPlayAnimations, crossFadeDuration, actualImageFocusX, actualImageFocusY, hierarchyListener, null, null);
    }

    public static void loadImageCallback(Context context, SimpleDraweeView draweeView, Uri path, int width, int height, Drawable placeholderImage, Drawable failureImage, boolean autoPlayAnimations, int crossFadeDuration, int actualImageFocusX, int actualImageFocusY, xr.r_2.c_2 hierarchyListener, ur.d_2 controllerListener) {
        loadImageFull(context, draweeView, path, null, width, height, placeholderImage, failureImage, autoPlayAnimations, crossFadeDuration, actualImageFocusX, actualImageFocusY, hierarchyListener, null, controllerListener);
    }

    public static void loadImageDrawables(Context context, SimpleDraweeView draweeView, Uri path, Drawable placeholderImage, Drawable failureImage) {
        loadImagePlaceholders(context, draweeView, path, draweeView.getLayoutParams().width, draweeView.getLayoutParams().height, placeholderImage, failureImage, false, 0, 0, 0);
    }

    public static void loadImageAnimated(Context context, SimpleDraweeView draweeView, Uri path, Drawable placeholderImage, Drawable failureImage, boolean autoPlayAnimations) {
        loadImagePlaceholders(context, draweeView, path, draweeView.getLayoutParams().width, draweeView.getLayoutParams().height, placeholderImage, failureImage, autoPlayAnimations, 0, 0, 0);
    }

    public static void loadImageFull(Context context, SimpleDraweeView draweeView, Uri path, Uri lowResPath, int width, int height, Drawable placeholderImage, Drawable failureImage, boolean autoPlayAnimations, int crossFadeDuration, int actualImageFocusX, int actualImageFocusY, xr.r_2.c_2 hierarchyOverlays, Drawable retryImage, ur.d_2 controllerListener) {
        if (width == -2 && height == -2) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        if (width == -1) {
            int[] margins = getMargins(draweeView.getLayoutParams());
            width = (displayMetrics.widthPixels - margins[0]) - margins[2];
        }
        if (height == -1) {
            int[] margins = getMargins(draweeView.getLayoutParams());
            height = (displayMetrics.heightPixels - margins[1]) - margins[3];
        }
        yr.e_2 imageOptions = new yr.e_2();
        imageOptions.l(actualImageFocusY, actualImageFocusX);
        imageOptions.s(autoPlayAnimations);
        imageOptions.p(crossFadeDuration);
        yr.a_2 hierarchy = new yr.b_2(context.getResources())
                .x(100)
                .C(placeholderImage)
                .y(failureImage)
                .K(imageOptions)
                .u(hierarchyOverlays)
                .A(hierarchyOverlays)
                .E(hierarchyOverlays)
                .G(retryImage)
                .a();
        ur.b_2 controllerBuilder = pr.c_2.i();

        at.a_2 request;
        if (width == 0 || height == 0) {
            request = at.a_2.a(path);
        } else {
            request = at.b_2.r(path).B(new qs.d_2(width, height)).a();
        }
        controllerBuilder.A(at.a_2.a(lowResPath));
        controllerBuilder.z(request);
        controllerBuilder.w(true);
        controllerBuilder.U(draweeView.getController());
        controllerBuilder.y(controllerListener);
        draweeView.setHierarchy(hierarchy);
        draweeView.setController(controllerBuilder.S());
    }
}
