package media;

/** Network quality of one remote stream of a live engine (uplink tx, downlink rx), as the engine last reported it. */
public class MediaEventListener {
    private int txQuality;
    private int rxQuality;

    public int getTxQuality() {
        return txQuality;
    }

    public void setTxQuality(int txQuality) {
        this.txQuality = txQuality;
    }

    public int getRxQuality() {
        return rxQuality;
    }

    public void setRxQuality(int rxQuality) {
        this.rxQuality = rxQuality;
    }
}
