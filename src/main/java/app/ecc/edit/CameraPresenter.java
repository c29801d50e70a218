/*
 * Runs a camera capture flow as an ordered list of child steps. setDemoMode fills the list and
 * reattachFirstChild starts the first step. When a step reports back through onChildFinished, the
 * next step is attached with the bitmap that step produced. The presenter owns the current bitmap
 * and recycles the previous one whenever a different one replaces it. restart either finishes the
 * host activity in demo mode or resets the view's fragments and starts again from the first step.
 */
package app.ecc.edit;

import android.app.Activity;
import android.graphics.Bitmap;

import camera.CameraChild;
import camera.CameraChildHost;
import camera.CameraOrientation;

import cameraview.EssayCameraView;

import com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment;
import com.evdanix.cet.activity.hw_essay_correct.view.CameraFragment;
import com.evdanix.cet.activity.hw_essay_correct.view.CropFragment;
import com.evdanix.cet.activity.hw_essay_correct.view.DemoScanningLoadingFragment;
import com.evdanix.cet.activity.hw_essay_correct.view.ScanningLoadingFragment;

import demo.DemoPreview;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CameraPresenter implements CameraChildHost {

    /**
     * Steps in run order; an entry is replaced by the instance that was actually attached, which
     * for fragments is whatever the view returns from addChildFragment.
     */
    private final List<CameraChild> children;
    @NotNull
    private final EssayCameraView view;
    @Nullable
    private CameraChild currentChild;
    @Nullable
    private Bitmap bitmap;
    private int state;
    private boolean demoMode;

    public CameraPresenter(@NotNull EssayCameraView mView) {
        view = mView;
        children = new ArrayList<>();
        state = CameraOrientation.Companion.getDefaultValue();
    }

    private final CameraChild attachChild(CameraChild sub) {
        CameraChild candidate = sub;
        // Fragment steps go through the view so the attached object is the one the view holds;
        // other steps are attached as they are.
        CameraChild child = candidate instanceof BaseCameraChildFragment ? view.addChildFragment((BaseCameraChildFragment) candidate) : candidate;
        child.attach(this, getBitmap());
        currentChild = child;
        return child;
    }

    public final void recycleBitmap() {
        Bitmap it = bitmap;
        if (it != null) {
            it.recycle();
        }
    }

    @Nullable
    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final int getState() {
        return state;
    }

    public final void setDemoMode(boolean demoMode) {
        // Steps are appended to the list: demo mode adds a preview step and a loading step, and
        // normal mode adds camera, crop and loading steps.
        this.demoMode = demoMode;
        if (demoMode) {
            CollectionsKt.addAll(children, new CameraChild[] {
                    new DemoPreview(), new DemoScanningLoadingFragment()
            });
        } else {

            CollectionsKt.addAll(children, new BaseCameraChildFragment[] {
                    new CameraFragment(), new CropFragment(), new ScanningLoadingFragment()
            });
        }
    }

    @Override
    public void restart() {
        CameraChild it = currentChild;
        if (it != null) {
            it.onRestart();
        }

        // In demo mode the view must be an Activity, because it is cast to one and finished
        // instead of restarting the steps.
        if (demoMode) {
            ((Activity) view).finish();
        } else {
            view.resetFragments();
            reattachFirstChild();
        }
    }

    @Override
    public void onChildFinished(@NotNull CameraChild tis, @Nullable Bitmap result) {
        setBitmap(result);
        // indexOf returns -1 for a child that is not in the list, so index becomes 0 and the first
        // step is attached again; when the last step finishes, index equals the size and nothing
        // more is attached.
        int index = children.indexOf(tis) + 1;
        if (index < children.size()) {
            int position = index;
            CameraChild sub = children.get(position);
            children.set(position, attachChild(sub));
        }
    }

    public final void setBitmap(@Nullable Bitmap bitmap) {
        Bitmap oldBitmap = this.bitmap;
        // Passing the same bitmap again keeps it; a different bitmap, or null, recycles the old
        // one before the field is replaced.
        if (oldBitmap != null && !oldBitmap.equals(bitmap)) {
            Bitmap toRecycle = this.bitmap;
            if (toRecycle != null) {
                toRecycle.recycle();
            }
        }

        this.bitmap = bitmap;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void reattachFirstChild() {
        // Throws IndexOutOfBoundsException unless setDemoMode has filled children first.
        CameraChild child = attachChild(children.get(0));
        children.set(0, child);
    }
}
