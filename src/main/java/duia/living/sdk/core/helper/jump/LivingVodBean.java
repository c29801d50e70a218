/*
 * Carries the parameters of one live or replay session, either parsed from JSON by Gson in
 * LivingVodHelper or passed in ready-made, and then stored in LVDataTransfer for the player pages.
 * Permission flags are packed as bits in actionConfig and managed with clearAction, containAction
 * and setAction. toString prints the fields for logging, with play_pass masked.
 */
package duia.living.sdk.core.helper.jump;

public class LivingVodBean extends LVDataBase {

    public boolean groupSwitch;
    public String  groupId = "";
    public String  vodPlayUrl;//  直播URL
    public String  vodPostChatID;//  直播rommId
    public String  vodccLiveId; //  直播ID
    public String  vodccRecordId; //  回放录制ID
    public int     skuID;//  用户skuId
    public int     virtualSkuID;//  虚拟sku
    public String  title;//  标题
    public String  skuName;//  标题
    public int     actionConfig;//  权限设置(按位组合)
    public String  liveId;//  liveId
    public int     id;//  liveId
    public String  startTime;//  liveId  时间
    public String  endTime;//  liveId  时间
    public int     classID;//  classId  H5课件
    public long    courseId;//  课程id  H5课件
    public String  className;//  班级名称  H5课件
    public String  filePath;//  回放播放路径  H5课件
    public String  play_pass;//  回放播放密码+  H5课件
    public int     studentId;//  用户学生Id  H5课件
    public String  courseName;//  课程名称  H5课件
    public String  chapterName;//  章节名称  H5课件
    public int     classScheduleId;//  课程id  H5课件
    public int     classTypeId;//  课程id  H5课件
    public String  classNo;
    public int     lastProgress;//  学习进度  H5课件
    public int     lastVideoLength;
    public int     lastMaxProgress;
    public String  teacherId;//  讲师id
    /**
     * Defaults for a bean built with new; LivingVodHelper also refills teacherName and
     * liveRoomSignature with these same texts when they arrive blank.
     */
    public String  teacherName             = "示例老师";//  讲师名称
    public String  liveRoomSignature       = "重塑职业未来" ;//个性签名
    public String  liveRecordId            = "";//  直播/录播ID（区分大小直播和录播）
    public int     talkType                = 1;//聊天内容
    public int     courseKind;//课程类型   课程类型 0 正式  1试听
    public int     showRedpacket = 0;//是否显示红包 0否  1 是
    public String  paperId;//答题试卷

    /**
     * 从权限设置中移除指定位
     */
    public int clearAction(int action) {
        // ANDs with the complement to drop only the given bits: an actionConfig of 160 (128|32)
        // with action 32 gives 128, and bits that were not set stay unset.
        actionConfig = ~action & actionConfig;
        return actionConfig;
    }

    public boolean containAction(int action) {
        // True when any bit of action is set, not only when all are: with actionConfig 32,
        // containAction(32|128) is true.
        return (action & actionConfig) != 0;
    }

    /**
     * 将传入的各个位合并到权限设置中
     */
    public void setAction(int... actions) {
        // A null array leaves actionConfig as it is, and a call with no arguments skips the loop
        // entirely.
        if (actions == null) {
            return;
        }
        for (int action : actions) {
            // ORs each value in, so repeated values change nothing: setAction(32, 128, 32) on 0
            // gives 160.
            actionConfig = action | actionConfig;
        }
    }

    @Override
    public String toString() {
        // Lists most fields for the log line; play_pass is printed only as *** or null, so the
        // password text never appears, and username comes from LVDataBase.
        return "LivingVodBean{vodPlayUrl='" + vodPlayUrl + "', vodPostChatID='" + vodPostChatID + "', vodccLiveId='"
                + vodccLiveId + "', vodccRecordId='" + vodccRecordId + "', username='" + username + "', skuID=" + skuID
                + ", title='" + title + "', actionConfig=" + actionConfig + ", skuName='" + skuName + "', liveId='"
                + liveId + "', id=" + id + ", startTime='" + startTime + "', endTime='" + endTime + "', classID="
                + classID + ", courseId=" + courseId + ", className='" + className + "', filePath='" + filePath
                + "', play_pass='" + (play_pass == null ? null : "***") + "', studentId=" + studentId + ", courseName='" + courseName
                + "', chapterName='" + chapterName + "', classScheduleId=" + classScheduleId + ", classTypeId="
                + classTypeId + ", classNo='" + classNo + "', lastProgress=" + lastProgress + ", lastVideoLength="
                + lastVideoLength + ", lastMaxProgress=" + lastMaxProgress + ", teacherId='" + teacherId
                + "', paperId='" + paperId + "', teacherName='" + teacherName + "', liveRoomSignature='"
                + liveRoomSignature + "', courseKind='" + courseKind + "'}";
    }

    public int resetAction(int action) {
        return action & 0;
    }
}
