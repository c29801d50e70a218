/*
 * Serves the class home screen's data. Every request except updateChapterStates hands its answer
 * to an MVPModelCallbacks instead of returning it, so callers act inside the callbacks. Ids come
 * in mixed forms: user ids are long in getClassShortInfo, getMockList and getUserReceiveToken but
 * int in reportStudyEvent.
 */
package datasource;

import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.ClassLearnReportBean;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.DraleLorPackBean;
import com.evdanix.cyleria.entity.EntryTimeBean;
import com.evdanix.cyleria.entity.ProUpParamBean;
import com.evdanix.cyleria.entity.UserReceiveTokenEntity;
import com.evdanix.cyleria.entity.WorkAndProgressEntity;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * The class data that tormevel.presenter.TormeVelPresenter asks for (app.tormevel.TormeVelRepository
 * serves it from TormeVelApi).
 */
public interface AiClassDataSource {

    /** The chapter list; the second callback gets the token for the work/progress request. */
    void getChapters(int skuId, int classType, int studentId, int isInitTest, int isPreview,
                     MVPModelCallbacks<List<ChapterBean>> chapterCallback, MVPModelCallbacks<String> tokenCallback);

    void getEntryTime(int classId, MVPModelCallbacks<EntryTimeBean> callback);

    /**
     * The class id is a String here, unlike the int class ids elsewhere, so an int id must be
     * converted first.
     */
    void getWorkAndProgress(String classId, MVPModelCallbacks<WorkAndProgressEntity> callback);

    /** Marks download and question-bank states on the chapters' courses. */
    void updateChapterStates(int studentId, List<ChapterBean> chapters);

    void getClassInterview(int classId, int type, MVPModelCallbacks<ClassInterViewBean> callback);

    void getClassShortInfo(int classId, long userId, long timeLong, MVPModelCallbacks<ClassShortInfo> callback);

    /**
     * The month is passed as a String and the time as a boxed Long, beside primitive ids.
     */
    void getLearnReport(int studentId, int classId, String month, Long time, MVPModelCallbacks<ClassLearnReportBean> callback);

    void getMockList(long subjectId, long skuId, long userId, MVPModelCallbacks<DraleLorPackBean> callback);

    /**
     * The callback is raw, with no result type, so the answer gives no typed data to read.
     */
    void reportStudyEvent(int userId, int classId, long chapterId, MVPModelCallbacks callback);

    void getUserReceiveToken(long userId, int classId, MVPModelCallbacks<UserReceiveTokenEntity> callback);

    void getProUpParam(MVPModelCallbacks<ProUpParamBean> callback);
}
