package duia.living.sdk.core.helper.jump;

import java.io.Serializable;

/**
 * User and schedule part of the data that the app hands to the live SDK; its fields carry the
 * names of the app side's APPLVDataBase/APPExtraInfoBean, whose JSON LivingVodHelper reads into it.
 */
public class LVDataBase implements Serializable {

    public int userID = -1;
    public String username;
    public String threeLoginToken;
    public String userPassWord;
    public String picUrl;
    public String realname;
    public boolean isLogin;

    public long baseScheduleId;
    public long baseScheduleChapterId;
    public long baseScheduleLectureId;
    public String pointOfAI;
    public int courseOfAI;
    public int classStudentId;
    public long scheduleId;
    public long scheduleChapterId;
    public String scheduleUuid;
    public String scheduleLectureUuid;
    public int step;

    public String transNum;
    public String orderId;
    public int defaultClassId;
    public int isStandardClass;
}
