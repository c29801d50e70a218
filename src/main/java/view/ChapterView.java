package view;

import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.MengKeLiveInfo;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;

/**
 * A chapter page of a class (ChapterFragmentNew) as presenter.ChapterPresenter drives it: once a
 * lesson's extra info is in, the lesson is played or its exam-point homework opened.
 */
public interface ChapterView {

    /** Plays the lesson (live, replay, video, audio, dream class) with its extra info. */
    void playCourse(CourseBean course, CourseExtraInfoBean extraInfo);

    /** Opens the lesson's exam-point homework paper. */
    void openQbankPaper(CourseBean course, CourseExtraInfoBean extraInfo);

    /** Plays a dream-class video with its play authorisation. */
    void playMengkeVideo(CourseExtraInfoBean extraInfo, MengKeLiveInfo liveInfo, CourseBean course);
}
