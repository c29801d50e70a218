package connection;

/** Events of the room's Bluetooth pen relayed over the IM socket: a stroke, and a page change (JSON text each). */
public interface BleEventListener {

    void onDraw(String data);

    void onPageChange(String data);
}
