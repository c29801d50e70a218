/*
 * Full launch description for a live or replay session: it inherits user and schedule fields and
 * adds room, course, progress and chat fields plus an actionConfig bitmask. APPLivingVodHelper
 * serialises the whole object with Gson and hands the JSON to the living module, so public field
 * names act as JSON keys and renaming one changes what that side receives. The flag methods
 * combine, test and clear APPLivingVodAction bits in actionConfig.
 */
package com.evdanix.living_export;

public class APPLivingVodBean extends APPLVDataBase {

    /**
     * Action 位标记，取值见 APPLivingVodAction
     */
    public int actionConfig;

    //聊天组件
    /**
     * mobileStr代表课程请求的url(视频地址)
     */
    public String vodPlayUrl;
    /**
     * chatId
     */
    public String vodPostChatID;
    /**
     * 云课堂录播房间id或卡盟直播id或乐播回放id
     */
    public String vodccLiveId;
    /**
     * 云课堂录播回放id
     */
    public String vodccRecordId;

    /**
     * skuid
     */
    public int skuID;
    public int virtualSkuID;
    /**
     * 房间名
     */
    public String title;
    /**
     * 班级名称
     */
    public String skuName;
    /**
     * 云课堂直播id
     */
    public String liveId;
    /**
     * class_schedule_lecture_id
     */
    public int id;
    /**
     * 起始时间
     */
    public String startTime;
    /**
     * 终止时间
     */
    public String endTime;
    /**
     * 直播间id
     */
    public int classID;
    /**
     * course_id
     */
    public long courseId;
    /**
     * className
     */
    public String className;

    /**
     * 录播地址播放加密验证
     **/
    public String filePath;
    /**
     * play_pass
     * 验证
     */
    public String play_pass;

    /**
     * student_id
     */
    public int studentId;

    /**
     * 课程名称
     */
    public String courseName;

    /**
     * 章节名称
     */
    public String chapterName;

    /**
     * class_schedule_id
     */
    public int classScheduleId;
    /**
     * classTypeId
     */
    public int classTypeId;
    /**
     * classNo
     */
    public String classNo;
    /**
     * lastProgress
     */
    public int lastProgress;
    /**
     * lastVideoLength
     */
    public int lastVideoLength;
    /**
     * lastMaxProgress
     */
    public int lastMaxProgress;
    /**
     * 老师id
     */
    public String teacherId;
    public String paperId;
    /**
     * 老师名字
     */
    public String teacherName = "示例学堂老师";

    /**
     * 云课堂授权码
     */
    public String liveRoomSignature = "重塑职业未来";
    /**
     * 直播录播id
     */
    public String liveRecordId = "";
    /**
     * 2 全员禁言
     */
    public int talkType = 1;


    /**
     * 设置Action
     */
    public void setAction(int... configs) {
        // A null array only arises from an explicit cast such as setAction((int[]) null); a call
        // with no arguments passes an empty array and changes nothing.
        if (null == configs) {
            return;
        }
        for (int config : configs) {
            // Bits are only added, never removed: from 0, setAction(ACTION_VOD_OPENFREE,
            // ACTION_VIP) gives 4 | 512 = 516, and calling again with 4 leaves 516.
            actionConfig |= config;
        }
    }

    // 只返回 0，不改动 actionConfig
    public int resetAction(int action) {
        return action & 0;
    }

    /**
     * 包含Action
     */
    public boolean containAction(int config) {
        // True when any bit of config is set, so a multi-bit mask tests one-of, not all-of: with
        // 516, containAction(4 | 8) is true.
        return (actionConfig & config) != 0;
    }

    /**
     * 清除Action
     */
    public int clearAction(int actionConfig) {
        // The parameter hides the field, so this. selects the field; with 516, clearAction(4)
        // keeps 512 and returns that new value.
        this.actionConfig &= ~actionConfig;
        return this.actionConfig;
    }

    //分组讨论是否打开（false关闭，true打开）
    public boolean groupSwitch;
    //分组id
    public String groupId = "";

    public int showRedpacket = 0;//0不显示，1显示
    //系列班的分类(目前用于一对多录播)
    public int courseKind;

    @Override
    public String toString() {
        // Prints only some fields: virtualSkuID, talkType, groupSwitch, groupId, showRedpacket and
        // every inherited field except username are left out, and courseKind appears in quotes
        // although it is an int.
        return "LivingVodBean{" +
                "vodPlayUrl='" + vodPlayUrl + '\'' +
                ", vodPostChatID='" + vodPostChatID + '\'' +
                ", vodccLiveId='" + vodccLiveId + '\'' +
                ", vodccRecordId='" + vodccRecordId + '\'' +
                ", username='" + username + '\'' +
                ", skuID=" + skuID +
                ", title='" + title + '\'' +
                ", actionConfig=" + actionConfig +
                ", skuName='" + skuName + '\'' +
                ", liveId='" + liveId + '\'' +
                ", id=" + id +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", classID=" + classID +
                ", courseId=" + courseId +
                ", className='" + className + '\'' +
                ", filePath='" + filePath + '\'' +
                ", play_pass='" + play_pass + '\'' +
                ", studentId=" + studentId +
                ", courseName='" + courseName + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", classScheduleId=" + classScheduleId +
                ", classTypeId=" + classTypeId +
                ", classNo='" + classNo + '\'' +
                ", lastProgress=" + lastProgress +
                ", lastVideoLength=" + lastVideoLength +
                ", lastMaxProgress=" + lastMaxProgress +
                ", teacherId='" + teacherId + '\'' +
                ", paperId='" + paperId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", liveRoomSignature='" + liveRoomSignature + '\'' +
                ", courseKind='" + courseKind + '\'' +
                '}';
    }
}
