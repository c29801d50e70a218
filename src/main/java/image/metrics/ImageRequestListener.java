package image.metrics;

import perf.ImageMetrics;
import perf.MetricsReporter;
import perf.RequestErrorListener;

public class ImageRequestListener implements RequestErrorListener {

    private final MetricsReporter reporter;
    private final ImageMetrics metrics;

    public ImageRequestListener(ImageMetrics metrics, MetricsReporter reporter) {
        this.metrics = metrics;
        this.reporter = reporter;
    }

    /**
     * Only origin and componentId are recorded; id and successful are ignored. Status 1 is sent on
     * every call.
     */
    @Override
    public void onRequestError(String id, int origin, boolean successful, String componentId) {
        this.metrics.setOrigin(origin);
        this.metrics.setComponentId(componentId);
        this.reporter.notifyStatus(this.metrics, 1);
    }
}
