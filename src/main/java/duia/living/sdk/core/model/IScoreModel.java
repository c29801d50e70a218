package duia.living.sdk.core.model;

import com.evdanix.tool_core.net.MVPModelCallbacks;

/** Requests of the teacher rating. */
public interface IScoreModel {

    /** Sends the student's rating of a teacher for a lesson. */
    void teacherScore(int lessonId, int classId, int stuId, int teacherId, int chatId, int level, String mSkill, String evaluation,
                      MVPModelCallbacks<String> callbacks);
}
