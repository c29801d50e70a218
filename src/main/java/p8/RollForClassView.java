package p8;

import com.evdanix.module_frame.cyleria.ResumeJobIntensionBean;
import com.evdanix.module_frame.cyleria.SchoolInfoBean;

/** The class roll-call card (student info form) as its presenter drives it. */
public interface RollForClassView {

    void showSchoolInfo(SchoolInfoBean schoolInfoBean);

    void showStudentNum(String stuNum);

    /** An empty message: saved; otherwise the error to show. */
    void onSubmitResult(String theMessage);

    void showLoading(String msg);

    void showJobIntension(ResumeJobIntensionBean item);
}
