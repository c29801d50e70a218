/*
 * When an image finishes loading, records its origin and producing component into a shared
 * ImagePerfState. It then notifies the ImagePerfMonitor with status 1.
 */
package image.metrics;

import com.facebook.drawee.backends.pipeline.info.ImagePerfState;
import com.facebook.drawee.backends.pipeline.info.ImagePerfMonitor;
import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;

public class ImageRequestListener implements ImageOriginListener {

    private final ImagePerfMonitor reporter;
    private final ImagePerfState metrics;

    public ImageRequestListener(ImagePerfState metrics, ImagePerfMonitor reporter) {
        this.metrics = metrics;
        this.reporter = reporter;
    }

    @Override
    public void onImageLoaded(String id, int origin, boolean successful, String componentId) {
        // Writes into the state object given at construction, so the values are visible to any
        // other holder of it.
        this.metrics.setImageOrigin(origin);
        this.metrics.setUltimateProducerName(componentId);
        this.reporter.notifyStatusUpdated(this.metrics, 1);
    }
}
