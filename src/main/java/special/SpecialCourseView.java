package special;

import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.ProUpParamBean;
import com.evdanix.cyleria.entity.UserReceiveTokenEntity;

/**
 * The special-course class screen as tormevel.presenter.TormeVelPresenter drives it.
 */
public interface SpecialCourseView {

    /** The class's short info; null when it could not be loaded. */
    void showClassShortInfo(ClassShortInfo info);

    /** Whether the mock-exam entrance shows (the class has mock exams or exam records). */
    void showDraleLorEntry(boolean show);

    void showUserReceiveToken(UserReceiveTokenEntity token);

    void showProUpParam(ProUpParamBean param);
}
