package callback;

/**
 * Told after each watch-time statistic of a class video was sent.
 */
public interface TongjiCallback {
    void onTongjiV1Listener(int courseId, int devcode, long watchDate, long watchTime, int scieceType, boolean isSuccess);
}
