package app.forum.api;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicIsValidationPhoneNo;
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates;
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Forum requests made through TalkServices.forumHttpApiLazy: topic lists of the forum home, search,
 * collections and replies, plus a few topic actions. Form-encoded POSTs on the forum base URL, with
 * the short field names of the forum server (lguid = logged-in user, gid = group, mid = last id seen,
 * len = page size, idx = page index, t = type).
 */
public interface ForumHttpApi {

    /** Home list filtered by an example id (mid). */
    @FormUrlEncoded
    @POST("topic/search")
    Observable<BaseModle<List<TopicGeneral>>> getTopicListLunTanHomeMainFiltrateExample(@Field("lguid") long lguid, @Field("t") int t, @Field("gid") long gid, @Field("eid") long mid, @Field("len") int len, @Field("idx") int idx);

    /** Home list filtered by a label id (mid). */
    @FormUrlEncoded
    @POST("topic/search")
    Observable<BaseModle<List<TopicGeneral>>> getTopicListLunTanHomeMainFiltrateLabel(@Field("lguid") long lguid, @Field("t") int t, @Field("gid") long gid, @Field("lid") long mid, @Field("len") int len, @Field("idx") int idx);

    /** Home list filtered by a category id (mid). */
    @FormUrlEncoded
    @POST("topic/search")
    Observable<BaseModle<List<TopicGeneral>>> getTopicListLunTanHomeMainFiltrateCategory(@Field("lguid") long lguid, @Field("t") int t, @Field("gid") long gid, @Field("cid") long mid, @Field("len") int len, @Field("idx") int idx);

    /** Home list filtered by a special (topic group) id (mid). */
    @FormUrlEncoded
    @POST("topic/search")
    Observable<BaseModle<List<TopicGeneral>>> getTopicListLunTanHomeMainFiltrateSpecial(@Field("lguid") long lguid, @Field("t") int t, @Field("gid") long gid, @Field("st") long mid, @Field("len") int len, @Field("idx") int idx);

    /** Home list searched by keyword. */
    @FormUrlEncoded
    @POST("topic/search")
    Observable<BaseModle<List<TopicGeneral>>> getTopicListLunTanHomeMainSearchKeyWord(@Field("lguid") long lguid, @Field("t") int t, @Field("gid") long gid, @Field("topic") String topicKeyword, @Field("len") int len, @Field("idx") int idx);

    /** Shared (special) topics searched by keyword. */
    @FormUrlEncoded
    @POST("share/search")
    Observable<BaseModle<List<TopicSpecial>>> getTopicListSpecialSearch(@Field("lguid") long lguid, @Field("gid") long gid, @Field("t") int t, @Field("topic") String topicKeyword, @Field("len") int len, @Field("idx") int idx);

    /** Replies that others wrote to this user. */
    @FormUrlEncoded
    @POST("reply/f-m-replys")
    Observable<BaseModle<List<TopicGeneralRelyMe>>> getTopicListRplyThisUserGeneral(@Field("uid") long lguid, @Field("gid") long gid, @Field("t") int t, @Field("len") int len);

    /** Question (help) topics after mid. */
    @FormUrlEncoded
    @POST("topic/g-ques-list")
    Observable<BaseModle<List<TopicGeneral>>> getTopicListQiuZhu(@Field("lguid") long lguid, @Field("gid") long gid, @Field("mid") long mid, @Field("s") int t);

    /** Question (help) topics after mid, len a page. */
    @FormUrlEncoded
    @POST("topic/g-ques-list")
    Observable<BaseModle<List<TopicGeneral>>> getTopicListQiuZhuFixed(@Field("lguid") long lguid, @Field("gid") long gid, @Field("mid") long mid, @Field("s") int t, @Field("len") int len);

    /** The three pinned topics of the group. */
    @FormUrlEncoded
    @POST("topic/top-list")
    Observable<BaseModle<List<TopicGeneralTop3>>> getTopicListTopic(@Field("lguid") long lguid, @Field("gid") long gid);

    /** Activities (shared topics) this user joined. */
    @FormUrlEncoded
    @POST("share/g-j-st")
    Observable<BaseModle<List<TopicSpecial>>> getTopicListUserJoinHuoDong(@Field("uid") long lguid, @Field("gid") long gid, @Field("t") int t);

