/*
 * Drawee controller listener that stamps MonotonicClock times into a shared ImagePerfState and
 * reports status codes to an ImagePerfMonitor. Submit passes 0, intermediate image 2, final image
 * 3, failure 5 and release-before-completion 4. Separate visibility updates are sent with 1 on
 * submit and 2 on failure and on release. onSubmit resets the state, so each request starts from a
 * cleared record that the later callbacks fill in.
 */
package image.metrics;

import android.graphics.drawable.Animatable;

import androidx.annotation.VisibleForTesting;

import com.facebook.drawee.controller.BaseControllerListener;

import com.facebook.imagepipeline.image.ImageInfo;

import javax.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.info.ImagePerfState;
import com.facebook.drawee.backends.pipeline.info.ImagePerfMonitor;

import com.facebook.common.time.MonotonicClock;

public class ImageTimingListener extends BaseControllerListener<ImageInfo> {

    private final MonotonicClock clock;
    private final ImagePerfState metrics;
    private final ImagePerfMonitor reporter;

    public ImageTimingListener(MonotonicClock clock, ImagePerfState metrics, ImagePerfMonitor reporter) {
        this.clock = clock;
        this.metrics = metrics;
        this.reporter = reporter;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        // One clock read feeds both fields, so the final-image time and the request-end time are
        // equal.
        long now = this.clock.now();
        this.metrics.setControllerFinalImageSetTimeMs(now);
        this.metrics.setImageRequestEndTimeMs(now);
        this.metrics.setControllerId(id);
        this.metrics.setImageInfo(imageInfo);
        this.reporter.notifyStatusUpdated(this.metrics, 3);
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
        long now = this.clock.now();
        this.metrics.setControllerIntermediateImageSetTimeMs(now);
        this.metrics.setControllerId(id);
        this.metrics.setImageInfo(imageInfo);
        this.reporter.notifyStatusUpdated(this.metrics, 2);
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        long now = this.clock.now();
        // Reset comes before any setter, so values from an earlier request on the same state
        // object do not carry over.
        this.metrics.reset();
        this.metrics.setControllerSubmitTimeMs(now);
        this.metrics.setControllerId(id);
        this.metrics.setCallerContext(callerContext);
        this.reporter.notifyStatusUpdated(this.metrics, 0);
        reportStarted(now);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        long now = this.clock.now();
        this.metrics.setControllerFailureTimeMs(now);
        this.metrics.setControllerId(id);
        this.metrics.setErrorThrowable(throwable);
        this.reporter.notifyStatusUpdated(this.metrics, 5);
        reportFinished(now);
    }

    @Override
    public void onRelease(String id) {
        // The superclass runs first, then the clock is read.
        super.onRelease(id);
        long now = this.clock.now();
        // If the stored load status is 3, 5 or 6, no status 4 is sent. For example, a stored 3
        // skips the cancel report, while any other value records the cancel time and reports 4.
        int state = this.metrics.getImageLoadStatus();
        // only report the cancel if no final state (3, 5, 6) was reached
        if (!(state == 3 || state == 5 || state == 6)) {
            this.metrics.setControllerCancelTimeMs(now);
            this.metrics.setControllerId(id);
            this.reporter.notifyStatusUpdated(this.metrics, 4);
        }
        // Runs on every release, including one that follows onFailure, which has already sent
        // visibility 2.
        reportFinished(now);
    }

    /**
     * Marks the state visible at the given time and sends visibility update 1. Called from
     * onSubmit with the same time as the submit stamp.
     */
    @VisibleForTesting
    public void reportStarted(long time) {
        this.metrics.setVisible(true);
        this.metrics.setVisibilityEventTimeMs(time);
        this.reporter.notifyListenersOfVisibilityStateUpdate(this.metrics, 1);
    }

    /**
     * Mirror of reportStarted: marks the state invisible and sends visibility update 2.
     */
    @VisibleForTesting
    private void reportFinished(long time) {
        this.metrics.setVisible(false);
        this.metrics.setInvisibilityEventTimeMs(time);
        this.reporter.notifyListenersOfVisibilityStateUpdate(this.metrics, 2);
    }
}
