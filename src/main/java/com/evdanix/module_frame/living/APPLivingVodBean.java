/*
 * A mutable data holder for one live or recorded lesson, extending APPLVDataBase. Callers fill its
 * public fields, and APPLivingVodHelper serializes the whole bean to JSON before handing it to the
 * living module. actionConfig is a bit set: setAction ORs flags in, clearAction masks them out,
 * containAction tests them, and resetAction returns 0 without touching the set. Several fields
 * start with non-null defaults, so a bean whose caller never sets them still carries those values.
 */
package com.evdanix.module_frame.living;

import com.evdanix.living_export.APPLVDataBase;

/**
 * <pre>
 *     Description：实体类
 * </pre>
 */

public class APPLivingVodBean extends APPLVDataBase {


    /**
     * 视频url
     */
    public String vodPlayUrl;
    public String vodPostChatID;
    public String vodccLiveId;
    public String vodccRecordId;
    public int skuID;
    public String title;
    /**
     * 配置位，按位组合
     */
    public int actionConfig;

    public String skuName;
    public String liveId;
    public int id;
    public String startTime;
    public String endTime;
    public int classID;
    public long courseId;
    public String className;
    public String filePath;
    public String play_pass;
    public int studentId;
    public String courseName;
    public String chapterName;
    public int classScheduleId;
    public int classTypeId;
    public String classNo;
    public int lastProgress;
    public int lastVideoLength;
    public int lastMaxProgress;
    public String teacherId;
    public String paperId;
    /**
     * 老师姓名
     */
    public String teacherName = "示例网老师";
    /**
     * 直播间签名
     */
    public String liveRoomSignature = "重塑职业未来";
    /**
     * Because of the empty-string default, this id serializes as "" rather than being left out of
     * the JSON when it is never set.
     */
    public String liveRecordId = "";
    public int talkType = 1;
    /**
     * 群组号
     */
    public String groupId = "";
    /**
     * 下一节标题
     */
    public String nextTitle = null;

    /**
     * 课程类型
     */
    public int courseKind;

    /**
     * 红包开关
     */
    public int showRedpacket = 0;

    /**
     * 始终返回0，不修改配置
     */
    public int resetAction(int resetAction) {
        return resetAction & 0;
    }
    /**
     * 清除某个配置
     */
    public int clearAction(int clearAction) {
        // The compound assignment both stores and returns the new mask. With actionConfig 6
        // (binary 110), clearAction(2) leaves 4 and returns 4. Clearing a bit that is not set
        // changes nothing.
        return actionConfig &= ~clearAction;
    }

    /**
     * 是否包含某个配置
     */
    public boolean containAction(int action) {
        // Returns true when any bit of the mask is set, not only when all are. With actionConfig
        // 4, containAction(6) is true, and containAction(0) is always false.
        return ((actionConfig & action) != 0);
    }

    /**
     * 通过位或添加某些配置信息
     */
    public void setAction(int... actions) {
        // A null array is ignored and an empty one changes nothing. Repeated flags do no harm
        // because OR is idempotent: actionConfig 1 followed by setAction(2, 4, 4) gives 7.
        if (actions == null) return;
        for (int action : actions) {
            actionConfig |= action;
        }
    }

    @Override
    public String toString() {
        // Prints the inherited username and most of the fields. liveRecordId, talkType, groupId,
        // nextTitle and showRedpacket are not included, so add any field that should appear in
        // logs here.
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
