/*
 * View contract that shows a live header, a list of OpenLive items, or a load failure.
 */
package ui.view;

import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import app.callback3.ViewCallback;

public interface OpenLiveView extends ViewCallback {

    void showLiveHeader();

    void showOpenLives(List<OpenLive> data);

    void showLoadFailed();
}
