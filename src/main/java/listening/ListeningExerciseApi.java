/*
 * Contract for listening exercises: helpers that locate a title by id and count answered titles in
 * a loaded list, plus asynchronous calls that fetch an exercise or its report and submit answers,
 * each answering through an OnHttpResponseListenner2.
 */
package listening;

import com.evdanix.cet.entity.ListenExerciseReport;
import com.evdanix.cet.entity.listening.ListeningExercise;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import java.util.List;

public interface ListeningExerciseApi {
    /**
     * Boxed Integer so that "not found" can be returned as null.
     */
    Integer indexOfTitle(List<ListeningExercise.TitlesBean> list, long titleId);

    int countAnsweredTitles(List<ListeningExercise.TitlesBean> list);

    void fetchExercise(long classifyId, long paperId, OnHttpResponseListenner2<ListeningExercise> callback);

    void fetchExerciseReport(long cid, long paperId, OnHttpResponseListenner2<ListenExerciseReport> callback);

    int findLastAnsweredCount(List<ListeningExercise.TitlesBean> list);

    void submitExercise(long cid, long paperId, long sum, String myanswer, long temId, int checkStatus,OnHttpResponseListenner2 callback);

}
