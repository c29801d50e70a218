/*
 * Orders map keys by natural String order, so the tracking map built in PublicParamsBuilder
 * iterates its keys alphabetically.
 */
package app.viewtime;

import java.util.Comparator;

final class SortedKeyComparator<T> implements Comparator<String> {
    public static final SortedKeyComparator INSTANCE;

    @Override
    public final int compare(String o1, String o2) {
        return o1.compareTo(o2);
    }

    private SortedKeyComparator() {
    }

    static {
        SortedKeyComparator instance = new SortedKeyComparator();
        INSTANCE = instance;
    }
}
