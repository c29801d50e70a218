/*
 * Callbacks for a home screen that shows module tabs and promoted modules, sets the selected tab,
 * tab count and badge, and switches loading, empty and refresh states.
 */
package cet.home;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CetHomeView {
    void setSelectedTab(int position);

    void showModules(@NotNull List<ModuleItem> modules);

    void showLoading();

    void setBadgeCount(int count);

    void showEmpty();

    void setRefreshing(boolean loading);

    void showPromotedModules(@NotNull List<ModuleItem> promotedItems);

    void setTabCount(int size);
}
