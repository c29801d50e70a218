/*
 * Loads lives through the repository's refreshOpenLives call and delivers them through
 * SortedOpenLiveCallback, so a non-empty list reaches the caller sorted.
 */
package openlive.source;

import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import liveapi.ResponseListener;

public final class OpenLiveFirstSource extends AbstractOpenLiveSource {
    @Override
    public void loadOpenLives(@NotNull final ResponseListener<List<OpenLive>> onResponseListener) {
        getSource().refreshOpenLives((ResponseListener) new SortedOpenLiveCallback(onResponseListener));
    }
}
