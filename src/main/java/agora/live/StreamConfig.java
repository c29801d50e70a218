/*
 * Mutable holder of channel, uid, mode and dimensions; clearChannel nulls only the channel.
 */
package agora.live;

public class StreamConfig {

    public String channel;
    public int uid;

    public int mode;
    public io.agora.rtc.video.a_2.d_2 dimensions;

    StreamConfig() {

    }

    public void clearChannel() {
        channel = null;
    }
}
