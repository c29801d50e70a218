/*
 * Image pipeline request listener that writes request timing and identity into a shared
 * ImagePerfState using a MonotonicClock. It only fills the state and notifies no monitor itself.
 * Start sets the start time, while success, failure and cancellation each set the end time.
 */
package image.metrics;

import com.facebook.imagepipeline.listener.BaseRequestListener;

import com.facebook.drawee.backends.pipeline.info.ImagePerfState;

import com.facebook.imagepipeline.request.ImageRequest;

import com.facebook.common.time.MonotonicClock;

public class ProducerTimingListener extends BaseRequestListener {

    private final MonotonicClock clock;
    private final ImagePerfState metrics;

    public ProducerTimingListener(MonotonicClock clock, ImagePerfState metrics) {
        this.clock = clock;
        this.metrics = metrics;
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        // Success and failure write the same four fields, with the time taken when the callback
        // runs.
        this.metrics.setImageRequestEndTimeMs(this.clock.now());
        this.metrics.setImageRequest(request);
        this.metrics.setRequestId(requestId);
        this.metrics.setPrefetch(isPrefetch);
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        // Only the end time, request, id and prefetch flag are recorded here, as on success.
        this.metrics.setImageRequestEndTimeMs(this.clock.now());
        this.metrics.setImageRequest(request);
        this.metrics.setRequestId(requestId);
        this.metrics.setPrefetch(isPrefetch);
    }

    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        // Writes the request start time rather than the end time, and also records callerContext.
        this.metrics.setImageRequestStartTimeMs(this.clock.now());
        this.metrics.setImageRequest(request);
        this.metrics.setCallerContext(callerContext);
        this.metrics.setRequestId(requestId);
        this.metrics.setPrefetch(isPrefetch);
    }

    @Override
    public void onRequestCancellation(String requestId) {
        // Cancellation supplies only an id, so the request, caller context and prefetch flag keep
        // the values from earlier callbacks.
        this.metrics.setImageRequestEndTimeMs(this.clock.now());
        this.metrics.setRequestId(requestId);
    }
}
