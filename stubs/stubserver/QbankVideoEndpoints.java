// Stand-in for the app's web server, which can't be had: the current question bank's analysis videos on ntk
// (qbank.net.QbankBaseService fetchVideos, cc/getVideo/{videoId}): a title's video (addTitleVideo puts its id
// into the title as letvVuId), its play address (one quality: an MP4 this server serves) and that MP4
// (video/{videoId}.mp4: a movie header of the seeded length, no frames).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class QbankVideoEndpoints {

    private QbankVideoEndpoints() {
    }

    /** Gives a paper's title an analysis video of this length, served under the video id. */
    public static void addTitleVideo(String paperId, long titleId, String videoId, int seconds) {
        QbankEndpoints.titleOf(QbankEndpoints.papers().get(paperId), String.valueOf(titleId)).put("letvVuId", videoId);
        String host = QbankEndpoints.NTK_HOST;
        StubServer.route(host, "cc/getVideo/" + videoId, r -> {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("quality", 1);
            v.put("playurl", "http://" + host + "/video/" + videoId + ".mp4");
            return StubServer.ok(Collections.singletonList(v));
        });
        StubServer.route(host, "video/" + videoId + ".mp4", r -> new StubServer.Reply(200, "video/mp4", mp4(seconds)));
    }

    /** an MP4 of a file type box and a movie box holding only the movie header (timescale 1000) */
    static byte[] mp4(int seconds) {
        ByteBuffer mvhd = ByteBuffer.allocate(108);
        mvhd.putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000)
                .putInt(0x00010000).putShort((short) 0x0100);
        mvhd.position(104);
        mvhd.putInt(2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer ftyp = ByteBuffer.allocate(16).putInt(16).put("ftyp".getBytes()).put("isom".getBytes()).putInt(0);
        out.write(ftyp.array(), 0, 16);
        out.write(ByteBuffer.allocate(8).putInt(8 + 108).put("moov".getBytes()).array(), 0, 8);
        out.write(mvhd.array(), 0, 108);
        return out.toByteArray();
    }
}
