package duia.living.sdk.core.view.control;

/** Told when the network changes: its kind, or whether it is connected and whether it is Wi-Fi. */
public interface NetWorkStatusCallback {

    enum NetStatus {
        NONE, WIFI, MOBILE
    }

    void netStatus(NetStatus status);

    void netStatus(boolean isConnected, boolean isWifi);
}
