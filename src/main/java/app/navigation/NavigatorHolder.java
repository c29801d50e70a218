/*
 * Process-wide holder for one AppNavigator and one SecondaryNavigator, kept in static fields. Both
 * getters return null until the matching setter has run. Passing null clears a slot.
 */
package app.navigation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 路由实体存储
 */
public final class NavigatorHolder {


    @NotNull
    public static final NavigatorHolder INSTANCE = new NavigatorHolder();

    private NavigatorHolder() {
    }

    /**
     * Static, so every caller shares these slots. The last setter call wins.
     */
    @Nullable
    private static SecondaryNavigator secondaryNavigator;

    @Nullable
    private static AppNavigator navigator;

    @Nullable
    public final SecondaryNavigator getSecondaryNavigator() {
        return secondaryNavigator;
    }

    @Nullable
    public final AppNavigator getNavigator() {
        return navigator;
    }

    public final void setSecondaryNavigator(@Nullable SecondaryNavigator navigator) {
        secondaryNavigator = navigator;
    }

    public final void setNavigator(@Nullable AppNavigator navigator) {
        NavigatorHolder.navigator = navigator;
    }

}
