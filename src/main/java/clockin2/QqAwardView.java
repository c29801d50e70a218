/*
 * Callback contract for a paged list screen: it shows the page index, refresh and load-more state,
 * empty and loading states and messages, and takes Rx subscriptions.
 */
package clockin2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface QqAwardView  {
    void showEmpty();

    void showPageIndex(int pageIndex);

    void showMessage(@Nullable String message);

    void refreshList();

    void setEmptyVisible(boolean visible);

    void addDisposable(@NotNull Disposable disposable);

    void setRefreshing(boolean refreshing);

    void setLoadMoreEnabled(boolean enabled);

    void hideLoading();

    void onLoadMore();

    void showLoading();
}
