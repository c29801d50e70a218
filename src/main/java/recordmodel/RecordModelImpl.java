/*
 * Implements the record requests by choosing a server for each call and building a TormeVelApi
 * service for it. The resulting observable and the caller's callbacks then go to
 * BaseObserver.forward, which delivers the outcome.
 */
package recordmodel;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.BbsRecordBean;
import com.evdanix.cyleria.entity.TikuRecordBeanV3;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;


/**
 * RecordModel over TormeVelApi: forum records from the class-forum server, question-bank records
 * from the class (ketang) api, the course state (watch permission) from the api server.
 */
public class RecordModelImpl implements RecordModel {

    @Override
    public void getBbsRecords(int userId, int classTypeId, MVPModelCallbacks<List<BbsRecordBean>> callbacks) {
        // Forum records come from a service built on the class forum url rather than the default
        // base url.
        BaseObserver.forward(ServiceGenerator.getCustomService(ServerUrls.getClassBbsUrl(), TormeVelApi.class)
                .getBbsRecord(userId, classTypeId), callbacks);
    }

    @Override
    public void getTikuRecords(int userId, int studentId, MVPModelCallbacks<List<TikuRecordBeanV3>> callbacks) {
        // Question-bank records use the ketang api url, with userId and studentId passed in that
        // order.
        BaseObserver.forward(ServiceGenerator.getCustomService(ServerUrls.getKetangApiUrl(), TormeVelApi.class)
                .getTikuRecord(userId, studentId), callbacks);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void checkCoursePermission(int userId, int courseId, MVPModelCallbacks callbacks) {
        // getCourseState takes courseId before userId, the reverse of this method's parameters.
        // The raw callbacks are cast to MVPModelCallbacks<String> to fit forward's typed
        // signature.
        BaseObserver.forward(ServiceGenerator.getService(TormeVelApi.class).getCourseState(courseId, userId),
                (MVPModelCallbacks<String>) callbacks);
    }

}
