/*
 * Orders search results newest first by comparing their dates in reverse; null dates sort last,
 * and any element that is not a SearchResult makes compare throw ClassCastException.
 */
package app.search;

import com.evdanix.cet.http.bean.search.SearchResult;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * 搜索历史的比较器
 **/
public final class DateComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T o1, T o2) {
        SearchResult words1 = (SearchResult) o1;
        SearchResult words2 = (SearchResult) o2;
        return ComparisonsKt.compareValues(words2.getDate(), words1.getDate());
    }
}
