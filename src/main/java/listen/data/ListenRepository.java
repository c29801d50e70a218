/*
 * Contract for the listening feature's data: loading papers, paper indexes and articles, saving
 * playback progress, and releasing pending requests.
 */
package listen.data;

import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.cet.entity.ListenIndex;
import com.evdanix.cet.entity.ListenPaper;

import java.util.List;

import app.http.ResultListener;
import app.http.StatusListener;

public interface ListenRepository {

    void loadPapers(long courseId, int type, ResultListener<List<ListenPaper>> listener);

    /**
     * The outcome arrives only through the listener; nothing is returned.
     */
    void submitRecord(long paperId, long indexId, long currentTime, StatusListener listener);

    void loadIndex(long paperId, int papersize, ResultListener<ListenIndex> listener);

    void loadArticles(int platformTag, long classCode, long skuId, ResultListener<List<ListenArticle>> listener);

    /**
     * Cancels the requests the implementation still tracks; call it when the owner is torn down.
     */
    void destroy();
}
