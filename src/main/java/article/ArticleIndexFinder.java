package article;

import com.evdanix.cet.entity.ListenArticle;

import java.util.List;

/** Position of an article in a paper's article list by its id; -1 when it is not there. */
public class ArticleIndexFinder {

    public int indexOf(List<ListenArticle> articles, long articleId) {
        if (articles == null) {
            return -1;
        }
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getId() == articleId) {
                return i;
            }
        }
        return -1;
    }
}
