/*
 * Turns double taps on a photo view into stepped zoom changes and single taps into tap callbacks,
 * doing all the work through the held Attacher. onDoubleTap reads the current scale and animates
 * to the next zoom level around the tap point. onSingleTapConfirmed reports a hit on the displayed
 * image as fractions of that image and otherwise falls back to raw view coordinates. Both tap
 * handlers return false while no attacher is set, and setAttacher can swap it at any time.
 */
package app.photo.gesture;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.DraweeView;

import me.relex.photodraweeview.Attacher;

/**
 * 处理所附视图上的双击（切换缩放）和单击
 */
public class AttacherGestureListener implements GestureDetector.OnDoubleTapListener {

    /**
     * Source of the zoom state, scale limits, display rect and tap listeners; it may be null, in
     * which case both tap handlers return false.
     */
    protected Attacher attacher;

    public AttacherGestureListener(Attacher attacher) {
        this.setAttacher(attacher);
    }
    public void setAttacher(Attacher attacher) {
      this.attacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (attacher == null) return false;
        try {
            // Zoom cycles from below medium to medium, then to maximum, then back to minimum: with
            // levels 1, 1.75 and 3, scale 1 goes to 1.75, 1.75 goes to 3, and 3 or more goes back
            // to 1, each change animated around the tap point.
            float scale = attacher.getScale();
            float x = e.getX();
            float y = e.getY();
            //双击切换
            if (scale < attacher.getMediumScale()) {
                attacher.setScale(attacher.getMediumScale(), x, y, true);
            } else if (scale >= attacher.getMediumScale()&& scale < attacher.getMaximumScale()) {
                attacher.setScale(attacher.getMaximumScale(), x, y, true);
            } else {
                attacher.setScale(attacher.getMinimumScale(), x, y, true);
            }
        } catch (Exception ex) {
        }
        // The double tap counts as handled even if the attacher threw while scaling.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returns false, so the events inside a double tap get no extra handling here.
        return false;
    }
    //点击了回调回去
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (attacher == null) return false;
        DraweeView<?> imageView = attacher.getDraweeView();
        if (null == imageView) return false;
        if (attacher.getOnPhotoTapListener() != null) {
            RectF displayRect = attacher.getDisplayRect();
            if (null != displayRect) {
                final float x = e.getX(), y = e.getY();
                if (displayRect.contains(x, y)) {
                    // The tap becomes a fraction of the displayed image: with a left edge of 100
                    // and a width of 400, a tap at x 300 gives 0.5.
                    float xResult = (x - displayRect.left) / displayRect.width();
                    float yResult = (y - displayRect.top) / displayRect.height();
                    attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                    return true;
                }
            }
        }
        // Reached when there is no photo listener or the tap missed the displayed image; this
        // listener gets raw view coordinates, not fractions.
        if (attacher.getOnViewTapListener() != null) {
            attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
            return true;
        } else {
            return false;
        }
    }
}
