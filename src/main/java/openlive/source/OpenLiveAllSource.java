/*
 * Loads lives through the repository's loadOpenLives call and delivers them through
 * SortedOpenLiveCallback, so a non-empty list reaches the caller sorted.
 */
package openlive.source;

import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import liveapi.ResponseListener;

public final class OpenLiveAllSource extends AbstractOpenLiveSource{
    @Override
    public void loadOpenLives(@NotNull final ResponseListener<List<OpenLive>> onResponseListener) {
        // The raw cast is needed because the wrapper is typed for a list of any OpenLive subtype.
        getSource().loadOpenLives((ResponseListener) new SortedOpenLiveCallback(onResponseListener));
    }
}
