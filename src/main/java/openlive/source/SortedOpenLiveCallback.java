/*
 * Wraps a caller's listener and sorts non-empty successful results with OpenLive's comparator
 * before passing them on; every other callback is forwarded unchanged.
 */
package openlive.source;

import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import liveapi.ResponseListener;

/**
 *  排序直播回调
 */
public final class SortedOpenLiveCallback implements ResponseListener<List<? extends OpenLive>> {

    private final ResponseListener<List<OpenLive>> origin;

    public SortedOpenLiveCallback(@NotNull ResponseListener<List<OpenLive>> originCallback) {
        this.origin = originCallback;
    }

    @Override
    public void onSuccess(@Nullable List<? extends OpenLive> openLives, boolean hasNext) {
        if (openLives != null && !openLives.isEmpty()) {
            // Kotlin's sortedWith is stable and returns a new list, so the list the source handed
            // over keeps its order.
            List<OpenLive> sortedLives = CollectionsKt.sortedWith(openLives, OpenLive.getComparator());
            origin.onSuccess(sortedLives, hasNext);
        } else {
            // A null or empty list is passed on as is through an unchecked cast, so the caller's
            // onSuccess can receive null.
            origin.onSuccess((List<OpenLive>) openLives, hasNext);
        }
    }

    @Override
    public void onError(int msgId) {
        origin.onError(msgId);
    }

    @Override
    public void onEmpty() {
       origin.onEmpty();
    }

    @Override
    public void onComplete() {
        origin.onComplete();
    }
}
