package common;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Today's count of learned words per words book, kept on the device: resetting a book's progress on
 * the server keeps what was learned today, and the home page adds this count to the server's one.
 */
public final class RankingCallback {

    private static final RankingCallback INSTANCE = new RankingCallback();

    public static RankingCallback getInstance() {
        return INSTANCE;
    }

    private RankingCallback() {
    }

    private String key(long bookId) {
        return "words_today_learned_" + bookId + "_" + TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd", Locale.US));
    }

    /** Adds words learned today in the book (before its progress was reset). */
    public void updateTodayLearned(long bookId, int learnedNum) {
        String key = key(bookId);
        SPUtils.getInstance().put(key, SPUtils.getInstance().getInt(key, 0) + learnedNum);
    }

    /** Words learned today in the book that the server no longer counts; 0 on another day. */
    public int syncTodayLearnedNum(long bookId) {
        return SPUtils.getInstance().getInt(key(bookId), 0);
    }
}
