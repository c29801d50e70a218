/*
 * Keeps up to ten search results in a SharedPreferences file, each stored as Gson JSON under its
 * id. saveHistory skips ids already present and, when the store is full, evicts the entry
 * loadHistory sorts last, which is the oldest by date; loadHistory parses every entry and sorts
 * newest first with DateComparator.
 */
package app.search;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.cet.http.bean.search.SearchResult;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 搜索记录
 **/
@NBSInstrumented
public final class SearchHistory {

  private static final String PREFERENCE_NAME = "search_words_history";

  private static final int MAX_HISTORY_SIZE = 10;

  /**
   * 清除所有的搜索记录
   */
  public final void clearHistory() {
    SPUtils.getInstance(PREFERENCE_NAME).clear();
  }

  /**
   * 获取所有搜索记录
   */
  @NotNull
  public final List<SearchResult> loadHistory() {
    final ArrayList<SearchResult> words = new ArrayList<SearchResult>();
    // Every value in the file is read as JSON; entries that parse to null are skipped.
    final Map previousSearchHistoryMap = SPUtils.getInstance(PREFERENCE_NAME).getAll();
    for (Object o : previousSearchHistoryMap.entrySet()) {
      Map.Entry entry = (Map.Entry) o;
      String wordStr = String.valueOf(entry.getValue());
      SearchResult result = new Gson().fromJson(wordStr, SearchResult.class);
      if (result == null) {
        continue;
      }
      words.add(result);
    }
    if (words.size() > 1) {
      CollectionsKt.sortWith(words, new DateComparator<SearchResult>());
    }
    return words;
  }

  /**
   * 保存搜索记录
   */
  public final void saveHistory(@Nullable SearchResult words) {
    if (words == null) {
      return;
    }
    final String historyKey = String.valueOf(words.getId());
    final Map<String, ?> all = SPUtils.getInstance(PREFERENCE_NAME).getAll();
    // An id already stored is not rewritten, so repeating a search keeps its original date and
    // position.
    if (all.containsKey(historyKey)) {
      return;
    }
    // With exactly 10 entries stored, the oldest is removed before the new one is written, keeping
    // the count at 10.
    if (all.size() == MAX_HISTORY_SIZE) {
      List<SearchResult> list = loadHistory();
      SearchResult lastItem = list.get(list.size() - 1);
      SPUtils.getInstance(PREFERENCE_NAME).remove(String.valueOf(lastItem.getId()));
    }
    // 更新最新搜索的时间
    words.setDate(System.currentTimeMillis());
    String json = new Gson().toJson(words);
    SPUtils.getInstance(PREFERENCE_NAME).put(historyKey, json);
  }

}
