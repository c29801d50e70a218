/*
 * Tries several live sources in a fixed order until one yields data: loadOpenLives starts at the
 * first source, and an error or empty reply moves on to the next source through tryNext and
 * advance. Success and completion from the current source go straight to the caller, while an
 * error or empty reply reaches the caller only from the last source.
 */
package openlive.source;

import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import liveapi.ResponseListener;
import openlive.OpenLiveModel;

/**
 * <p>直播 链式数据提供者</p>
 * <br/>
 * 如果 {@link #sources} 中有多个数据源，直播时将按照数据来源顺序依次获取直播数据，
 * <br/>
 * 数据获取顺序取决于 {@link #sources} 中数据元素的顺序，
 * <br/>
 */
public final class OpenLiveChainSource extends AbstractOpenLiveSource {

    /**
     * 直播数据提供者
     */
    private final List<AbstractOpenLiveSource> sources = CollectionsKt.listOf(
            new OpenLiveFirstSource(),
            new OpenLiveTypeSource(1),
            new OpenLiveAllSource()
    );

    private void fetchFrom(
            @Nullable final OpenLiveModel origin,
            @NotNull final ResponseListener<List<OpenLive>> callback) {
        // A null origin means start from the source at index 0.
        final OpenLiveModel current = origin == null ? sources.get(0) : origin;
        current.loadOpenLives(new ResponseListener<List<OpenLive>>() {
            @Override
            public void onSuccess(@Nullable List<OpenLive> openLives, boolean hasNext) {
                callback.onSuccess(openLives, hasNext);
            }

            @Override
            public void onError(int msgId) {
                // When advance has started the next source it returns true, and this error is
                // swallowed; for example, an error from OpenLiveFirstSource triggers
                // OpenLiveTypeSource(1), and only an error from OpenLiveAllSource reaches the
                // caller with its msgId.
                if (!tryNext(OpenLiveChainSource.this, current, callback)) {
                    callback.onError(msgId);
                }
            }

            @Override
            public void onEmpty() {
                if (!tryNext(OpenLiveChainSource.this, current,  callback)) {
                    callback.onEmpty();
                }
            }

            @Override
            public void onComplete() {
                // Completion is forwarded for whichever source is current, without advancing.
                callback.onComplete();
            }
        });
    }

    private static boolean tryNext(
            OpenLiveChainSource loader,
            OpenLiveModel currentSource,
            ResponseListener<List<OpenLive>> callback) {
        return loader.advance(currentSource,callback);
    }

    private boolean advance(OpenLiveModel current, ResponseListener<List<OpenLive>> callback) {
        // With three sources, indexes 0 and 1 have a successor while index 2 equals size minus
        // one, so the chain ends there and false is returned.
        if (sources.contains(current) && sources.indexOf(current) < sources.size() - 1) {
            fetchFrom(sources.get(sources.indexOf(current) + 1), callback);
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void loadOpenLives(@NotNull ResponseListener<List<OpenLive>> onResponseListener) {
        fetchFrom(null, onResponseListener);
    }
}
