/*
 * Holds one shared instance, made in the static block, that returns a new CombinedChecker and a
 * new list of three ActivityWhiteList modules on each call. The list order is LauncherWhiteList,
 * PolicyPageWhiteList, then IntentWhiteList.
 */
package app.privacy;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import app.whitelist.ActivityWhiteList;
import app.whitelist.IntentWhiteList;
import app.whitelist.LauncherWhiteList;
import app.whitelist.PolicyPageWhiteList;
import check.Checker;
import check.CombinedChecker;

public final class ModuleProvider {
    public static final ModuleProvider INSTANCE;

    @NotNull
    public final Checker createStrategy() {
        return new CombinedChecker();
    }

    @NotNull
    public final List<ActivityWhiteList> getModules() {
        return CollectionsKt.listOf(new ActivityWhiteList[]{new LauncherWhiteList(), new PolicyPageWhiteList(), new IntentWhiteList()});
    }

    private ModuleProvider() {
    }

    static {
        ModuleProvider provider = new ModuleProvider();
        INSTANCE = provider;
    }
}
