/*
 * Loads lives of one type fixed at construction through the repository's loadMoreOpenLives call,
 * sorted through SortedOpenLiveCallback.
 */
package openlive.source;

import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import liveapi.ResponseListener;

/**
 *  加载指定类型的直播
 */
public final class OpenLiveTypeSource extends AbstractOpenLiveSource {
    /**
     * Set once per instance; OpenLiveChainSource creates it with 1, and the no-argument
     * constructor uses 7.
     */
    private final int type;

    public OpenLiveTypeSource(int type) {
        this.type = type;
    }

    public OpenLiveTypeSource() {
        this(7);
    }

    @Override
    public void loadOpenLives(@NotNull final ResponseListener<List<OpenLive>> onResponseListener) {
        getSource().loadMoreOpenLives((ResponseListener) new SortedOpenLiveCallback(onResponseListener), type);
    }
}
