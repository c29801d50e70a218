/*
 * Keeps the app's persistent settings and flags (login details, privacy-agreement state, class and
 * resume progress, cached class ids and a search tag) as static getters and setters over SpUtils,
 * all in the one preferences file named by DUIA_COMMON_FILENAME. Each value lives under a fixed
 * key or under a key built by appending ids or names to a prefix, so a getter only sees what the
 * matching setter wrote with the same arguments. Methods without a Context argument take theirs
 * from AppContextHolder.getContext(). The privacy methods work together: setPrivateGuideUpdate
 * stores the update as JSON, setIs489Private or setShowEffectiveTime records when the user agreed,
 * and isShow384Private compares both against the current clock.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

import com.evdanix.tool_core.entity.UpdateAgreeEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.util.SpUtils;
import com.evdanix.tool_core.utils.ListUtils;

@NBSInstrumented
public class ShareCommonStore {

    private static final String IS_OPEN_AUTOCACHE = "login_IsOpenAppAutoCache";             //是否开启自动缓存
    private static final String JOB_ID = "app_job_id";
    private static final String APP_VIP_MAP = "app_app_map_json";
    private static final String IS_AGREE_489_PRIVATE_GUIDE = "app_private_guide_489";
    private static final String DOWN_TIME = "login_downTime";
    private static final String LOGIN_UPDATE_PRIVATE_GUIDE = "login_private_guide_update";

    /**
     * Name of the single preferences file that every method here reads and writes; keys from all
     * features share it, so only their prefixes tell them apart.
     */
    private static final String DUIA_COMMON_FILENAME = "duia_share_common";
    private static final String CLASS_REPORT_RANK_JPUSH = "app_classReportRank_jpush";

    /**
     * Public so other code can use the key; getIsShowHomepageClassTip reads it, and
     * TimerManagerHelper uses that flag to decide whether type-2 tips may show.
     */
    public static final String CLASS_TIP = "app_class_tip";

    private static final String AI_CLASSES_TOP_IDS = "cyleria_classes_top_ids";
    public static final String CYLERIA_SEARCH_TAG = "cyleria_search_tag";

    /**
     * Prefix only; setRecruitOfflineClassInfo appends the numeric id, e.g. id 7 gives
     * "recruit_offline_class_info_7".
     */
    private static final String RECRUIT_OFFLINE_CLASS_INFO = "recruit_offline_class_info_";

    public static void setClassReportJpush(boolean result) {
        SpUtils.putBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, CLASS_REPORT_RANK_JPUSH, result);
    }

    public static boolean getClassReportJpush() {
        return SpUtils.getBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, CLASS_REPORT_RANK_JPUSH, false);
    }

    private static final String CLASS_REPORT_RANK_NOTICE = "app_classReportRank_notice";
    /**
     * Prefix only; the full key adds the activity id and the user id, e.g. activity 5 and user 42
     * give "cyleria_activity_shown_5_42", so the flag is kept per user and per activity.
     */
    private static final String CLASS_ACTIVITY_SHOWN = "cyleria_activity_shown_";

    /** Whether the user wants the class report's rank notices (the query-result page's switch); on by default. */
    public static boolean isClassReportRankNotice() {
        return SpUtils.getBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, CLASS_REPORT_RANK_NOTICE, true);
    }

    public static void setClassReportRankNotice(boolean on) {
        SpUtils.putBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, CLASS_REPORT_RANK_NOTICE, on);
    }

    /** Whether the user has already entered the class activity once (its first-entry flow ran). */
    public static boolean isActivityShown(Context context, int activityId, int userId) {
        return SpUtils.getBoolean(context, DUIA_COMMON_FILENAME, CLASS_ACTIVITY_SHOWN + activityId + "_" + userId, false);
    }

    public static void setActivityShown(Context context, int activityId, int userId) {
        // Writes only true; no method in this class stores false under this key.
        SpUtils.putBoolean(context, DUIA_COMMON_FILENAME, CLASS_ACTIVITY_SHOWN + activityId + "_" + userId, true);
    }

    public static void saveLoginPhone(String phone) {
        SpUtils.putString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_LoginPhone", phone);
    }

    public static String getLoginPhone() {
        // Returns null rather than an empty string when no phone was saved, unlike getUserInfoSid
        // and getLoginWeixin, which default to "". Callers must check for null.
        return SpUtils.getString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_LoginPhone", null);
    }

    public static void saveLoginPWAccount(String account) {
        SpUtils.putString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_PWAccount", account);
    }

    public static String getLoginPWAccount() {
        // Also defaults to null, so callers must check for null as they do for the phone.
        return SpUtils.getString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_PWAccount", null);
    }

    public static void setOpenAutoCache(boolean isOpen) {
        SpUtils.putBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, IS_OPEN_AUTOCACHE, isOpen);
    }

    public static void saveUserInfoSid(String SID) {
        SpUtils.putString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_UserInfoSid", SID);
    }

    public static String getUserInfoSid() {
        // Defaults to an empty string, so a missing session id reads as "" rather than null.
        return SpUtils.getString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_UserInfoSid", "");
    }

    public static void saveFirstSendCode(boolean isFirst) {
        SpUtils.putBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_firstSendCode", isFirst);
    }

    public static boolean getFirstSendCode() {
        return SpUtils.getBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_firstSendCode", false);
    }

    /*是否开启流量缓存*/
    public static void setOpenChargeFlow(boolean isOpen) {
        SpUtils.putBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_IsOpen234GCache", isOpen);
    }

    public static void saveLoginTongjiParams(String json) {
        // Stores the caller's JSON string as is; nothing is parsed here.
        SpUtils.putString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_TongjiParams", json);
    }

    public static String getLoginTongjiParams() {
        return SpUtils.getString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_TongjiParams", "");
    }

    public static void saveLoginWeixin(String weixin) {
        SpUtils.putString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_weixin", weixin);
    }

    public static String getLoginWeixin() {
        return SpUtils.getString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_weixin", "");
    }

    public static void saveExemptToken(String token) {
        SpUtils.putString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_ExemptToken", token);
    }

    public static void setCachePath(String path) {
        SpUtils.putString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_StorageLocation", path);
    }

    public static String getCachePath() {
        // Falls back to "PHONE_STORAGE" when no storage location was saved.
        return SpUtils.getString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_StorageLocation", "PHONE_STORAGE");
    }

    public static void setJobId(Context context, int id) {
        SpUtils.putInt(context, DUIA_COMMON_FILENAME, JOB_ID, id);
    }

    public static int getJobId(Context context, int def) {
        // The caller supplies the default. TimerManagerHelper passes 0 and writes 0 back after
        // cancelling, so there 0 stands for no pending job.
        return SpUtils.getInt(context, DUIA_COMMON_FILENAME, JOB_ID, def);
    }

    public static void saveVIPMapJson(Context context, String json) {
        SpUtils.putString(context, DUIA_COMMON_FILENAME, APP_VIP_MAP, json);
    }

    public static String getVIPMapJson(Context context, String def) {
        return SpUtils.getString(context, DUIA_COMMON_FILENAME, APP_VIP_MAP, def);
    }

    public static void saveVIPInfo(Context context, String json) {
        // Uses its own key "app_app_json", separate from APP_VIP_MAP, so the map JSON and the info
        // JSON are stored independently.
        SpUtils.putString(context, DUIA_COMMON_FILENAME, "app_app_json", json);
    }

    public static String getVIPInfo(Context context, String def) {
        return SpUtils.getString(context, DUIA_COMMON_FILENAME, "app_app_json", def);
    }

    public static void setSystemBroadcastPP(Context context, String ppName, boolean value) {
        // The key is "app_" plus the given name, e.g. "screen_on" becomes "app_screen_on". Any
        // name is accepted, so a name must not rebuild another app_ key such as "app_job_id".
        SpUtils.putBoolean(context, DUIA_COMMON_FILENAME, "app_" + ppName, value);
    }

    public static boolean getSystemBroadcastPP(Context context, String ppName, boolean defaultValue) {
        return SpUtils.getBoolean(context, DUIA_COMMON_FILENAME, "app_" + ppName, defaultValue);
    }

    public static boolean getIs489Private() {
        return SpUtils.getBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, IS_AGREE_489_PRIVATE_GUIDE, false);
    }

    public static void setIs489Private(boolean change) {
        // Agreeing also stamps the agree time with the current clock, which isEffectiveDateValid
        // compares with each update's effective date. Passing false only clears the flag and
        // leaves any earlier agree time in place.
        SpUtils.putBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, IS_AGREE_489_PRIVATE_GUIDE, change);
        if (change) {
            setShowEffectiveTime(System.currentTimeMillis());
        }
    }

    /**
     * 是否要显示隐私协议更新
     */
    public static boolean isShow384Private() {
        // Any failure while reading or parsing the stored JSON falls through to the final return,
        // so the update prompt is then not shown.
        try {
            String localUpdateAgreeJson = getPrivateGuideUpdate();
            // Parses whatever setPrivateGuideUpdate last stored into an UpdateAgreeEntity with
            // Gson.
            UpdateAgreeEntity updateAgreeEntity = (UpdateAgreeEntity) NBSGsonInstrumentation.fromJson(new Gson(), localUpdateAgreeJson, new TypeToken<UpdateAgreeEntity>() {
            }.getType());

            if (updateAgreeEntity == null) {
                //为空，不显示
                return false;
            }

            if (updateAgreeEntity.getEffectiveDate() <= 0) {
                //本地没有更新协议信息
                return false;
            }

            // Example: an effective date of 1000 with an agree time of 1200 counts as already
            // agreed and returns false; with an agree time of 900 the method goes on to the clock
            // check.
            if (isEffectiveDateValid(updateAgreeEntity.getEffectiveDate())) {
                //已经同意过此更新协议信息
                return false;
            }

            long currentTime = System.currentTimeMillis();

            // Shows only once the effective date has passed. With an effective date of 1000, a
            // clock of 1500 returns true, while a clock of 800 falls to the final false and the
            // prompt waits.
            if (currentTime >= updateAgreeEntity.getEffectiveDate()) {
                //本地接口协议实效时间已到达，需要显示
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 已记录的同意时间不早于 effectiveDate 时，视为已同意此版本协议
     */
    public static boolean isEffectiveDateValid(long effectiveDate) {
        long showEffectiveTime = ShareCommonStore.getShowEffectiveTime();
        // A stored 0, meaning nothing recorded, never counts as agreed, even for effective dates
        // at or below 0.
        return showEffectiveTime > 0 && showEffectiveTime >= effectiveDate;
    }

    //记录同意隐私协议的时间
    public static void setShowEffectiveTime(long value) {
        // setIs489Private writes System.currentTimeMillis() here, and the value is compared with
        // effective dates, so both must use milliseconds.
        SpUtils.putLong(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_effectiveDate", value);
    }

    public static long getShowEffectiveTime() {
        return SpUtils.getLong(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_effectiveDate", 0L);
    }

    public static boolean getIsShowHomepageClassTip(Context context, boolean defaultValue) {
        // The caller supplies the default; TimerManagerHelper passes true.
        return SpUtils.getBoolean(context, DUIA_COMMON_FILENAME, CLASS_TIP, defaultValue);
    }

    public static void setDownBook() {
        SpUtils.putBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_down_book", true);
    }

    public static boolean getDownBook() {
        return SpUtils.getBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_down_book", false);
    }

    public static boolean isFirstToCreateOrderResume(Context context, int schoolId) {
        // The school id is appended with no separator, e.g. school 12 gives
        // "banji_is_first_to_create_resume12". Reads true until false is stored under that key.
        return SpUtils.getBoolean(context, DUIA_COMMON_FILENAME, "banji_is_first_to_create_resume" + schoolId, true);
    }

    public static String getResumeProgress(Context context, String defaultValue) {
        return SpUtils.getString(context, DUIA_COMMON_FILENAME, "banji_resume_progress", defaultValue);
    }

    public static void setResumeFlag(String key, boolean value) {
        // The key is "banji_resume" plus the caller's key, with no separator. A flag key "_timeX"
        // therefore builds "banji_resume_timeX", the same key setResumeTime("X") uses.
        SpUtils.putBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_resume" + key, value);
    }

    public static boolean getResumeFlag(String key) {
        return SpUtils.getBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_resume" + key, false);
    }

    public static void setResumeTime(String key, long time) {
        SpUtils.putLong(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_resume_time" + key, time);
    }

    public static long getResumeTime(String key) {
        // -1 means that no time was stored for this key.
        return SpUtils.getLong(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_resume_time" + key, -1L);
    }

    public static void setDownTime(int downTime) {
        SpUtils.putInt(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, DOWN_TIME, downTime);
    }

    public static int getDownTime() {
        // -1 means that no download time was stored.
        return SpUtils.getInt(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, DOWN_TIME, -1);
    }

    /**************************************************************************
     *
     *      更新隐私弹窗相关 SP
     *
     **************************************************************************/

    public static void setPrivateGuideUpdate(String value) {
        // Stores the privacy-update JSON that isShow384Private parses; an empty or unparsable
        // value makes that method return false.
        SpUtils.putString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, LOGIN_UPDATE_PRIVATE_GUIDE, value);
    }

    public static String getPrivateGuideUpdate() {
        return SpUtils.getString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, LOGIN_UPDATE_PRIVATE_GUIDE, "");
    }

    /** Set once the user agreed to the privacy guide (its agree button). */
    public static void setPrivateGuide489(boolean agreed) {
        SpUtils.putBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_private_guide_489", agreed);
    }

    public static boolean isPrivateGuide489() {
        return SpUtils.getBoolean(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "login_private_guide_489", false);
    }

    public static long getBanJiOnlineVideoOpenTime(int classId){
        // The class id sits directly before "click_activity_time", e.g. class 8 gives
        // "banji_8click_activity_time". 0 means that no time was stored.
        return SpUtils.getLong(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_"+classId+"click_activity_time", 0L);
    }

    public static void setBanJiSendAddressTime(long serverTimes, int classId) {
        // Stores the caller's server time under a per-class key of the same shape, e.g.
        // "banji_8click_send_address_time".
        SpUtils.putLong(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_"+classId+"click_send_address_time", serverTimes);
    }

    public static void setBanJiActivityShown(Context context, int activityId, int classId) {
        // The key puts the class id first and the activity id second, the reverse of the parameter
        // order: activity 5 in class 12 gives "banji_activity_12_5".
        SpUtils.putBoolean(context, DUIA_COMMON_FILENAME, "banji_activity_" + classId + "_" + activityId, true);
    }

    public static boolean getBanJiActivityShown(Context context, int activityId, int classId) {
        return SpUtils.getBoolean(context, DUIA_COMMON_FILENAME, "banji_activity_" + classId + "_" + activityId, false);
    }

    public static void setBanJiLastWatchCourseId(int classId, int watchCourseId) {
        SpUtils.putInt(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_LastWatchId_course_" + classId, watchCourseId);
    }
        /**
         * Writes two keys per class, e.g. class 8 gives "banji_LastWatchId_8" for the watch id
         * and, through setBanJiLastWatchCourseId, "banji_LastWatchId_course_8" for the course id.
         */
        public static void setBanJiLastWatchIdAndCourseId(int classId, int watchId, int watchCourseId) {
        SpUtils.putInt(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_LastWatchId_" + classId, watchId);
        setBanJiLastWatchCourseId(classId, watchCourseId);
    }

    public static int getBanJiOnlineChangeStatus( int classId) {
        // The status values are the caller's own integers; 0 is returned when none was stored.
        return SpUtils.getInt(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_class_" + classId + "_ChangeStatus", 0);
    }

    public static void setBanJiOnlineChangeStatus( int classId, int status) {
        SpUtils.putInt(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_class_" + classId + "_ChangeStatus", status);
    }
    public static int getBanJiOnlineRebuildStatus(int classId) {
        return SpUtils.getInt(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_class_" + classId + "_RebuildStatus", 0);
    }
    public static void setBanJiOnlineRebuildStatus(int classId, int status) {
        SpUtils.putInt(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_class_" + classId + "_RebuildStatus", status);
    }

    public static int getBanJiOnlineRebuildStatusByClassId(int classId) {
        // Reads the key ending "_RebuildStatus_ByClassId". This differs from the "_RebuildStatus"
        // key that setBanJiOnlineRebuildStatus writes, so the two hold separate values.
        return SpUtils.getInt(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_class_" + classId + "_RebuildStatus_ByClassId", 0);
    }

    public static int getBanJiOnlineDropOutStatus(int classId) {
        return SpUtils.getInt(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_class_" + classId + "_DropOutStatus", 0);
    }

    public static void setBanJiOnlineDropOutStatus(int classId, int status) {
        SpUtils.putInt(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, "banji_class_" + classId + "_DropOutStatus", status);
    }


    public static List<Integer> getClassIdFromCache() {
        String all = SpUtils.getString(AppContextHolder.getContext(), ShareCommonStore.DUIA_COMMON_FILENAME, ShareCommonStore.AI_CLASSES_TOP_IDS, "");
        if (ListUtils.isNotEmpty(all)) {
            String[] split = all.split("#@LG@#");
            List<Integer> mTormeVelList = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                mTormeVelList.add(Integer.parseInt(split[i]));
            }
            return mTormeVelList;
        } else {
            return new ArrayList<>();
        }
    }

    public static void setClassIdToCache(List<Integer> mTormeVelList) {
        // Writes each id followed by the separator, so [3, 7] becomes "3#@LG@#7#@LG@#". A null or
        // empty list, as ListUtils judges it, stores "", which getClassIdFromCache reads back as
        // an empty list.
        if (ListUtils.isNotEmpty(mTormeVelList)) {
            StringBuffer buffer = new StringBuffer();
            for (int i =0;i<mTormeVelList.size();i++) {
                buffer.append(mTormeVelList.get(i).intValue());
                buffer.append("#@LG@#");
            }
            SpUtils.putString(AppContextHolder.getContext(), ShareCommonStore.DUIA_COMMON_FILENAME, ShareCommonStore.AI_CLASSES_TOP_IDS, buffer.toString());
        } else {
            SpUtils.putString(AppContextHolder.getContext(), ShareCommonStore.DUIA_COMMON_FILENAME, ShareCommonStore.AI_CLASSES_TOP_IDS, "");

        }
    }

    public static void setSearchTagToCache(String tag) {
        // Overwrites the single stored tag; getSearchTagFromCache returns "" when none was set.
        SpUtils.putString(AppContextHolder.getContext(), ShareCommonStore.DUIA_COMMON_FILENAME,
                ShareCommonStore.CYLERIA_SEARCH_TAG, tag);
    }

    public static String getSearchTagFromCache() {
        return SpUtils.getString(AppContextHolder.getContext(), ShareCommonStore.DUIA_COMMON_FILENAME, ShareCommonStore.CYLERIA_SEARCH_TAG, "");
    }


    public static void setRecruitOfflineClassInfo(String info, int id) {
        // Keeps one entry per id, storing the caller's string under RECRUIT_OFFLINE_CLASS_INFO
        // plus the id.
        SpUtils.putString(AppContextHolder.getContext(), DUIA_COMMON_FILENAME, RECRUIT_OFFLINE_CLASS_INFO + id, info);
    }
}
