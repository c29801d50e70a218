/*
 * Describes one home module: the fragment it shows, its sku id and title, and a mutable dot status
 * and sort priority.
 */
package cet.home;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

public interface ModuleItem {
    /**
     * 获取模块Fragment
     */
    @NotNull
    Fragment getFragment();

    int getSkuId();

    @NotNull
    String getTitle();

    int getDotStatus();

    void setDotStatus(int dotStatus);

    int getSortPriority();

    void setSortPriority(int sortPriority);
}
