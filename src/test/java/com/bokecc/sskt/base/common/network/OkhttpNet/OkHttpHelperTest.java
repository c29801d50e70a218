/*
 * Calls OkHttpHelper.send with a callback that records either "ok <data>" or "<code> <message>" in
 * a shared reference. It checks whether send returned a call object, then idles the main looper
 * until the callback has fired. One test aims at a port nothing serves; the other removes the
 * active network.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import netutil.ResponseCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The classroom SDK's HTTP helper: a request that can't be served reports a failure on the main thread; offline, nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpHelperTest {

    /**
     * expectCall true requires send to return a non-null call; false requires null, as when
     * offline. The method returns the recorded text, or null if no callback came within 400 passes
     * of 25 ms, about 10 s.
     */
    private static String send(HttpRequest request, boolean expectCall) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The reference carries the result out of the anonymous callback to the polling loop
        // below.
        AtomicReference<String> out = new AtomicReference<>();
        Object call = OkHttpHelper.send(context, request, new ResponseCallback() {
            public void onSuccess(String data) { out.set("ok " + data); }
            public void onFailure(int code, String message) { out.set(code + " " + message); }
        });
        if (expectCall) {
            assertNotNull(call);
        } else {
            assertNull(call);
        }
        // Idling the main looper on each pass lets a callback posted to the main thread run, so
        // that it can set the result.
        for (int i = 0; i < 400 && out.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return out.get();
    }

    @Test
    public void aRequestThatNoServerAnswersIsReportedAsAFailure() throws Exception {
        // the SDK sends over https only; nothing answers https here, so the real call fails
        assertEquals("1002 请求失败,请重试", send(new HttpRequest.Builder().setMethod(1)
                .addParams(Map.of("roomid", "r1")).setUrl("http://127.0.0.1:1/api/room/room_desc").build(), true));
    }

    @Test
    public void withoutANetworkNothingIsSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the helper sees no connection. It is expected to return no
        // call and report 1001 straight away.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("1001 设备没有连接到网络,请检查!!!", send(new HttpRequest.Builder().setMethod(1)
                .setUrl("http://127.0.0.1:1/api/room/room_desc").build(), false));
    }
}
