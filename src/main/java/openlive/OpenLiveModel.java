/*
 * Single-method contract that loads open live sessions and delivers the list to a
 * ResponseListener.
 */
package openlive;

import com.evdanix.openlive.bean.OpenLive;

import liveapi.ResponseListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface OpenLiveModel {
    void loadOpenLives(@NotNull ResponseListener<List<OpenLive>> iAppContextHolder);
}
