/*
 * Display contract for open live sessions: loading, empty, error and content states, plus a call
 * that receives the session list.
 */
package openlive;

import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface OpenLiveView {
    void showLoading();

    void hideLoading();

    void showEmpty();

    void showError();

    void showContent();

    void showOpenLives(@NotNull List<? extends OpenLive> list);
}
