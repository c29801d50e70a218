// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served on Maven Central): just the members
// the app calls; a Fresco SimpleDraweeView with pinch/double-tap zoom and drag done by a Matrix.
package me.relex.photodraweeview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import java.lang.ref.WeakReference;

/** Holds the zoom Matrix of a DraweeView and turns touches into scale and drag. */
public class Attacher implements View.OnTouchListener {
    public static final float DEFAULT_MAX_SCALE = 3.0f;
    public static final float DEFAULT_MID_SCALE = 1.75f;
    public static final float DEFAULT_MIN_SCALE = 1.0f;
    public static final long ZOOM_DURATION = 200L;

    private float mMinScale = DEFAULT_MIN_SCALE;
    private float mMidScale = DEFAULT_MID_SCALE;
    private float mMaxScale = DEFAULT_MAX_SCALE;
    private long mZoomDuration = ZOOM_DURATION;
    private final Matrix mMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final WeakReference<DraweeView<GenericDraweeHierarchy>> mDraweeView;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private int mImageInfoWidth = -1, mImageInfoHeight = -1;
    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private OnScaleChangeListener mScaleChangeListener;
    private View.OnLongClickListener mLongClickListener;

    public Attacher(DraweeView<GenericDraweeHierarchy> draweeView) {
        mDraweeView = new WeakReference<>(draweeView);
        draweeView.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
        draweeView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(draweeView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                if ((scale < mMaxScale || factor < 1f) && (scale > mMinScale || factor > 1f)) {
                    float target = Math.max(mMinScale, Math.min(mMaxScale, scale * factor));
                    factor = target / scale;
                    mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    if (mScaleChangeListener != null) mScaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                    checkMatrixAndInvalidate();
                }
                return true;
            }
        });
        // This stub leaves onFling at its default, so the photo stops when the finger lifts; the
        // library keeps it moving with a scroller after a fling.
        mGestureDetector = new GestureDetector(draweeView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mScaleDetector.isInProgress()) return false;
                mMatrix.postTranslate(-dx, -dy);
                checkMatrixAndInvalidate();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                DraweeView<?> v = getDraweeView();
                if (mLongClickListener != null && v != null) mLongClickListener.onLongClick(v);
            }
        });
        mGestureDetector.setOnDoubleTapListener(new DefaultOnDoubleTapListener(this));
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mGestureDetector.setOnDoubleTapListener(listener != null ? listener : new DefaultOnDoubleTapListener(this));
    }

    public DraweeView<GenericDraweeHierarchy> getDraweeView() {
        return mDraweeView.get();
    }

    public float getMinimumScale() { return mMinScale; }
    public float getMediumScale() { return mMidScale; }
    public float getMaximumScale() { return mMaxScale; }
    /**
     * This stub's setters take any value; the library checks that minimum < medium < maximum and
     * throws IllegalArgumentException otherwise.
     */
    public void setMinimumScale(float s) { mMinScale = s; }
    public void setMediumScale(float s) { mMidScale = s; }
    public void setMaximumScale(float s) { mMaxScale = s; }

    public float getScale() {
        float[] v = new float[9];
        mMatrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale) {
        setScale(scale, false);
    }

    public void setScale(float scale, boolean animate) {
        DraweeView<?> v = getDraweeView();
        if (v != null) setScale(scale, v.getRight() / 2f, v.getBottom() / 2f, animate);
    }

    public void setScale(final float scale, final float focalX, final float focalY, boolean animate) {
        if (scale < mMinScale || scale > mMaxScale) return;
        if (!animate) {
            float f = scale / getScale();
            mMatrix.postScale(f, f, focalX, focalY);
            checkMatrixAndInvalidate();
            return;
        }
        ValueAnimator a = ValueAnimator.ofFloat(getScale(), scale);
        a.setDuration(mZoomDuration);
        a.addUpdateListener(an -> {
            float f = (float) an.getAnimatedValue() / getScale();
            mMatrix.postScale(f, f, focalX, focalY);
            checkMatrixAndInvalidate();
        });
        a.start();
    }

    public void setZoomTransitionDuration(long duration) {
        mZoomDuration = duration < 0 ? ZOOM_DURATION : duration;
    }

    public OnPhotoTapListener getOnPhotoTapListener() { return mPhotoTapListener; }
    public void setOnPhotoTapListener(OnPhotoTapListener l) { mPhotoTapListener = l; }
    public OnViewTapListener getOnViewTapListener() { return mViewTapListener; }
    public void setOnViewTapListener(OnViewTapListener l) { mViewTapListener = l; }
    public void setOnScaleChangeListener(OnScaleChangeListener l) { mScaleChangeListener = l; }
    public void setOnLongClickListener(View.OnLongClickListener l) { mLongClickListener = l; }

    public void update(int imageInfoWidth, int imageInfoHeight) {
        mImageInfoWidth = imageInfoWidth;
        mImageInfoHeight = imageInfoHeight;
        mMatrix.reset();
        checkMatrixAndInvalidate();
    }

    public Matrix getDrawMatrix() {
        return mMatrix;
    }

    /** Where the photo is drawn, in view coordinates. */
    public RectF getDisplayRect() {
        DraweeView<GenericDraweeHierarchy> v = getDraweeView();
        if (v == null) return null;
        float vw = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
        float vh = v.getHeight() - v.getPaddingTop() - v.getPaddingBottom();
        if (mImageInfoWidth > 0 && mImageInfoHeight > 0) {
            float s = Math.min(vw / mImageInfoWidth, vh / mImageInfoHeight);
            float w = mImageInfoWidth * s, h = mImageInfoHeight * s;
            mDisplayRect.set((vw - w) / 2f, (vh - h) / 2f, (vw + w) / 2f, (vh + h) / 2f);
        } else {
            mDisplayRect.set(0, 0, vw, vh);
        }
        mMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void checkMatrixAndInvalidate() {
        DraweeView<?> v = getDraweeView();
        if (v == null) return;
        RectF r = getDisplayRect();
        if (r != null) {
            float vw = v.getWidth(), vh = v.getHeight(), dx = 0, dy = 0;
            if (r.height() <= vh) dy = (vh - r.height()) / 2f - r.top;
            else if (r.top > 0) dy = -r.top;
            else if (r.bottom < vh) dy = vh - r.bottom;
            if (r.width() <= vw) dx = (vw - r.width()) / 2f - r.left;
            else if (r.left > 0) dx = -r.left;
            else if (r.right < vw) dx = vw - r.right;
            mMatrix.postTranslate(dx, dy);
        }
        v.invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This stub keeps the parent from intercepting for the whole gesture; the library gives
        // touches back to the parent, such as a ViewPager, once a drag reaches the photo's edge.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getScale() < mMinScale) setScale(mMinScale, true);
        return true;
    }
}
