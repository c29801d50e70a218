/*
 * Loading contract for open live lists: an initial load, a load-more call taking an int, and a
 * refresh. Each one delivers its result to a ResponseListener.
 */
package openlive;

import com.evdanix.openlive.bean.OpenLive;

import liveapi.ResponseListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface OpenLiveRepository {

    void loadOpenLives(@NotNull ResponseListener<List<OpenLive>> iAppContextHolder);

    void loadMoreOpenLives(@NotNull ResponseListener<List<OpenLive>> iAppContextHolder, int i);

    void refreshOpenLives(@NotNull ResponseListener<List<OpenLive>> iAppContextHolder);
}
