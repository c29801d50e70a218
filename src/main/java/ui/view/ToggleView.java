/*
 * BaseCallback view contract for tab index, refresh and progress state, a login check, toasts,
 * keyboard hiding and the host Context.
 */
package ui.view;

import android.content.Context;

public interface ToggleView extends BaseCallback {

    void setTabIndex(int which);

    void setRefreshing(boolean isRefresh);

    void setProgressVisible(boolean progressVisible);

    boolean isLoggedIn();

    Context getHostContext();

    void showToast3(String content);

    void hideKeyboard();

}
