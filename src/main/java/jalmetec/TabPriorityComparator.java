/*
 * Orders tabs by ascending sort priority, so lower numbers come first.
 */
package jalmetec;

import java.util.Comparator;

import cet.home.ModuleItem;

import org.jetbrains.annotations.Nullable;

/**
 * {@link JalmeTecPresenter#sortTabs()} 会使用该比较器**/
public final class TabPriorityComparator implements Comparator<ModuleItem> {
    TabPriorityComparator() {}

    @Override
    public int compare(@Nullable ModuleItem left, @Nullable ModuleItem right) {
        int lhsSpinner = (left != null ? left.getSortPriority() : null).intValue();
        int rhsSpinner = (right != null ? right.getSortPriority() : null).intValue();
        if (lhsSpinner < rhsSpinner) {
            return -1;
        }
        // Reached only when left is not lower, so this returns 1 for a higher priority and 0 for
        // an equal one; for example, 901 against 901 gives 0.
        return left.getSortPriority() > right.getSortPriority() ? 1 : 0;
    }
}
