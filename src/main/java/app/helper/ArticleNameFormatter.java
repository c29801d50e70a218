/*
 * Builds the display name of a listening article from a letter for its type, its name and its
 * study progress. It picks a format with the sentence counts while the article is in progress, and
 * a shorter format without counts once it counts as finished. The strings come from app resources
 * reached through AppContextHolder.
 */
package app.helper;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * 获取文章显示的名字
 */

public class ArticleNameFormatter {
    public static String formatArticleName(ListenArticle article) {
        int studySentenceNo = article.getStudySentenceNo();
        int sentenceNum = article.getSentenceNum();
        int studyTitleNo = article.getStudyTitleNo();
        int titleNum = article.getTitleNum();
        // No sentence studied yet, so the count format shows 0 of sentenceNum.
        if (studySentenceNo == 0) {
            return AppContextHolder.getApplication().getString(R.string.listen_index_article_name_format,
                    typeToLetter(article.getType()),
                    article.getName(),
                    studySentenceNo,
                    sentenceNum);
        } else if (article.getTitleStatus() == 1 && studyTitleNo == titleNum) {
            return AppContextHolder.getApplication().getString(R.string.listen_index_article_name_format2,
                    typeToLetter(article.getType()),
                    article.getName());
        } else if (article.getTitleStatus() != 1 && studySentenceNo >= sentenceNum) {
            return AppContextHolder.getApplication().getString(R.string.listen_index_article_name_format2,
                    typeToLetter(article.getType()),
                    article.getName());
        }
        // Still in progress, for example 3 of 10 sentences.
        return AppContextHolder.getApplication().getString(R.string.listen_index_article_name_format,
                typeToLetter(article.getType()),
                article.getName(),
                studySentenceNo,
                sentenceNum);
    }

    public static String typeToLetter(int type) {
        // Maps the type to a letter cyclically: 1 gives A, 26 gives Z (mod 0 becomes 26), and 27
        // gives A again.
        int mod = type % 26;
        if (mod == 0) {
            mod = 26;
        }
        return String.valueOf((char) ('A' + mod - 1));
    }
}
