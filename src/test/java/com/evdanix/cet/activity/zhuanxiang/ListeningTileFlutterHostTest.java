/*
 * Checks that the native side of the Flutter listening page answers questions about the item it
 * was opened for. It seeds one 听力 item with id 11 and opens its tile from the main screen. It then
 * dispatches getItemName and getItemID, each with null arguments, straight into the engine's
 * DartExecutor on the special channel, collecting the replies in the order the calls were made.
 */
package com.evdanix.cet.activity.zhuanxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.evdanix.cet.tools.HomeTiles;
import io.flutter.plugin.common.StandardMessageCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The home's 听力 tile opens the Flutter listening page, whose native side answers the page's
 * special channel with the project it was opened for, as the Dart page asks it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListeningTileFlutterHostTest {

    @Test
    public void theListeningPageAnswersWhichProjectItShows() throws Exception {
        StubServer.start();
        StubState.reset();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", 11);
        item.put("name", "听力");
        item.put("target", "listen");
        StubState.addEnItem(687, 6, item);

        Activity a = HomeTiles.tile(HomeTiles.mainScreen(), "听力");
        assertTrue(String.valueOf(a), a instanceof SpecialFlutterActivity);

        List<Object> replies = new ArrayList<>();
        for (String method : new String[]{"getItemName", "getItemID"}) {
            ByteBuffer call = StandardMessageCodec.INSTANCE.encodeMessage(Arrays.asList(method, null));
            ((SpecialFlutterActivity) a).getFlutterEngine().getDartExecutor().dispatchMessage(
                    "flutter.cet.evdanix.com/special", call, reply -> {
                        // The reply buffer is rewound to its start before decoding, so the codec
                        // reads the whole reply.
                        reply.rewind();
                        // Only the first value of the decoded reply is kept as the answer.
                        replies.add(((List<?>) StandardMessageCodec.INSTANCE.decodeMessage(reply)).get(0));
                    });
        }
        // The assertion runs straight after the loop, so it expects both replies to have been
        // delivered by then, name first and id second: "听力" and 11, as seeded.
        assertEquals(Arrays.asList("听力", 11), replies);
    }
}
