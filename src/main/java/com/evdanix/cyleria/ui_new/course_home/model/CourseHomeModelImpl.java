package com.evdanix.cyleria.ui_new.course_home.model;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.ExtensionEntranceBean;
import com.evdanix.cyleria.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

/** The class home's requests on the class server (TormeVelApi). */
public class CourseHomeModelImpl implements CourseHomeContract.IModel {

    @Override
    public void getClassShortInfo(int userId, long studentId, int classStudentId, MVPModelCallbacks<ClassShortInfo> callbacks) {
        BaseObserver.forward(ServiceGenerator.getService(TormeVelApi.class).getClassShortInfo(userId, studentId, classStudentId), callbacks);
    }

    @Override
    public void getExtensionEntrance(int userId, int classStudentId, MVPModelCallbacks<ExtensionEntranceBean> callbacks) {
        BaseObserver.forward(ServiceGenerator.getService(TormeVelApi.class).getExtensionEntrance(userId, classStudentId), callbacks);
    }
}
