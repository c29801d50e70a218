/*
 * Holds the current listening article id and the article list for the whole process in a lazily
 * created singleton. The progress setters find an article by id in the list and clamp the value to
 * that article's counts. clear empties and drops the list, resets the id and drops the instance,
 * so the next getInstance returns a new object with an empty list.
 */
package app.helper;

import com.evdanix.cet.entity.ListenArticle;

import java.util.ArrayList;
import java.util.List;

public class ListenProgressManager {
    private long currentId;

    private List<ListenArticle> articles = new ArrayList<>();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ListenProgressManager instance;

    private ListenProgressManager() {
    }

    public static ListenProgressManager getInstance() {
        if (instance == null) {
            synchronized (ListenProgressManager.class) {
                if (instance == null) {
                    instance = new ListenProgressManager();
                }
            }
        }
        return instance;
    }

    public void clear() {
        articles.clear();
        currentId = 0;
        // The list of this object stays null after clear, so a reference kept from before clear
        // has no list.
        articles = null;
        instance = null;
    }

    public long getCurrentId() {
        return currentId;
    }

    public List<ListenArticle> getArticles() {
        return articles;
    }

    public void resetSentenceProgress(long id) {
        setSentenceProgress(id, 0);
    }

    public void setCurrentId(long currentId) {
        this.currentId = currentId;
    }

    public void setArticles(List<ListenArticle> articles) {
        // Stores the caller's list itself, so the progress setters change the caller's article
        // objects.
        this.articles = articles;
    }

    public void setTitleProgress(long id, int progress) {
        for (ListenArticle article : articles) {
            if (article.getId() == id) {
                // Capped at titleNum, for example 12 with 10 titles stores 10; there is no lower
                // bound here.
                article.setStudyTitleNo(progress > article.getTitleNum() ? article.getTitleNum() : progress);
                break;
            }
        }
    }

    public void setSentenceProgress(long id, int progress) {
        for (ListenArticle article : articles) {
            if (article.getId() == id) {
                // Clamped into 0 to sentenceNum, for example -3 gives 0 and 15 of 10 gives 10.
                // Only the first article with the id changes, and an unknown id changes nothing.
                progress = progress > article.getSentenceNum() ? article.getSentenceNum() : progress;
                progress = progress<0?0:progress;
                article.setStudySentenceNo(progress);
                break;
            }
        }
    }
}
