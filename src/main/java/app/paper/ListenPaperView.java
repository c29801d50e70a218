/*
 * Screen contract for listening papers: loading, error, empty and content states, showing a list
 * of papers, and closing the activity.
 */
package app.paper;

import com.evdanix.cet.entity.ListenPaper;

import java.util.List;

public interface ListenPaperView {
    void showLoading();

    void hideLoading();

    void showError();

    void finishActivity();

    void showList(List<ListenPaper> list);

    void showContent();

    void showEmpty();
}
