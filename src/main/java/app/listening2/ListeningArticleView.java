/*
 * View contract for a listening-article screen: switches between loading and content, reports load
 * failure and retry, and shows one or many articles.
 */
package app.listening2;

import com.evdanix.cet.entity.ListenArticle;

import java.util.List;

public interface ListeningArticleView {
    void hideContent();

    void hideLoading();

    void onLoadFailed();

    void onRetry();

    void showArticles(List<ListenArticle> list);

    void showContent();

    void showLoading();

    void showArticle(ListenArticle listenArticle);

    void showSelectedArticle(ListenArticle article);
}
