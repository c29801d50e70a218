/*
 * Packs a paper, article, sentence counts and titles into a Bundle under fixed string keys, which
 * the reading side must look up verbatim.
 */
package listening.data;

import android.os.Bundle;

public class ListeningArgumentsFactory {

    public Bundle createArguments(
            long paperId
            , long articleId
            , int articleListeningSentenceNumber
            , int articleListeningCurrentNumber
            , String articleTtile
            , String paperTitle) {
        Bundle args = new Bundle();
        args.putLong("paperId", paperId);
        args.putLong("articleId", articleId);
        // The keys are not the parameter names: the sentence count goes under
        // "articleListeningSencenceNumber" and the current number under "currentStudyWithNumber",
        // spelled exactly so.
        args.putInt("articleListeningSencenceNumber", articleListeningSentenceNumber);
        args.putInt("currentStudyWithNumber", articleListeningCurrentNumber);
        args.putString("articleTitle", articleTtile);
        args.putString("paperTitle", paperTitle);
        return args;
    }


}
