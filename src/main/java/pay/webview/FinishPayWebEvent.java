package pay.webview;

/**
 * Posted by the pay callbacks when a payment ends: the pay page shows the result page at url.
 */
public class FinishPayWebEvent {
    private final String url;

    public FinishPayWebEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
