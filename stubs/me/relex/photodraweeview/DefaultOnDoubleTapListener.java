// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served on Maven Central): just the members
// the app calls; a Fresco SimpleDraweeView with pinch/double-tap zoom and drag done by a Matrix.
package me.relex.photodraweeview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.DraweeView;

/** Double tap steps the zoom (min, medium, max); single tap reports photo or view taps. */
public class DefaultOnDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    private Attacher mAttacher;

    public DefaultOnDoubleTapListener(Attacher attacher) {
        setPhotoDraweeViewAttacher(attacher);
    }

    public void setPhotoDraweeViewAttacher(Attacher attacher) {
        mAttacher = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (mAttacher == null) return false;
        DraweeView<?> view = mAttacher.getDraweeView();
        if (view == null) return false;
        if (mAttacher.getOnPhotoTapListener() != null) {
            RectF r = mAttacher.getDisplayRect();
            if (r != null && r.contains(e.getX(), e.getY())) {
                mAttacher.getOnPhotoTapListener().onPhotoTap(view, (e.getX() - r.left) / r.width(), (e.getY() - r.top) / r.height());
                return true;
            }
        }
        if (mAttacher.getOnViewTapListener() != null) {
            mAttacher.getOnViewTapListener().onViewTap(view, e.getX(), e.getY());
            return true;
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mAttacher == null) return false;
        float scale = mAttacher.getScale();
        if (scale < mAttacher.getMediumScale()) {
            mAttacher.setScale(mAttacher.getMediumScale(), e.getX(), e.getY(), true);
        } else if (scale < mAttacher.getMaximumScale()) {
            mAttacher.setScale(mAttacher.getMaximumScale(), e.getX(), e.getY(), true);
        } else {
            mAttacher.setScale(mAttacher.getMinimumScale(), e.getX(), e.getY(), true);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
