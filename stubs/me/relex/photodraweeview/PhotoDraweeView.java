// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served on Maven Central): just the members
// the app calls; a Fresco SimpleDraweeView with pinch/double-tap zoom and drag done by a Matrix.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/** A SimpleDraweeView whose image can be zoomed and dragged. */
public class PhotoDraweeView extends SimpleDraweeView {
    private Attacher mAttacher;

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        if (mAttacher == null || mAttacher.getDraweeView() == null) mAttacher = new Attacher(this);
    }

    public Attacher getAttacher() {
        return mAttacher;
    }

    /**
     * This stub always draws through the zoom matrix. The library uses the matrix only after an
     * image has loaded, and turns it off again when loading fails; this stub's controller listener
     * ignores failures.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(mAttacher.getDrawMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    public void setPhotoUri(Uri uri) {
        setPhotoUri(uri, null);
    }

    public void setPhotoUri(Uri uri, Context context) {
        setController(Fresco.newDraweeControllerBuilder()
                .setCallerContext(context)
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                })
                .build());
    }

    public void update(int imageInfoWidth, int imageInfoHeight) {
        mAttacher.update(imageInfoWidth, imageInfoHeight);
    }

    public float getMinimumScale() { return mAttacher.getMinimumScale(); }
    public float getMediumScale() { return mAttacher.getMediumScale(); }
    public float getMaximumScale() { return mAttacher.getMaximumScale(); }
    public void setMinimumScale(float s) { mAttacher.setMinimumScale(s); }
    public void setMediumScale(float s) { mAttacher.setMediumScale(s); }
    public void setMaximumScale(float s) { mAttacher.setMaximumScale(s); }
    public float getScale() { return mAttacher.getScale(); }
    public void setScale(float scale) { mAttacher.setScale(scale); }
    public void setScale(float scale, boolean animate) { mAttacher.setScale(scale, animate); }
    public void setScale(float scale, float focalX, float focalY, boolean animate) { mAttacher.setScale(scale, focalX, focalY, animate); }
    public void setZoomTransitionDuration(long duration) { mAttacher.setZoomTransitionDuration(duration); }
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) { mAttacher.setOnDoubleTapListener(listener); }
    public void setOnScaleChangeListener(OnScaleChangeListener listener) { mAttacher.setOnScaleChangeListener(listener); }
    public void setOnPhotoTapListener(OnPhotoTapListener listener) { mAttacher.setOnPhotoTapListener(listener); }
    public OnPhotoTapListener getOnPhotoTapListener() { return mAttacher.getOnPhotoTapListener(); }
    public void setOnViewTapListener(OnViewTapListener listener) { mAttacher.setOnViewTapListener(listener); }
    public OnViewTapListener getOnViewTapListener() { return mAttacher.getOnViewTapListener(); }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        if (mAttacher == null) super.setOnLongClickListener(listener);
        else mAttacher.setOnLongClickListener(listener);
    }
}
