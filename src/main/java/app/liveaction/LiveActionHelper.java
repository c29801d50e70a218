package app.liveaction;

import com.evdanix.openlive.bean.OpenLive;

import app.util3.LiveSubscribeHelper;
import app.util3.OpenLiveNavigator;
import openlive3.OpenLiveCallback;

/**
 * What a live list item's taps do on the home page: a tap opens the live (room, replay or course
 * page, by its state) and then runs the caller's follow-up; the reserve button runs the caller's
 * subscription. It acts only while its page is attached.
 */
public class LiveActionHelper {

    private boolean attached;

    public void attach() {
        attached = true;
    }

    public void detach() {
        attached = false;
    }

    public void handleLiveClick(OpenLive openLive, Runnable afterOpen) {
        if (!attached || openLive == null) {
            return;
        }
        OpenLiveNavigator.INSTANCE.navigate(openLive);
        afterOpen.run();
    }

    /** The subscription's own result is shown by the caller's callback; nothing more is done here. */
    public void handleReserve(OpenLive openLive, OpenLiveCallback reserve) {
        if (!attached || openLive == null) {
            return;
        }
        reserve.subscribe(new LiveSubscribeHelper.LiveSubscribeCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onStatusChanged(int status) {
            }
        });
    }
}
