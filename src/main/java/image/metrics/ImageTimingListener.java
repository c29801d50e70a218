package image.metrics;

import android.graphics.drawable.Animatable;

import com.facebook.common.internal.VisibleForTesting;

import controller.ImageControllerListener;

import image.DecodedImageInfo;

import javax.annotation.Nullable;

import perf.ImageMetrics;
import perf.MetricsReporter;

import time.TimeSource;

/**
 * Stamps controller events into metrics using one clock. It reports status 0 on submit, 2 for an
 * intermediate image, 3 for the final image, 4 on cancel and 5 on failure.
 */
public class ImageTimingListener extends ImageControllerListener<DecodedImageInfo> {

    private final TimeSource clock;
    private final ImageMetrics metrics;
    private final MetricsReporter reporter;

    public ImageTimingListener(TimeSource clock, ImageMetrics metrics, MetricsReporter reporter) {
        this.clock = clock;
        this.metrics = metrics;
        this.reporter = reporter;
    }

    /**
     * One timestamp serves as both final-set and request-end time. The in-progress flag is not
     * cleared here, only in onFailure or onCancel.
     */
    @Override
    public void onFinalImageSet(String id, @Nullable DecodedImageInfo imageInfo, @Nullable Animatable animatable) {
        long now = this.clock.now();
        this.metrics.setFinalImageSetTime(now);
        this.metrics.setRequestEndTime(now);
        this.metrics.setControllerId(id);
        this.metrics.setImageInfo(imageInfo);
        this.reporter.notifyStatus(this.metrics, 3);
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable DecodedImageInfo imageInfo) {
        long now = this.clock.now();
        this.metrics.setIntermediateImageSetTime(now);
        this.metrics.setControllerId(id);
        this.metrics.setImageInfo(imageInfo);
        this.reporter.notifyStatus(this.metrics, 2);
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        long now = this.clock.now();
        // Must precede the setters, so that values from an earlier request do not carry over and
        // the new ones are not wiped.
        this.metrics.reset();
        this.metrics.setSubmitTime(now);
        this.metrics.setControllerId(id);
        this.metrics.setCallerContext(callerContext);
        this.reporter.notifyStatus(this.metrics, 0);
        // Activity "started" follows status 0 and shares its timestamp.
        reportStarted(now);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        long now = this.clock.now();
        this.metrics.setFailureTime(now);
        this.metrics.setControllerId(id);
        this.metrics.setError(throwable);
        this.reporter.notifyStatus(this.metrics, 5);
        reportFinished(now);
    }

    @Override
    public void onCancel(String id) {
        super.onCancel(id);
        long now = this.clock.now();
        // reportFinished below runs even when the cancel status is skipped, so the in-progress
        // flag is always cleared.
        int state = this.metrics.getState();
        // only report the cancel if no final state (3, 5, 6) was reached
        if (!(state == 3 || state == 5 || state == 6)) {
            this.metrics.setCancelTime(now);
            this.metrics.setControllerId(id);
            this.reporter.notifyStatus(this.metrics, 4);
        }
        reportFinished(now);
    }

    @VisibleForTesting
    public void reportStarted(long time) {
        this.metrics.setInProgress(true);
        this.metrics.setStartedTime(time);
        this.reporter.notifyActivity(this.metrics, 1);
    }

    @VisibleForTesting
    private void reportFinished(long time) {
        this.metrics.setInProgress(false);
        this.metrics.setFinishedTime(time);
        this.reporter.notifyActivity(this.metrics, 2);
    }
}
