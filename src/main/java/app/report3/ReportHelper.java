/*
 * Clears listening data kept on the device for one key through a single shared Reporter. It
 * combines the listen-all original DAO with the exercise cache cleaner, which gets the application
 * context held by ApplicationHelper.
 */
package app.report3;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;

import cet.listening.ListeningExerciseCleaner;
import listen2.ListenAllOriginalDao;

import org.jetbrains.annotations.NotNull;

public final class ReportHelper {
    @NotNull
    public static final Reporter reporter = new Reporter();

    public static final class Reporter {
        /**
         * Private, so ReportHelper.reporter is the only instance.
         */
        private Reporter() {
        }

        /**
         * Records time through addOriginalTime with a zero second argument. The same value is then
         * the key for the once-mark and exercise cache clears, as articleId is in
         * clearListenRecord.
         */
        public void reportDuration(long time) {
            ListenAllOriginalDao dao = new ListenAllOriginalDao();
            dao.addOriginalTime(time, 0L);
            dao.clearOriginalOnce(time);
            new ListeningExerciseCleaner().clearExerciseCache(ApplicationHelper.Companion.getMAppContext(), time);
        }

        /** Forgets what is kept on the device for the article: its listen-all mark and exercise cache. */
        public void clearListenRecord(long articleId) {
            new ListenAllOriginalDao().clearOriginalOnce(articleId);
            new ListeningExerciseCleaner().clearExerciseCache(ApplicationHelper.Companion.getMAppContext(), articleId);
        }
    }
}
