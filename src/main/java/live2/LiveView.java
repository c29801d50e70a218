package live2;

import com.evdanix.tool_core.entity.OpenClassesEntity;

import java.util.ArrayList;

import model.OpenCourseInfo;

/**
 * The open-course page as presenter.OpenCoursePresenter drives it.
 */
public interface LiveView {
    void refreshView();

    void showOpenInfo(OpenCourseInfo openCourseInfo);

    void showLoadingError();

    /** bookingSubscribe: 1 booked, 0 not; status: 0 not started, 1 live, 2 ended. */
    void showSubscribeState(int subscribeNumber, int status, int bookingSubscribe);

    void showOpenClasses(OpenClassesEntity openCourse);

    void showLivingRedDialog(ArrayList<String> list);

    void showShareLoading();

    void hideShareLoading();
}