    /** Topics this user collected. */
    @FormUrlEncoded
    @POST("topic/g-c-list")
    Observable<BaseModle<List<TopicGeneral>>> getTopicListThisUserCollectGeneral(@Field("lguid") long lguid, @Field("gid") long gid, @Field("mid") long mid, @Field("t") int t);

    /** Topics this user posted. */
    @FormUrlEncoded
    @POST("topic/m-ts")
    Observable<BaseModle<List<TopicGeneral>>> getTopicListThisUserSendTopicRecord(@Field("lguid") long lguid, @Field("gid") long gid, @Field("cid") long cid, @Field("len") int len, @Field("idx") int idx);

    /** Shared topics this user collected. */
    @FormUrlEncoded
    @POST("share/c-ts")
    Observable<BaseModle<List<TopicSpecial>>> getTopicListThisUserCollectSpecial(@Field("lguid") long lguid, @Field("gid") long gid, @Field("t") int t, @Field("mid") long mid, @Field("len") int len);

    /** The forum home list. */
    @FormUrlEncoded
    @POST("topic/g-t-list")
    Observable<BaseModle<List<TopicGeneral>>> getTopicListLunTanHomeMain(@Field("lguid") long lguid, @Field("gid") long gid, @Field("mid") long mid, @Field("t") int t, @Field("len") int len, @Field("mmid") long mmid, @Field("dtId") long cursor);

    /** Hot shared topics of the group. */
    @FormUrlEncoded
    @POST("share/g-s-h")
    Observable<BaseModle<List<TopicSpecial>>> getTopicListMainPageTop3(@Field("lguid") long lguid, @Field("gid") long gid);

    /** Proof (score report) topics after mid. */
    @FormUrlEncoded
    @POST("topic/g-t-list")
    Observable<BaseModle<List<TopicGeneral>>> getTopicListShaiZheng(@Field("lguid") long lguid, @Field("gid") long gid, @Field("mid") long mid, @Field("t") int t);

    /** Shared topics after mid. */
    @FormUrlEncoded
    @POST("share/gs-t")
    Observable<BaseModle<List<TopicSpecial>>> getTopicListSpecial(@Field("lguid") long lguid, @Field("gid") long gid, @Field("t") int t, @Field("mid") long mid, @Field("len") int len);

    /** Hot topics of the main page. */
    @FormUrlEncoded
    @POST("topic/g-hts")
    Observable<BaseModle<List<TopicGeneral>>> getTopicListMainPageGeneral(@Field("lguid") long lguid, @Field("gid") long gid, @Field("t") int t, @Field("len") int len, @Field("dtId") long cursor);

    /** Topic categories of a group. */
    @FormUrlEncoded
    @POST("cate/g-cates")
    Observable<BaseModle<List<TopicCates>>> getTopicCategories(@Field("gid") long gid);

    /** Whether posting with pictures needs a confirmed phone, for a group. */
    @FormUrlEncoded
    @POST("duiba/g-gp")
    Observable<BaseModle<SendPicIsValidationPhoneNo>> sendPicValidation(@Field("gid") int gid);

    /** Deletes a reply. */
    @FormUrlEncoded
    @POST("reply/delete")
    Observable<BaseModleNoinfo> fetchItem(@Field("rid") int replyId);

    /** Reports (tips off) a content of a given type. */
    @FormUrlEncoded
    @POST("user/complain")
    Observable<BaseModleNoinfo> fetchItemByType(@Field("tid") int contentId, @Field("t") int type);

    /** Deletes a topic. */
    @FormUrlEncoded
    @POST("/api/topic/delete")
    Observable<BaseModleNoinfo> fetchWords(@Field("tid") long topicId, @Field("qid") long questionId);

    /** Counts one listen of a voice topic. */
    @FormUrlEncoded
    @POST("share/update-listen")
    Observable<BaseModle<Integer>> reportListened(@Field("id") long audioId);

    /** Topic detail. */
    @FormUrlEncoded
    @POST("topic/g-t-d")
    Observable<BaseModle<TopicGeneralDetail>> getTopicDetailGeneral(@Field("uid") long userId, @Field("tid") long topicId, @Field("addView") int addView);

    /** Shared (special) topic detail. */
    @FormUrlEncoded
    @POST("share/g-t-d")
    Observable<BaseModle<TopicSpecialDetail>> getTopicDetailSpecial(@Field("uid") long userId, @Field("tid") long topicId, @Field("addView") int addView);

