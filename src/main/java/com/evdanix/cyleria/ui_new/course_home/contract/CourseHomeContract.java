package com.evdanix.cyleria.ui_new.course_home.contract;

import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.ExtensionEntranceBean;
import com.evdanix.tool_core.net.MVPModelCallbacks;

/**
 * The class home's data (the past-class page reads the same): the class's short info and its
 * extension (service delay) entrance.
 */
public interface CourseHomeContract {

    interface IModel {

        /** The class's dates, service period and download interval (classes/shortInfo). */
        void getClassShortInfo(int userId, long studentId, int classStudentId, MVPModelCallbacks<ClassShortInfo> callbacks);

        /** Whether the class offers an extension and the user's application state (classes/findClassDelayEntrance). */
        void getExtensionEntrance(int userId, int classStudentId, MVPModelCallbacks<ExtensionEntranceBean> callbacks);
    }
}
