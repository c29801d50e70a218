package recordview;

import com.evdanix.cyleria.entity.TikuRecordBeanV3;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.videotransfer.entity.UploadBean;

import java.util.List;

/**
 * The learning-record list as classrecord.CourseRecordPresenter sees it. A load that fails hands
 * nulls (onCourseExtraInfo, onTikuCourseExtraInfo) or a state (setStateView 3).
 */
public interface CourseRecordView {
    /** The records of the list; null when there are none. */
    void showRecords(List<Object> records);

    void setStateView(int state);

    void onCourseExtraInfo(CourseExtraInfoBean bean, VideoRecordingBean recording);

    /** Whether the user may watch the video of a watch-history record (the record comes back on yes). */
    void onWatchPermission(boolean allowed, UploadBean record);

    void onTikuCourseExtraInfo(TikuRecordBeanV3 record, CourseExtraInfoBean bean);

    void onVideoHistoryFailed();
}