    /** Detail of a reply to a topic. */
    @FormUrlEncoded
    @POST("reply/g-r-d")
    Observable<BaseModle<TopicReplyDetailObject>> topicReplyDetailGeneral(@Field("uid") long userId, @Field("tid") long topicId, @Field("rid") long replyId, @Field("signtoken") String signtoken);

    /** Detail of a reply to a shared topic. */
    @FormUrlEncoded
    @POST("st-reply/g-r-d")
    Observable<BaseModle<TopicReplyDetailObject>> topicReplyDetailSpecial(@Field("uid") long userId, @Field("tid") long topicId, @Field("rid") long replyId, @Field("signtoken") String signtoken);

    /** Replies to a topic (text only). */
    @FormUrlEncoded
    @POST("reply/publish")
    Observable<BaseModleNoinfo> replyTopicGeneral(@Field("uid") long userId, @Field("tid") long topicId, @Field("at") int appType, @Field("frid") long replyId, @Field("ct") String content, @Field("s") int clientId, @Field("tno") int tiNo, @Field("stid") long tiId);

    @FormUrlEncoded
    @POST("reply/publish")
    Observable<BaseModleNoinfo> replyTopicGeneralPlain(@Field("uid") long userId, @Field("tid") long topicId, @Field("at") int appType, @Field("frid") long replyId, @Field("ct") String content, @Field("s") int clientId, @Field("tno") int tiNo, @Field("stid") long tiId);

    /** Replies to a shared topic (text only). */
    @FormUrlEncoded
    @POST("st-reply/publish")
    Observable<BaseModleNoinfo> replyTopicSpecial(@Field("uid") long userId, @Field("tid") long topicId, @Field("at") int appType, @Field("frid") long replyId, @Field("ct") String content, @Field("s") int clientId);

    @FormUrlEncoded
    @POST("st-reply/publish")
    Observable<BaseModleNoinfo> replyTopicSpecialPlain(@Field("uid") long userId, @Field("tid") long topicId, @Field("at") int appType, @Field("frid") long replyId, @Field("ct") String content, @Field("s") int clientId);

    @FormUrlEncoded
    @POST("reply/delete")
    Observable<BaseModleNoinfo> deleteTopicReplyGeneral(@Field("uid") long userId, @Field("rid") long replyId);

    @FormUrlEncoded
    @POST("st-reply/delete")
    Observable<BaseModleNoinfo> deleteTopicReplySpecial(@Field("uid") long userId, @Field("rid") long replyId);

    @FormUrlEncoded
    @POST("topic/collect")
    Observable<BaseModleNoinfo> collectTopic(@Field("uid") long userId, @Field("tid") long topicId);

    @FormUrlEncoded
    @POST("topic/cancel-collect")
    Observable<BaseModleNoinfo> cancelCollectTopic(@Field("uid") long userId, @Field("tid") long topicId);

    @FormUrlEncoded
    @POST("share/collect")
    Observable<BaseModleNoinfo> collectTopicSpecial(@Field("uid") long userId, @Field("tid") long topicId);

    @FormUrlEncoded
    @POST("share/cancel-collect")
    Observable<BaseModleNoinfo> cancelCollectTopicSpecial(@Field("uid") long userId, @Field("tid") long topicId);

    @FormUrlEncoded
    @POST("topic/praise")
    Observable<BaseModle<PraiseTopicResInfo>> praiseTopic(@Field("uid") long userId, @Field("tid") long topicId);

    @FormUrlEncoded
    @POST("topic/cancel-praise")
    Observable<BaseModle<PraiseTopicResInfo>> cancelPraiseTopic(@Field("uid") long userId, @Field("tid") long topicId);

    /** The user's count on a topic. */
    @FormUrlEncoded
    @POST("topic/count")
    Observable<BaseModle<Integer>> getTopicCount(@Field("uid") long userId, @Field("tid") long topicId);

    /** The topic's author accepts (rewards) it. */
    @FormUrlEncoded
    @POST("topic/reward")
    Observable<BaseModleNoinfo> rewardTopic(@Field("uid") long userId, @Field("tid") long topicId);

    /** Reports a topic or a reply (t = what is reported). */
    @FormUrlEncoded
    @POST("user/complain")
    Observable<BaseModleNoinfo> reportTopicOrReply(@Field("uid") long userId, @Field("t") int reportType, @Field("tid") long topicIdOrReplyId);
}
