/*
 * Receives the decoded notice bitmap from Glide and scales it to two-thirds of the given width,
 * keeping its aspect ratio. It then hands onSuccess a notice dialog built from the scaled bitmap
 * and the bean. A load failure sends a fixed message to onError instead. Either callback may be
 * null and is then skipped.
 */
package clipboard;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.ui.PosterNoticeFragmentDialog;

import app.helper.StringUtils2;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class NoticeImageTarget extends SimpleTarget<Bitmap> {
    final int width;
    final Function1 onSuccess;
    final PosterBean bean;
    final Function1 onError;

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (onError != null) {
            onError.invoke("downloadPosterImage Failed");
        }
    }

    @Override
    public void onResourceReady(@NotNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        // Example: width 1080 gives newWidth 720, and a 600x300 bitmap then gets newHeight
        // 300*720/600 = 360. The height is multiplied before dividing so integer division
        // truncates only once.
        int newWidth = width * 2 / 3;
        int newHeight = resource.getHeight() * newWidth / resource.getWidth();
        Bitmap zoomBm = StringUtils2.zoomBitmap(resource, newWidth, newHeight);
        if (onSuccess != null) {
            PosterNoticeFragmentDialog.Companion dialogCompanion = PosterNoticeFragmentDialog.Companion;
            Intrinsics.checkNotNullExpressionValue(zoomBm, "zoomBitmap");
            onSuccess.invoke(dialogCompanion.newInstanceWithBitmap(zoomBm, bean));
        }

    }

    NoticeImageTarget(int width, Function1 onSuccess, PosterBean bean, Function1 onError) {
        this.width = width;
        this.onSuccess = onSuccess;
        this.bean = bean;
        this.onError = onError;
    }
}
