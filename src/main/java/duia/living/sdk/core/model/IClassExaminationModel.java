package duia.living.sdk.core.model;

import com.evdanix.tool_core.net.MVPModelCallbacks;

/** Requests of the in-class quiz. */
public interface IClassExaminationModel {

    /** The quiz paper of a lesson. */
    void getQuizzes(int contentId, int typeId, int pageNum, int pageSize, MVPModelCallbacks<QuizzesEntity> callbacks);
}
