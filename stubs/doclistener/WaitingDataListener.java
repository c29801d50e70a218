// Stand-in for a listener of the CC document SDK (vendor-distributed, not served): asks whether page data is waiting for the document to be ready.
package doclistener;

public interface WaitingDataListener {
    boolean hasPendingData();
}
