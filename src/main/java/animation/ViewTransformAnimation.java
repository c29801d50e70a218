/*
 * Applies rotation, scale, translation and alpha to a View through a zero-length Animation that
 * stays attached to it, so every drawing pass rebuilds the transform from the stored fields in
 * applyTransformation. getInstance keeps one instance per view in a WeakHashMap and swaps in a
 * fresh one whenever the view's current animation is a different object. A setter first maps the
 * old bounds, then changes its field, then invalidates the parent over the union of the old and
 * new bounds. mapBounds and buildMatrix share one scratch Matrix, and the two RectF fields hold
 * the previous and the new bounds.
 */
package animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {
    /**
     * True when the platform level, parsed from the string SDK field, is below Honeycomb.
     */
    public static final boolean legacySdk = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;

    private static final WeakHashMap<View, ViewTransformAnimation> animationsByView = new WeakHashMap<View, ViewTransformAnimation>();

    public static ViewTransformAnimation getInstance(View view) {
        // Both the map key and the instance's view reference are weak, so the cache does not keep
        // a view alive.
        ViewTransformAnimation value = animationsByView.get(view);

        // Does our value match the current animation, or is there no current animation?
        if (null == value || value != view.getAnimation()) {
            // The constructor also attaches the new instance to the view.
            value = new ViewTransformAnimation(view);
            animationsByView.put(view, value);
        }
        return value;
    }

    private final WeakReference<View> viewRef;

    private final Camera camera = new Camera();
    /**
     * When pivotSet is false, buildMatrix uses the view's centre as the pivot.
     */
    private float pivotX, pivotY;
    private boolean pivotSet;
    private float alpha = 1f;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float translateX;
    private float translateY;

    /**
     * Parent-space bounds as they were before the latest change, so that area is redrawn too.
     */
    private final RectF bounds = new RectF();
    private final RectF tempBounds = new RectF();
    private final Matrix matrix = new Matrix();

    private void mapBounds(RectF rect, View view) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        Matrix matrix = this.matrix;
        // Reset is needed because buildMatrix only post-multiplies when there is no rotation.
        matrix.reset();
        buildMatrix(matrix, view);
        matrix.mapRect(rect);
        // Moves the mapped rect from view-local into parent coordinates, which is what the
        // parent's invalidate call expects.
        rect.offset(view.getLeft(), view.getTop());
        // These swaps ensure left <= right and top <= bottom before the rect is used.
        if (rect.right < rect.left) {
            float f = rect.right;
            rect.right = rect.left;
            rect.left = f;
        }
        if (rect.bottom < rect.top) {
            float f = rect.top;
            rect.top = rect.bottom;
            rect.bottom = f;
        }
    }

    private void invalidateParent() {
        View target = viewRef.get();
        if (null != target && target.getParent() != null) {
            final RectF tempBounds = this.tempBounds;
            mapBounds(tempBounds, target);
            // The union covers both the area the view left and the area it now covers.
            tempBounds.union(this.bounds);
            ((View) target.getParent()).invalidate((int) Math.floor(tempBounds.left), (int) Math.floor(tempBounds.top),
                    (int) Math.ceil(tempBounds.right), (int) Math.ceil(tempBounds.bottom));
        }
    }

    private void updateBounds() {
        View view = viewRef.get();
        if (null != view)
            mapBounds(bounds, view);
    }

    private void buildMatrix(Matrix matrix, View view) {
        float width = view.getWidth();
        float height = view.getHeight();
        boolean pivotSet = this.pivotSet;
        float pivotX = pivotSet ? this.pivotX : width / 2f;
        float pivotY = pivotSet ? this.pivotY : height / 2f;
        float rotationX = this.rotationX;
        float rotationY = this.rotationY;
        float rotationZ = this.rotationZ;

        // The camera writes the whole matrix, so any earlier contents are replaced only on this
        // branch.
        if (rotationX != 0 || rotationY != 0 || rotationZ != 0) {
            Camera camera = this.camera;
            // save and restore return the shared Camera to its unrotated state for the next call.
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            // The Z angle is negated before it is handed to the camera.
            camera.rotateZ(-rotationZ);
            camera.getMatrix(matrix);
            camera.restore();

            // Moves the pivot to the origin before the rotation and back after it, so the view
            // turns around the pivot.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        if (scaleX != 1.0f || scaleY != 1.0f) {
            // postScale scales about the origin; the next translation moves the pivot back to
            // where it was. Example: width 100, pivotX 50, scaleX 2 gives -(0.5)*(200-100) = -50,
            // so x=50 maps to 100-50 = 50 and stays fixed.
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate(-(pivotX / width) * (scaleX * width - width), -(pivotY / height)
                    * (scaleY * height - height));
        }
        // Translation is applied last, after rotation and scale.
        matrix.postTranslate(translateX, translateY);
    }

    private ViewTransformAnimation(View view) {
        // Set up our bogus animation, enabling us to listen for transformation updates
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // interpolatedTime is ignored; the result depends only on the stored fields. If the view
        // has been collected, the transformation is left untouched.
        View view = viewRef.get();
        if (null != view) {
            transformation.setAlpha(alpha);
            buildMatrix(transformation.getMatrix(), view);
        }
    }

    public void setTranslateY(float translateY) {
        // Equal values return early without any invalidation.
        if (this.translateY != translateY) {
            // Captures the old bounds before the field changes, so invalidateParent can union them
            // with the new bounds.
            updateBounds();
            this.translateY = translateY;
            invalidateParent();
        }
    }

}
