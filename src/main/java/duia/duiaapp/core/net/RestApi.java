package duia.duiaapp.core.net;

/**
 * Every field of an interface is implicitly public static final, and each is set from a literal,
 * so these are compile-time constants inlined into the classes that use them; after changing a
 * value, every user must be recompiled.
 */
public interface RestApi {

    /***************************************************  common  **************************************************/
    String USERS_REGIST = "users/regist";
    String SINGLE_KEEP_STATUS = "users/singleKeepStatus";

    String LOGIN_OUT = "users/loginOut";
    String CHECK_NICK = "users/checkUserName";
    String CHECK_VCODE = "phone/checkVerifyCode";
    String PASSWORD_LOGIN = "users/login";
    String MSG_LOGIN = "users/msgLogin";
    String OTHER_LOGIN = "users/otherLogin";
    String BIND_PHONE = "users/bindPhone";
    String CHANGE_LOGIN = "users/changeLogin";
    String FORGET_USER_PW = "users/forgetUserPassWord";
    String UPDATE_USER_NAME = "users/updateUserName";

    String SENDVERIFYCODE = "phone/sendVerifyCode";
    String SETSTUDENT = "classes/setStudent";
    String GETMYLESSONLIST = "classes/getMyLessonList";
    /**
     * Same final segment as GETMYLESSONLIST but with no classes/ prefix; the two must not be
     * swapped.
     */
    String CET4_GETMYLESSONLIST = "getMyLessonList";
    String SCHEDULE_DATE = "classes/scheduleDate";
    String DELPASTE = "duiaBbs/bbsTopic/delete";

    String READ_MESSAGE = "classes/readMessage";
    String READ_ALL_MESSAGE = "classes/readAllMessage";
    String GET_ALL_MESSAGE = "classes/getAllMessage";
    String DEL_ALL_MESSAGE = "classes/delAllMessage";
    String ASKLEAVE = "classes/askLeave";
    /**
     * Like CET4_GETMYLESSONLIST, this drops the classes/ prefix that ASKLEAVE carries.
     */
    String CET4_ASKLEAVE = "askLeave";
    String STUDENTPROGRESS = "classes/studyProgress";

    String GET_STUDENTSERVICE = "classes/getStudentService";
    String GET_STUDENTSERVICE_STATUS = "classes/getStudentServiceStatus";

    String GET_USERVIP = "users/getUserVip";
    /**
     * Forum paths mix full method names with abbreviated segments such as gt-cls-bbs; the
     * abbreviations are exact path strings, not shorthand to expand.
     */
    String GET_CLASSBBS = "duiaBbs/classBbs/gt-cls-bbs";
    String GET_TOPTOPICS = "duiaBbs/bbsTopic/getTopTopics";
    String GET_TEACHERTOPICS = "duiaBbs/bbsTopic/getTeacherTopics";
    String GET_HOMEPAGETOPICS = "duiaBbs/bbsTopic/getHomePageTopics";
    String GET_FINDQUESTIONTOPIC = "duiaBbs/bbsTopic/findQuestionTopic";
    String GET_FINDANSWERTOPIC = "duiaBbs/bbsTopic/findAnswerTopic";
    String GET_MYQUESTION = "duiaBbs/bbsTopic/getMyTopics";
    String GET_SEARCHTOPICBYVIEWNUM = "duiaBbs/bbsTopic/searchTopicByViewNum";

    /**
     * Notice, same-question and reply paths below also use short segments like f-l and m-s-q,
     * which must match character for character.
     */
    String GET_NOTICE = "duiaBbs/classBbsNotice/f-l";
    String GET_TONGWEN = "duiaBbs/bbsSameQuestion/m-s-q";
    String SAVE_NOTICE = "duiaBbs/classBbsNotice/n-a";
    String GET_NEW_NOTICE = "duiaBbs/classBbsNotice/f-n-n";
    String GET_DORROTOR = "duiaBbs/bbsTopicReply/g-replys-fm";
    String GET_MYREPLY = "duiaBbs/bbsTopicReply/g-m-replys";
    String GET_DELREPLY = "duiaBbs/bbsTopicReply/d-r";
    String GET_PUBLISHREPLY = "duiaBbs/bbsTopicReply/publishReply";
    String GET_COLLECT = "duiaBbs/bbsTopicCollect/collect";
    String GET_COLLECTCANCEL = "duiaBbs/bbsTopicCollect/cancel";
    String GET_MYCOLLECTION = "duiaBbs/bbsTopicCollect/m-c-list";
    /**
     * 点赞
     */
    String PRAISE = "duiaBbs/bbsTopicPraise/praise";
    String GET_CHILDSBBS = "duiaBbs/classBbsChild/g-bbs-childs";

    /**
     * 相似问题查询
     */
    String GET_ASK = "duiaBbs/bbsSameQuestion/ask";

