package interview;

import com.evdanix.duia_timetable.entity.ClassInterViewBean;

/**
 * Shows the class's head-teacher (interview) data; null when it could not be loaded.
 */
public interface InterviewView {

    void showClassInterview(ClassInterViewBean interview);
}
