/*
 * Declares the HTTP calls the app makes for classes, schedules, messages, study records, student
 * profiles, activities and sign-in, job intentions and forums, as annotated interface methods that
 * a Retrofit instance turns into requests. Most methods are form-encoded POSTs: their keys come
 * from @Field names, and their replies arrive as an RxJava Observable of BaseModel. Some methods
 * post a JSON body instead. Two of them reply in QBankModel, one returns a bare result object, and
 * one is a GET that returns a plain Call. The methods share no state, and the order of calls is
 * left to callers. The string constants at the top serve as form keys for some fields.
 */
package com.evdanix.cyleria.api;

import com.evdanix.cyleria.entity.BbsRecordBean;
import com.evdanix.cyleria.entity.CalendarDayDataBean;
import com.evdanix.cyleria.entity.CalendarMonthDataBean;
import com.evdanix.cyleria.entity.ChapterListEntity;
import com.evdanix.cyleria.entity.ClassBBSInfoBean;
import com.evdanix.cyleria.entity.ClassChapterBeam;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cyleria.entity.ClassLearnHWBean;
import com.evdanix.cyleria.entity.ClassLearnReportBean;
import com.evdanix.cyleria.entity.ClassLearnTkuBean;
import com.evdanix.cyleria.entity.ClassListTmpBean;
import com.evdanix.cyleria.entity.ClassLittleInfo;
import com.evdanix.cyleria.entity.ClassServiceAndStatusBean;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.ClassesTopEntity;
import com.evdanix.cyleria.entity.CourseVideoBean;
import com.evdanix.cyleria.entity.CoursewareRecordBean;
import com.evdanix.tool_core.entity.DakaInfoEntity;
import com.evdanix.tool_core.entity.DakaShareMsgEntity;
import com.evdanix.cyleria.entity.EntryTimeBean;
import com.evdanix.cyleria.entity.ExtensionEntranceBean;
import com.evdanix.cyleria.entity.FeedbackBean;
import com.evdanix.cyleria.entity.FiltStatusBean;
import com.evdanix.cyleria.entity.MNCCDownInfoBean;
import com.evdanix.cyleria.entity.MengKeLiveInfo;
import com.evdanix.cyleria.entity.DraleLorBean;
import com.evdanix.cyleria.entity.DraleLorPackBean;
import com.evdanix.cyleria.entity.MyNewsBean;
import com.evdanix.cyleria.entity.NoticeBean;
import com.evdanix.cyleria.entity.OpenWeChatPushTemplateResult;
import com.evdanix.cyleria.entity.OtherClassBean;
import com.evdanix.cyleria.entity.OtherClassListBean;
import com.evdanix.cyleria.entity.ProUpParamBean;
import com.evdanix.cyleria.entity.PushTemplate;
import com.evdanix.cyleria.entity.RollIsFillBean;
import com.evdanix.cyleria.entity.ScheduleUserInfoBean;
import com.evdanix.cyleria.entity.TBookRecordEntity;
import com.evdanix.cyleria.entity.TikuRecordBeanV3;
import com.evdanix.cyleria.entity.UserReceiveTokenEntity;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.entity.WorkAndProgressEntity;
import com.evdanix.cyleria.net.QBankModel;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.cyleria.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.cyleria.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.module_frame.cyleria.ResumeJobIntensionBean;
import com.evdanix.module_frame.cyleria.RollCardInfoEntity;
import com.evdanix.module_frame.cyleria.TeacherDialogueBean;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import bean.ClassAction2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TormeVelApi {

    String CID = "cid";
    /**
     * saveJobPurposeNew sends its provinceId argument, a String, under this key.
     */
    String PID = "pid";
    /**
     * Used by saveJobPurposeNew for its int sationId argument; keep the spelling as it is, since
     * it is exactly the key the server receives.
     */
    String SATIONID = "sationId";
    /**
     * getSitInOnClasses and saveAuditRecord write the same "startDate" key as a literal, so they
     * do not follow a change to this constant.
     */
    String STARTDATE = "startDate";
    String ENDDATE = "endDate";
    String GRADUDATE = "graduDate";
    /**
     * Key for the int cateId of saveJobPurposeNew.
     */
    String CATEID = "cateId";
    /**
     * The student-info updates send "profession" as a literal key, independent of this constant.
     */
    String PROFESSION = "profession";
    /**
     * The student-info updates send their sexId argument under a literal "sex" key, not through
     * this constant.
     */
    String SEX = "sex";
    String MOBILE = "mobile";
    /**
     * Key for the city name in saveJobPurposeNew; the student-info updates use a literal "city"
     * key of the same spelling, which a change here would not reach.
     */
    String CITY = "city";
    /**
     * Key for the province name in saveJobPurposeNew, while the matching id travels under PID.
     */
    String PROVINCE = "province";
    String COMPANY = "company";
    String SCHOOL = "school";
    String EDU = "edu";
    /**
     * saveJobPurposeNew sends salary as an int under this key.
     */
    String SALARY = "salary";
    /**
     * Not the same key as the lowercase "birthdate" that the student-info updates send, so the two
     * cannot be swapped for each other.
     */
    String BIRTHDATE = "birthDate";
    String WORKTYPE = "workType";
    /**
     * saveJobPurposeNew takes a parameter named position but sends it under JOB, not under this
     * key.
     */
    String POSITION = "position";
    /**
     * Carries the position argument of saveJobPurposeNew.
     */
    String JOB = "job";
    String RESUMEID = "resumeId";
    String USERNAME = "username";
    /**
     * Names the user id field in getResumeInfo, saveJobPurposeNew and getServiceFeedback; most
     * other methods write "userId" literally, and saveNotice and the forum calls use "uid"
     * instead.
     */
    String USERID = "userId";
    /**
     * getAccessToken names its only field through this constant.
     */
    String APPTYPE = "appType";
    String TITLE = "title";
    String CONTENT = "content";
    /**
     * getClassLittleInfo and rollIsFill write "id" literally rather than through this constant;
     * getClassLittleInfo sends its courseId under that key.
     */
    String ID = "id";
    /**
     * getResumeInfo sends its int type under this key, while getMessageNum and saveUserSubscribe
     * write "type" literally.
     */
    String TYPE = "type";
    String EMAIL = "email";
    /**
     * The skuId fields below spell "skuId" as a literal; getEntryTime, recordOfDoing and
     * homeWorkRecord send it as an int, getMockExaminations and getStudentServiceAndStatus as a
     * long.
     */
    String SKUID = "skuId";

    /**
     * 参与活动
     */
    @FormUrlEncoded
    @POST("activity/partakeActivity")
    Observable<BaseModel<String>> partakeActivity(@Field("activityId") int activityId);

    /**
     * 职业证书
     *
     */
    @FormUrlEncoded
    @POST("classes/getProfessionalCertificate")
    Observable<BaseModel<List<CertificateEntity>>> getProfessionalCertificate(@Field("userId") int userId);

    /**
     * 获取支付信息
     *
     */
    @FormUrlEncoded
    @POST("/order/discount/getPayInfo")
    Observable<BaseModel<String>> getPayInfo(@Field("orderId") String orderId);

    /**
     * 删除全部消息
     */
    @FormUrlEncoded
    @POST("classes/delAllMessage")
    Observable<BaseModel<String>> delAllMessage(@Field("userId") int userId);

    /**
     * 某一天课程
     *
     */
    @FormUrlEncoded
    @POST("classes/day/course")
    Observable<BaseModel<CalendarDayDataBean>> getDayCourse(@Field("userId") int userId, @Field("todayTime") long todayTime);

    /**
     * 全部消息设为已读
     *
     */
    @FormUrlEncoded
    @POST("classes/readAllMessage")
    Observable<BaseModel<String>> readAllMessage(@Field("userId") int userId);

    /**
     * 全部动态消息
     *
     */
    @FormUrlEncoded
    @POST("classes/getAllMessage")
    Observable<BaseModel<List<MyNewsBean>>> getAllMassage(@Field("page") int page, @Field("userId") int userId);

    /**
     * 消息阅读
     *
     */
    @FormUrlEncoded
    @POST("classes/readMessage")
    Observable<BaseModel<MyNewsBean>> readMessage(@Field("msgId") int msgId);


    //某月课程
    @FormUrlEncoded
    @POST("classes/month/course")
    Observable<BaseModel<CalendarMonthDataBean>> getMonthCourse(@Field("userId") int userId, @Field("startTime") long starTime, @Field("endTime") long endTime);

    /**
     * 通知接口
     *
     */
    @FormUrlEncoded
    @POST("classes/getMessageState")
    Observable<BaseModel<Integer>> getMessageNum(@Field("userId") long userId, @Field("type") int type);

    /**
     * 查看我的课程列表
     *
     */
    @FormUrlEncoded
    @POST("classes/class/list")
    Observable<BaseModel<ClassListTmpBean>> getClassList(@Field("userId") int userId);

    /**
     * 查看我的课程列表
     *
     */
    @FormUrlEncoded
    @POST("classes/class/list")
    Observable<BaseModel<ClassListTmpBean>> getClassList(@Field("userId") int userId, @Field("isExpire") boolean isExpired);

    /**
     * 班级简要信息
     */
    @FormUrlEncoded
    @POST("classes/class/littleInfo")
    Observable<BaseModel<ClassLittleInfo>> getClassLittleInfo(@Field("id") long courseId);

    //班级简短信息
    @FormUrlEncoded
    @POST("classes/shortInfo")
    Observable<BaseModel<ClassShortInfo>> getClassShortInfo(@Field("userId") int userId,
                                                            @Field("studentId") long studentId,
                                                            @Field("classStudentId") long classStudentId);

    /**
     * Sends all class records in one form field, so the caller must first serialize them into a
     * single string; the server's reply comes back as a String inside BaseModel. Uploads here are
     * keyed by userId, while the matching downLoadClassRecord is keyed by studentId, so callers
     * need both ids to round-trip records.
     */
    @FormUrlEncoded
    @POST("classes/uploadClassRecord")
    Observable<BaseModel<String>> uploadClassRecord(@Field("userId") int userId, @Field("classRecords") String classRecord);

    /**
     * Returns the stored video-recording entries for a student as a list parsed from the reply;
     * the long time is written in decimal form, so a time of 1500 goes out as time=1500 next to
     * the int studentId.
     */
    @FormUrlEncoded
    @POST("classes/downLoadClassRecord")
    Observable<BaseModel<List<VideoRecordingBean>>> downLoadClassRecord(@Field("studentId") int studentId, @Field("time") long time);

    /**
     * Textbook counterpart of uploadClassRecord: the records still travel under the key
     * classRecords even though the argument is named tBookRecord, so only the path tells the
     * server which kind of record it received.
     */
    @FormUrlEncoded
    @POST("classes/uploadClassTbookRecord")
    Observable<BaseModel<String>> uploadClassTBookRecord(@Field("userId") int userId, @Field("classRecords") String tBookRecord);

    /**
     * Mirrors downLoadClassRecord for textbook records, with each list entry parsed into a
     * TBookRecordEntity.
     */
    @FormUrlEncoded
    @POST("classes/downLoadTbookRecord")
    Observable<BaseModel<List<TBookRecordEntity>>> downLoadTbookRecord(@Field("studentId") int studentId, @Field("time") long time);

    /**
     * Courseware-record upload with the same shape as the other two uploads, differing only in
     * path.
     */
    @FormUrlEncoded
    @POST("classes/uploadClassCoursewareRecord")
    Observable<BaseModel<String>> uploadClassCourseWareRecord(@Field("userId") int userId, @Field("classRecords") String classRecord);

    /**
     * Like the other two downloads, this posts an int studentId and a long time, so callers can
     * drive all three record kinds the same way and only the element type differs.
     */
    @FormUrlEncoded
    @POST("classes/downLoadCoursewareRecord")
    Observable<BaseModel<List<CoursewareRecordBean>>> downLoadCourseWareRecord(@Field("studentId") int studentId, @Field("time") long time);

    /**
     * 校验班级
     *
     */
    @FormUrlEncoded
    @POST("/classes/validateClass")
    Observable<BaseModel<String>> validateClass(@Field("studentId") int studentId, @Field("classId") int classId, @Field("userId") int userId);

    /**
     * Both ids are sent as longs in decimal form; for example, an insureId of 42 appears as
     * insureId=42 in the form body.
     */
    @FormUrlEncoded
    @POST("studentInsurance/findStudentInsure")
    Observable<BaseModel<InsuranceBean>> getNewInsurance(@Field("insureId") long insureId, @Field("studentId") long studentId);


    @POST("activity/getActivityList")
    Observable<BaseModel<List<ClassAction2>>> getActivityList();

    /**
     * The only field's key comes from the APPTYPE constant, so an argument of 2 is sent as
     * appType=2.
     */
    @FormUrlEncoded
    @POST("wechat/access_token")
    Observable<BaseModel<String>> getAccessToken(@Field(APPTYPE) int appType);

    //班级学习报告
    @FormUrlEncoded
    @POST("classes/classLearningReportNew_V2")
    Observable<BaseModel<ClassLearnReportBean>> classLearnReport(@Field("classId") int classId,
                                                                 @Field("classSku") int classSku,
                                                                 @Field("scheduleSerialNum") String scheduleSerialNum,
                                                                 @Field("currentScheduleId") long currentScheduleId,
                                                                 @Field("userId") long userId);

    //获取模拟考试列表
    @FormUrlEncoded
    @POST("classes/classDraleLor")
    Observable<BaseModel<DraleLorPackBean>> getMockExaminations(@Field("classId") long classId,
                                                                @Field("skuId") long skuId,
                                                                @Field("userId") long userId);

    //开始模拟考试，获取题目等信息
    @FormUrlEncoded
    @POST("classes/getMockPlay")
    Observable<BaseModel<DraleLorBean>> getMockplay(@Field("mockId") long mockId);

    //查询 遗传报告  学习计划  限时题库 圈子  直播课 接口
    @FormUrlEncoded
    @POST("classes/getCurrentChapterList")
    Observable<BaseModel<ChapterListEntity>> getChapterList(@Field("classStudentId") int classStudentId,
                                                            @Field("classId") int classId,
                                                            @Field("userId") int userId,
                                                            @Field("studentId") int studentId);

    //查询 试听班 遗传报告  学习计划  限时题库 圈子  直播课 接口
    @FormUrlEncoded
    @POST("classes/getCurrentChapterList")
    Observable<BaseModel<ChapterListEntity>> getOtherChapterList(@Field("auditClassId") int auditClassId,
                                                                 @Field("classStudentId") int classStudentId,
                                                                 @Field("classId") int classId,
                                                                 @Field("userId") int userId,
                                                                 @Field("studentId") int studentId);
    //查询班级协议状态
    @FormUrlEncoded
    @POST("classes/checkClassAgreementStatus")
    Observable<BaseModel<FiltStatusBean>> getFiltStatus(@Field("classStudentId") int classStudentId);


    //获取学员姓名
    @FormUrlEncoded
    @POST("classes/getStudent")
    Observable<BaseModel<RollCardInfoEntity>> getStudentName(@Field("userId") long userId);
    /**
     * 获取学员信息
     *
     * @param userId 用户id
     */
    @FormUrlEncoded
    @POST("classes/student/free/info")
    Observable<BaseModel<RollCardInfoEntity>> getStudentInfo(@Field("userId") long userId);

    //获取试听课
    @FormUrlEncoded
    @POST("classes/getSitInOnClasses")
    Observable<BaseModel<OtherClassListBean>> getSitInOnClasses(@Field("classTypeId") int classTypeId,
                                                                @Field("classId") int classId,
                                                                @Field("startDate") long startDate,
                                                                @Field("userId") long userId);

    //获取已过期的试听课
    @FormUrlEncoded
    @POST("classes/getSitInOnExpireClasses")
    Observable<BaseModel<List<OtherClassBean>>> getSitInOnExpireClasses(@Field("classTypeId") long classTypeId,
                                                                        @Field("classStudentId") int classStudentId);

    //保存试听记录
    @FormUrlEncoded
    @POST("classes/saveAuditRecord")
    Observable<BaseModel<String>> saveAuditRecord(@Field("classTypeId") long classTypeId,
                                                  @Field("classId") long classId,
                                                  @Field("startDate") long startDate,
                                                  @Field("userId") long userId);

    //晨读夕睡课课前作业 圈子 列表页课前作业
    @FormUrlEncoded
    @POST("classes/getWrokCollect")
    Observable<BaseModel<List<ClassChapterBeam>>> getWrokCollect(@FieldMap HashMap<String, Object> hashMap);


    //后台判断用户是否已经填写了学员信息 （大家都填写了此问题，姓名、头像、所在省市、性别）
    @FormUrlEncoded
    @POST("classStudentDetail/getFill")
    Observable<BaseModel<RollIsFillBean>> rollIsFill(@Field("id") int id);

    //获取题库记录
    @FormUrlEncoded
    @POST("tiku/tikuRecord-V3")
    Observable<BaseModel<List<TikuRecordBeanV3>>> getTikuRecord(@Field("userId") int userId, @Field("studentId") int studentId);

    //获取课程已完成学习进度和作业进度
    @FormUrlEncoded
    @POST("classes/getClassHomeWorkAndStudyProgress")
    Observable<BaseModel<WorkAndProgressEntity>> getCourseWorkProgress(@Field("token") String token);

    //在班级管理更新用户信息
    @FormUrlEncoded
    @POST("classStudentDetail/updateStudentInfo-V3")
    Observable<BaseModel<String>> updateStudentInfo(@Field("id") Long id,
                                                    @Field("sid") String sid,
                                                    @Field("userId") int userId,
                                                    @Field("name") String name,
                                                    @Field("sex") int sexId,
                                                    @Field("birthdate") long birthdate,
                                                    @Field("degree") String degree,
                                                    @Field("degreeId") int degreeId,
                                                    @Field("province") String province,
                                                    @Field("provinceId") int provinceId,
                                                    @Field("city") String city,
                                                    @Field("cityId") int cityId,
                                                    @Field("profession") String profession,
                                                    @Field("professionId") int professionId,
                                                    @Field("maritalStatus") String maritalStatus,
                                                    @Field("maritalStatusId") int maritalStatusId,
                                                    @Field("level") String level,
                                                    @Field("levelId") int levelId,
                                                    @Field("recommendWork") int recommendWork);

    //在个人中心更新用户信息
    @FormUrlEncoded
    @POST("classStudentDetail/updateStudentInfo-V3")
    Observable<BaseModel<String>> updateStudentInfoFree(@Field("sid") String sid,
                                                        @Field("userId") int userId,
                                                        @Field("name") String name,
                                                        @Field("sex") int sexId,
                                                        @Field("birthdate") long birthdate,
                                                        @Field("degree") String degree,
                                                        @Field("degreeId") int degreeId,
                                                        @Field("province") String province,
                                                        @Field("provinceId") int provinceId,
                                                        @Field("city") String city,
                                                        @Field("cityId") int cityId,
                                                        @Field("profession") String profession,
                                                        @Field("professionId") int professionId,
                                                        @Field("maritalStatus") String maritalStatus,
                                                        @Field("maritalStatusId") int maritalStatusId,
                                                        @Field("level") String level,
                                                        @Field("levelId") int levelId,
                                                        @Field("recommendWork") int recommendWork);

    //更新用户信息 必填的
    @FormUrlEncoded
    @POST("classStudentDetail/updateStudentInfo-V3")
    Observable<BaseModel<String>> updateStudentInfo(@Field("id") Long id,
                                                    @Field("sid") String sid,
                                                    @Field("userId") int userId,
                                                    @Field("name") String name,
                                                    @Field("level") String level,
                                                    @Field("levelId") int levelId,
                                                    @Field("recommendWork") int recommendWork);


    //统计失效班级
    @FormUrlEncoded
    @POST("classes/class/countInvalidClass")
    Observable<BaseModel<String>> hasClassPast(@Field("userId") int userId,
                                               @Field("courseType") int courseType,
                                               @Field("isExpire") boolean isExpire);

    //删除已结束班级
    @FormUrlEncoded
    @POST("classes/delEndClass")
    Observable<BaseModel<String>> delPastClass(@Field("classStudentId") long classStudentId);


    //获取签到状态
    @FormUrlEncoded
    @POST("activity/getSignInState")
    Observable<BaseModel<DakaInfoEntity>> getSignInStatus(@Field("userId") int userId);

    //签到
    @FormUrlEncoded
    @POST("activity/signIn")
    Observable<BaseModel<String>> signIn(@Field("userId") int userId);

    //获取班级置顶列表
    @FormUrlEncoded
    @POST("classes/userClassTopList")
    Observable<BaseModel<ClassesTopEntity>> getClassTopList(@Field("userId") long userId);

    //保存班级置顶状态
    @FormUrlEncoded
    @POST("classes/saveTop")
    Observable<BaseModel<ClassesTopEntity>> saveClassTopStatus(@Field("userId") long userId,
                                                               @Field("classStudentId") int classStudentId,
                                                               @Field("topStatus") int topStatus);

    //查询ai轮播视频
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/track/v1/000000001/video")
    Observable<BaseModel<String>> pollingVideo(@Body RequestBody body);

    @FormUrlEncoded
    @POST("video/getInsuranceVideoUrl")
    Observable<BaseModel<List<VideoUrlBean>>> getInsuranceVideoUrl(@Field("videoLine") int videoLine
            , @Field("videoType") int videoType, @Field("videoId") String videoId);

    /**
     * Posts an int userId and a long classStudentId; callers that hold classStudentId as an int
     * for getFiltStatus or saveClassTopStatus widen it here without loss.
     */
    @FormUrlEncoded
    @POST("classes/findClassDelayEntrance")
    Observable<BaseModel<ExtensionEntranceBean>> getExtensionEntrance(@Field("userId") int userId,
                                                                      @Field("classStudentId") long classStudentId);

    /**
     * 晨读夕睡规则
     *
     * @param classId   班级Id
     * @param skuId     班级学科
     * @param userId    用户Id
     */
    @FormUrlEncoded
    @POST("classes/classfamousDialogue")
    Observable<BaseModel<TeacherDialogueBean>> getFamousDialogue(@Field("classId") long classId,
                                                                 @Field("skuId") int skuId,
                                                                 @Field("userId") long userId);

    /**
     * 晨读夕睡规则
     *
     * @param classId   班级Id
     * @param skuId     班级学科
     * @param userId    用户Id
     */
    @FormUrlEncoded
    @POST("classes/classfamousDialogueList")
    Observable<BaseModel<ArrayList<TeacherDialogueBean>>> getFamousDialogueList(@Field("classId") long classId,
                                                                                @Field("skuId") int skuId,
                                                                                @Field("userId") long userId);

    /**
     * 保存用户订阅
     *
     * @param resourceId   根据类型，为课程id/班级id
     * @param type         类型
     * @param userId       用户id
     */
    @FormUrlEncoded
    @POST("classes/saveUserSubscribe")
    Observable<BaseModel<String>> saveUserSubscribe(@Field("rid") long resourceId,
                                                    @Field("type") int type,
                                                    @Field("userId") long userId,
                                                    @Field("businessType") String businessType);

    /**
     * 获取课程状态
     *
     * @param courseId             课程id
     * @param userId               用户id
     */
    @FormUrlEncoded
    @POST("/video/getCourseState")
    Observable<BaseModel<String>> getCourseState(@Field("courseId") int courseId,
                                                 @Field("userId") int userId);

    /**
     * 关闭班级
     *
     * @param classStudentId classStudentId
     * @param userId userId
     * @param studentId studentId
     * @param classTypeId classTypeId
     */
    @FormUrlEncoded
    @POST("/classes/closeClass")
    Observable<BaseModel<String>> closeClass(@Field("classStudentId") long classStudentId,
                                                    @Field("userId") long userId,
                                                    @Field("studentId") long studentId,
                                                    @Field("classTypeId") long classTypeId);

    /**
     * 获取用户领取token
     *
     * @param userId          userId
     * @param classStudentId  classStudentId
     */
    @FormUrlEncoded
    @POST("salefission/getUserReceiveToken")
    Observable<BaseModel<UserReceiveTokenEntity>> getUserReceiveToken(@Field("userId") int userId,
                                                                      @Field("classStudentId") long classStudentId);

    /**
     * 裂变延期
     *
     * @param classStudentId       classStudentId
     */
    @FormUrlEncoded
    @POST("salefission/saleFissionDelay")
    Observable<BaseModel<String>> getSaleFissionDelay(@Field("classStudentId") long classStudentId);

    /**
     * @param userId userId
     * @param videoId videoId
     */
    @FormUrlEncoded
    @POST("/video/getMengKeLiveInfo")
    Observable<BaseModel<MengKeLiveInfo>> getMengKeLiveInfo(@Field("userId") long userId,
                                                            @Field("videoId") String videoId);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/track/v2/oclick")
    Observable<BaseModel<String>> mockAiStatistic(@Body RequestBody JsonBody);

    /**
     * @param classId classId
     * @param userId userId
     */
    @FormUrlEncoded
    @POST("/classes/getClassInterviewAppoint")
    Observable<BaseModel<ClassInterViewBean>> getClassInterView(@Field("classId") int classId,
                                                                @Field("userId") int userId);

    /**
     * Its reply is wrapped in QBankModel rather than BaseModel, so callers unwrap it through that
     * type. The body is JSON built by the caller, and the leading slash roots the path at the
     * host.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/rule/api/scheduleUserInfo/000000001")
    Observable<QBankModel<List<ScheduleUserInfoBean>>> getScheduleUserInfo(@Body RequestBody body);

    //获取课程视频
    /**
     * @param classId classId
     * @param studentId studentId
     * @param scheduleCourseId scheduleCourseId
     * @param userId userId
     **/
    @FormUrlEncoded
    @POST("/classes/getScheduleCourse")
    Observable<BaseModel<CourseVideoBean>> getScheduleCourse(@Field("classId") int classId,
                                                             @Field("studentId") int studentId,
                                                             @Field("scheduleCourseId") int scheduleCourseId,
                                                             @Field("userId") int userId);

    /**
     * Posts the PushTemplate object as the body, which needs a converter on the Retrofit instance
     * that can write it as JSON, while access_token goes into the URL query string. The reply is
     * parsed straight into OpenWeChatPushTemplateResult with no BaseModel wrapper, so its status
     * is read differently from the other calls. The path has no leading slash and is appended to
     * the base URL's path.
     */
    @POST("cgi-bin/message/template/subscribe")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<OpenWeChatPushTemplateResult> pushTemplate(@Query("access_token") String access_token,@Body PushTemplate entity);

    /**
     * A GET whose four String arguments become query parameters, as in
     * ?recordid=a&userid=b&time=c&hash=d, and Retrofit drops any of them that is null. It returns
     * a Retrofit Call rather than an Observable, so nothing is sent until the caller runs execute
     * or enqueue, and one Call runs only once unless it is cloned.
     */
    @GET("v2/record/search")
    Call<MNCCDownInfoBean> getMNCCReocrdInfo(@Query("recordid") String recordId,@Query("userid") String userId,@Query("time") String time,@Query("hash") String hash);

    /**
     * 查询用户位置
     *
     * @param userId       userId
     * @param classId      classId
     */
    @FormUrlEncoded
    @POST("classes/findUserPosition")
    Observable<BaseModel<Long>> findUserPosition(@Field("userId") long userId, @Field("classId") long classId);

    /**
     * 下载课件
     *
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/rule/api/downloadCourseware/000000001")
    Observable<QBankModel<String>> downloadCourseware(@Body RequestBody body);

    /**
     * 获取学员服务及状态
     *
     * @param studentId      studentId
     * @param classId        班级Id
     * @param classStudentId classStudentId
     * @param skuId          skuId
     */
    @FormUrlEncoded
    @POST("classes/getStudentServiceAndStatus")
    Observable<BaseModel<ClassServiceAndStatusBean>> getStudentServiceAndStatus(@Field("studentId") long studentId,
                                                                                @Field("classId") long classId,
                                                                                @Field("classStudentId") long classStudentId,
                                                                                @Field("skuId") long skuId);


    /**
     * 查询作业瀑布流
     *
     * @param scheduleSerialNum 大纲Id
     * @param skuId             skuId
     * @param userId            userId
     * @param studentId         studentId
     */
    @FormUrlEncoded
    @POST("tiku/homework/list")
    Observable<BaseModel<ClassLearnHWBean>> homeWorkRecord(@Field("scheduleSerialNum") String scheduleSerialNum,
                                                           @Field("skuId") int skuId,
                                                           @Field("userId") long userId,
                                                           @Field("classStudentId") int classStudentId,
                                                           @Field("classId") long classId,
                                                           @Field("studentId") long studentId,
                                                           @Field("scheduleId") long scheduleId);

    /**
     * 查询做题记录
     *
     * @param skuId      skuId
     * @param userId     userId
     * @param limit      pageMax
     * @param pageIndex  startIndex
     */
    @FormUrlEncoded
    @POST("tiku/recordOfDoing")
    Observable<BaseModel<List<ClassLearnTkuBean>>> recordOfDoing(@Field("skuId") int skuId,
                                                                 @Field("userId") long userId,
                                                                 @Field("limit") int limit,
                                                                 @Field("pageIndex") int pageIndex);

    //获取职业意向
    @FormUrlEncoded
    @POST("resume/getMyResumeData")
    Observable<BaseModel<ResumeJobIntensionBean>> getResumeInfo(@Field(USERID) long userId, @Field(TYPE) int type);

    //保存求职意向
    @FormUrlEncoded
    @POST("resume/recommendJob/resumeJobIntension/save")
    Observable<BaseModel<Object>> saveJobPurposeNew(@Field(USERID) long userId,
                                                    @Field(JOB) String position,
                                                    @Field(SALARY) int salary,
                                                    @Field(PROVINCE) String provinceName,
                                                    @Field(PID) String provinceId,
                                                    @Field(CITY) String cityName,
                                                    @Field(CID) String cityId,
                                                    @Field(CATEID) int cateId,
                                                    @Field(SATIONID) int sationId);

    //获取职业服务
    @FormUrlEncoded
    @POST("member/getServiceFeedback")
    Observable<BaseModel<FeedbackBean>> getServiceFeedback(@Field(USERID) long userId);

    //发布服务评价
    @FormUrlEncoded
    @POST("member/saveServiceEvaluate")
    Observable<BaseModel<Boolean>> saveServiceEvaluate(@Field(USERID) long userId,
                                                       @Field("recordId") int recordId,
                                                       @Field("evaluation") int evaluation,
                                                       @Field("star") int star,
                                                       @Field("feeling") String feeling);

    /**
     * The wire keys differ from the Java names: userId is sent as uid and having as a, while nid
     * and ci keep their names; all four are ints.
     */
    @FormUrlEncoded
    @POST("duiaBbs/classBbsNotice/n-a")
    Observable<BaseModel<String>> saveNotice(@Field("uid") int userId,
                                             @Field("a") int having,
                                             @Field("nid") int nid,
                                             @Field("ci") int ci);

    /**
     * 获取最新通知接口
     *
     * @param s  根据类型，s=1则表示返回最新一条数据，否则返回最新列表
     * @param ct 类型 1试听课，0正式课
     * @param ci 班级Id
     */
    @FormUrlEncoded
    @POST("duiaBbs/classBbsNotice/f-n-n")
    Observable<BaseModel<NoticeBean>> getNewNotice(@Field("s") int s,
                                                   @Field("ct") int ct,
                                                   @Field("ci") int ci,
                                                   @Field("uid") int uid);

    /**
     * The parameter is named id but is sent under the key userId.
     */
    @FormUrlEncoded
    @POST("privilege/getProUpParam")
    Observable<BaseModel<ProUpParamBean>> getProUpParam(@Field("userId") long id);

    /**
     * Sends two int fields, uid and ut; getClassBBS takes uid as a long, so the two forum calls
     * expect the id in different widths.
     */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/m-v-t")
    Observable<BaseModel<List<BbsRecordBean>>> getBbsRecord(@Field("uid") int uid, @Field("ut") int ut);


    /**
     * Unlike getBbsRecord, classId and uid are longs here, while ut is an int in both calls.
     */
    @FormUrlEncoded
    @POST("duiaBbs/classBbs/gt-cls-bbs")
    Observable<BaseModel<ClassBBSInfoBean>> getClassBBS(@Field("classId") long classId, @Field("uid") long uid, @Field("ut") int ut);

    //获取入班信息
    @FormUrlEncoded
    @POST("common/getEntryTime")
    Observable<BaseModel<EntryTimeBean>> getEntryTime(@Field("skuId") int skuId);

    //获取打卡分享信息
    @POST("activity/getShareTitle")
    Observable<BaseModel<DakaShareMsgEntity>> getDakaShareMsg();

    //获取打卡分享内容
    @FormUrlEncoded
    @POST("activity/card/doc")
    Observable<BaseModel<DakaShareMsgEntity.DakaShareContentEntity>> getPunchCardShareContent(@Field("dayNum") int dayNum);


    /** The extra info of a class lesson (player type, live room, replay, exam points); state -2 = the class is out of service. */
    @FormUrlEncoded
    @POST("classes/course/extraInfo")
    Observable<BaseModel<CourseExtraInfoBean>> getCourseExtraInfo(@Field("courseId") long courseId, @Field("classStudentId") int classStudentId,
                                                                  @Field("classTypeId") int classTypeId);
}