    /**
     * 回答问题
     */
    String ANSWER_QUESTION = "duiaBbs/bbsQuestionAnswer/publishAnswer";
    /**
     * 发帖接口
     */
    String POST_TIE = "duiaBbs/bbsTopic/publishTopic";
    /**
     * H5文章地址
     */
    String H5PAGE_URL = "duiaBbs/g-p/";
    /**
     * 开放权限
     */
    String OPENDISCUSS = "duiaBbs/bbsTopic/openDiscuss";
    /**
     * 屏蔽权限
     */
    String FORBIDDENDISCUSS = "duiaBbs/bbsTopic/forbiddenDiscuss";

    /**
     * H5返回到内页判断
     */
    String H5_SAMEQUESTION_INTERCEPT = "http://sameQuestion";

    /**
     * Like H5_SAMEQUESTION_INTERCEPT, each of these is a scheme and host only, with no trailing
     * slash or path.
     */
    String H5_TOANSWER_INTERCEPT = "http://toanswer";

    String H5_QUESTIONCLOSELY_INTERCEPT = "http://questionclosely";

    String H5_REPLYDETAIL_INTERCEPT = "http://replydetail";

    /**
     * H5接口
     */
    String H5_INVITATION = "invitation";
    /**
     * These page names have no slash or prefix, unlike the paths above.
     */
    String H5_REPLYDETAIL = "replyDetail";
    String H5_ANSWERSDETAILS = "answersDetails";
    String H5_NOTICELIST = "noticList";
    String H5_NOTICEINFO = "noticInfo";

    /**
     * 二维码登录
     */
    String QRCODELOGIN = "thr/qr-sc";
    /**
     * Confirm and cancel share the thr/ prefix and short-segment style of QRCODELOGIN.
     */
    String QRCODELOGINCONFIRM = "thr/qr-c-l";
    String QRCODELOGINCANCEL = "thr/qr-c-cl";

    String GET_BANNERS = "appMsg/getBanners";


    /**************************************************   L I V E  **************************************************/
    String GET_TODAY_OPENCLASSES = "live/findToday";

    /**
     * Holds the same path as GET_TODAY_OPENCLASSES, so both names reach one endpoint; changing one
     * does not change the other.
     */
    String GET_OPENCLASSES = "live/findToday";
    String GET_OPENCLASSES_NUM = "live/getSubscribeNum";
    String GET_RECENT_OPENCLASSES = "live/findRecent";

    /*************************************************   D O W N L O A D ***************************************************/
    String DOWNLOAD_CLASS_RECORD = "classes/downLoadClassRecord";
    /**
     * Pairs with DOWNLOAD_CLASS_RECORD above; the two courseware paths below form a second
     * download/upload pair.
     */
    String UPLOAD_CLASS_RECORD = "classes/uploadClassRecord";

    String DOWNLOAD_COURSEWARE_RECORD = "classes/downLoadCoursewareRecord";
    String UPLOAD_CLASSCOURSEWARE_RECORD = "classes/uploadClassCoursewareRecord";

    /*************************************************广告****************************************************/
    String GET_AD = "duiaBbs/classBbsAd/g-ad";

    /**
     * 获取主题
     */
    String GET_HOME_THEME = "common/getAppAtmosphere";
    /**
     * 获取video课程列表
     */
    String GET_HOME_VIDEO = "video/getCourseList";
    /**
     * 获取video推荐课程
     */
    String GET_HOME_RECOMMENDCOURSE = "video/getRecommendCourseList";

    /**
     * The classes/ paths from here on cover the user's classes, sit-in classes, mock exams,
     * certificates and the class cover image.
     */
    String GET_MYCLASSLIST = "classes/getMyClassList";

    String GETOTHERCLASS = "classes/getSitInOnClasses";
    String GETMOCKEXAM = "classes/getMockExaminations";
    String GETCERTIFICATE = "classes/getProfessionalCertificate";//获取证书接口
    /**
     * This and GETSJWXPAYPACKAGR carry no feature segment, while the system time path sits under
     * duiaApp/.
     */
    String FINDPAYDETAIL = "findPayDetails";//支付明细接口
    String GETSYSTMTIME = "duiaApp/getTimestamp";//系统时间接口
    String GETSJWXPAYPACKAGR = "getSJWxPayPackage";//微信支付接口
    String GETCLASSTOPIC = "classes/getClassTopPicBySkuId";//获取班级封面图片

    /**
     * 获取学生名称
     */
    String GET_STUDENT_NAME = "classes/getStudent";

    /**
     * 获取服务版块
     */
    String GET_SKUMENU = "common/menu";

    /**
     * 讲义播放记录处理
     */
    String DOWNLOAD_TBOOKRECORD = "classes/downLoadTbookRecord";
    /**
     * Pairs with DOWNLOAD_TBOOKRECORD above, matching the download/upload pairs for class and
     * courseware records.
     */
    String UPLOAD_CLASSTBOOKRECORD = "classes/uploadClassTbookRecord";

    /**
     * Shares the common/ prefix with GET_HOME_THEME and GET_SKUMENU.
     */
    String GET_SKU_INFO = "common/basicInformation";


}
