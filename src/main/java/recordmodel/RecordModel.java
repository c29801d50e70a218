package recordmodel;

import com.evdanix.cyleria.entity.BbsRecordBean;
import com.evdanix.cyleria.entity.TikuRecordBeanV3;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/** The learning-record requests of classrecord.CourseRecordPresenter. */
public interface RecordModel {
    /** The forum posts the user read (uid, user type). */
    void getBbsRecords(int userId, int classTypeId, MVPModelCallbacks<List<BbsRecordBean>> callbacks);

    /** The question-bank papers the user did. */
    void getTikuRecords(int userId, int studentId, MVPModelCallbacks<List<TikuRecordBeanV3>> callbacks);

    /** Whether the user may watch the course: success yes; an exception (state -2 with a reason) no. */
    void checkCoursePermission(int userId, int courseId, MVPModelCallbacks callbacks);
}
