package forum2;

import app.data.AlmeVioPingCeResultWithDiscern;

/**
 * The spoken-test host screen as its test fragments see it: a scored recording to show, the
 * records to reload after an upload, and a new recording to make room for (at most five kept).
 */
public interface AlmeVioActivity {
    void showPingCeResult(AlmeVioPingCeResultWithDiscern result);

    void refreshRecords();

    void notifyRecordChanged();
}
