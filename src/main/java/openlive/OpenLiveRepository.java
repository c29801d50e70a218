package openlive;

import com.evdanix.openlive.bean.OpenLive;

import common.AppContextHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface OpenLiveRepository {

    void loadOpenLives(@NotNull AppContextHolder<List<OpenLive>> iAppContextHolder);

    /**
     * The int argument is passed with the holder when loading further entries.
     */
    void loadMoreOpenLives(@NotNull AppContextHolder<List<OpenLive>> iAppContextHolder, int i);

    void refreshOpenLives(@NotNull AppContextHolder<List<OpenLive>> iAppContextHolder);
}
