package image.metrics;

import listener.RequestListenerAdapter;

import perf.ImageMetrics;

import request.LoadRequest;

import time.TimeSource;

/**
 * Only stores request details and timestamps into metrics. It never notifies a reporter itself.
 */
public class ProducerTimingListener extends RequestListenerAdapter {

    private final TimeSource clock;
    private final ImageMetrics metrics;

    public ProducerTimingListener(TimeSource clock, ImageMetrics metrics) {
        this.clock = clock;
        this.metrics = metrics;
    }

    @Override
    public void onProducerFinishWithSuccess(LoadRequest request, String requestId, boolean isPrefetch) {
        // Success and failure write the same fields, so metrics cannot tell them apart here. The
        // throwable is not stored.
        this.metrics.setRequestEndTime(this.clock.now());
        this.metrics.setRequest(request);
        this.metrics.setRequestId(requestId);
        this.metrics.setPrefetch(isPrefetch);
    }

    @Override
    public void onProducerFinishWithFailure(LoadRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        this.metrics.setRequestEndTime(this.clock.now());
        this.metrics.setRequest(request);
        this.metrics.setRequestId(requestId);
        this.metrics.setPrefetch(isPrefetch);
    }

    @Override
    public void onProducerFinishWithResult(LoadRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        // Writes the result time rather than the request end time, and also records callerContext.
        this.metrics.setResultTime(this.clock.now());
        this.metrics.setRequest(request);
        this.metrics.setCallerContext(callerContext);
        this.metrics.setRequestId(requestId);
        this.metrics.setPrefetch(isPrefetch);
    }

    @Override
    public void onRequestCancelled(String requestId) {
        // Updates only the end time and id. The request and prefetch values keep whatever was set
        // earlier.
        this.metrics.setRequestEndTime(this.clock.now());
        this.metrics.setRequestId(requestId);
    }
}
