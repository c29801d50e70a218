// Stand-in for a listener of the CC document SDK (vendor-distributed, not served): gets the drawing and page-change data the document web view reports.
package doclistener;

public interface DocDataTriggerListener {
    void onReceiveDraw(String pptDrawString);

    void onReceivePageChange(String pptPagechangeString);
}
