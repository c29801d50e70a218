package app.community.api;

import com.evdanix.community.entity.ADBean;
import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.entity.CommunityClassShortInfo;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.cyleria.entity.NoticeBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.community.entity.DorroTorBean;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit declarations for community requests. Every call is a form or multipart POST, and every
 * result is wrapped in BaseModel inside the reactive type Observable, so nothing is sent until that
 * result is subscribed to.
 */
public interface CommunityService {
   //获取班级贴子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/getHomePageTopics")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         getHomePageTopics(@Field("minTopicId") long minTopicId, @Field("pageSize") int pageSize,
         @Field("bbsId") long bbsId, @Field("bbsCateId") long bbsCateId,
         @Field("uid") long uid, @Field("ut") int ut);

   //获取班级老师帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/getTeacherTopics")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         getTeacherTopicsInCate(@Field("minTopicId") long minTopicId, @Field("pageSize") int pageSize,
         @Field("bbsId") long bbsId, @Field("bbsCateId") long bbsCateId,
         @Field("uid") long uid, @Field("ut") int ut);

   //获取班级置顶帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/getTopTopics")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         getTopTopicsInCate(@Field("bbsId") long bbsId, @Field("bbsCateId") long bbsCateId,
         @Field("uid") long uid, @Field("ut") int ut);

   //获取班级问答帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/findAnswerTopic")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         findAnswerTopicsInCate(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize,
         @Field("bbsId") long bbsId, @Field("bbsCateId") long bbsCateId,
         @Field("uid") long uid, @Field("ut") int ut);

   //获取班级提问帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/findQuestionTopic")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         findQuestionTopics(@Field("minTopicId") long minTopicId, @Field("pageSize") int pageSize,
         @Field("bbsId") long bbsId, @Field("bbsCateId") long bbsCateId,
         @Field("uid") long uid, @Field("ut") int ut);

   //获取班级热门帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/searchTopicByViewNum")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         searchTopicsByViewNumInCate(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize,
         @Field("bbsId") long bbsId, @Field("bbsCateId") long bbsCateId,
         @Field("uid") long uid, @Field("ut") int ut);

   //获取顶级班级帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/getHomePageTopics")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         getHomePageTopicsNoCate(@Field("minTopicId") long minTopicId, @Field("pageSize") int pageSize,
         @Field("bbsId") long bbsId,
         @Field("uid") long uid, @Field("ut") int ut);

   //获取顶级班级老师帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/getTeacherTopics")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         getTeacherTopics(@Field("minTopicId") long minTopicId, @Field("pageSize") int pageSize,
         @Field("bbsId") long bbsId, @Field("uid") long uid, @Field("ut") int ut);

   //获取顶级班级置顶帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/getTopTopics")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         getTopTopics(@Field("bbsId") long bbsId, @Field("uid") long uid, @Field("ut") int ut);

   //获取顶级班级热门帖子无限滚动
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/searchTopicByViewNum")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         searchTopicsByViewNum(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize,
         @Field("bbsId") long bbsId, @Field("uid") long uid, @Field("ut") int ut);

   //获取顶级班级提问帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/findQuestionTopic")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         findQuestionTopicsNoCate(@Field("minTopicId") long minTopicId, @Field("pageSize") int pageSize,
         @Field("bbsId") long bbsId, @Field("uid") long uid, @Field("ut") int ut);

   //获取顶级班级问答帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/findAnswerTopic")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         findAnswerTopics(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize,
         @Field("bbsId") long bbsId, @Field("uid") long uid, @Field("ut") int ut);

   //获取班级分类
   @FormUrlEncoded
   @POST("duiaBbs/classBbsChild/g-bbs-childs")
   Observable < BaseModel < List < ChildsbbsInfoBean >>> getChildBbs(@Field("bbsId") long bbsId,
         @Field("uid") long uid, @Field("ut") int ut);

   //获取顶级班级
   @FormUrlEncoded
   @POST("duiaBbs/classBbs/gt-cls-bbs")
   Observable < BaseModel < ClassbbsInfoBean >> getClassBbs(@Field("classId") long classId,
         @Field("uid") long uid, @Field("ut") int ut);

   //获取通知
   @FormUrlEncoded
   @POST("duiaBbs/classBbsNotice/f-n-n")
   Observable < BaseModel < NoticeBean >> getNotice(@Field("s") int s, @Field("ct") long ct,
         @Field("ci") long ci, @Field("uid") long uid);

   //获取班级广告
   @FormUrlEncoded
   @POST("duiaBbs/classBbsAd/g-ad")
   Observable < BaseModel < ADBean >> getAd(@Field("s") int s, @Field("type") int type,
         @Field("ct") long ct, @Field("ci") long ci);

   //获取班级信息
   @FormUrlEncoded
   @POST("classes/shortInfo")
   Observable < BaseModel < CommunityClassShortInfo >>
         getClassShortInfo(@Field("userId") int userId, @Field("studentId") long studentId,
         @Field("classStudentId") long classStudentId);

   //更新通知状态
   @FormUrlEncoded
   @POST("duiaBbs/classBbsNotice/n-a")
   Observable < BaseModel < String >> updateNoticeStatus(@Field("uid") long uid, @Field("a") int a,
         @Field("nid") long nid,
         @Field("ci") long ci);

   //删除帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/delete")
   Observable < BaseModel < String >> deleteTopic(@Field("tid") long tid, @Field("uid") long uid,
         @Field("ut") int ut);

   //收藏帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopicCollect/collect")
   Observable < BaseModel < String >> collectTopic(@Field("tid") long tid, @Field("uid") long uid,
         @Field("ut") int ut);

   //取消收藏帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopicCollect/cancel")
   Observable < BaseModel < String >> cancelCollectTopic(@Field("tid") long tid,
         @Field("uid") long uid, @Field("ut") int ut);

   //点赞帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopicPraise/praise")
   Observable < BaseModel < String >> praiseTopic(@Field("tid") long tid, @Field("uid") long uid,
         @Field("ut") int ut);

   //获取用户收藏帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopicCollect/m-c-list")
   Observable < BaseModel < List < CollectBean >>> getCollects(@Field("idx") int idx, @Field("ln") int ln,
         @Field("uid") long uid,
         @Field("ut") int ut);

   //获取帖子详情
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/f-t-d")
   Observable < BaseModel < HomePageTopicsBean >>
         getTopicDetail(@Field("tid") long tid, @Field("uid") long uid, @Field("ut") int ut);

   //获取我发布的帖子
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/getMyTopics")
   Observable < BaseModel < List < MyPostBean >>>
         getMyTopics(@Field("minTopicId") long minTopicId, @Field("pageSize") int pageSize,
         @Field("userId") long userId, @Field("ut") int ut, @Field("type") int type);

   //屏蔽评论
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/forbiddenDiscuss")
   Observable < BaseModel < String >> forbidDiscuss(@Field("topicId") long topicId,
         @Field("uid") long uid, @Field("ut") int ut);

   //开启评论
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/openDiscuss")
   Observable < BaseModel < String >> openDiscuss(@Field("topicId") long topicId,
         @Field("uid") long uid, @Field("ut") int ut);

   //获取我的评论
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopicReply/g-m-replys")
   Observable < BaseModel < List < MyReplyBean >>>
         getMyReplies(@Field("minReplyId") long minReplyId, @Field("uid") long uid,
         @Field("pageSize") int pageSize, @Field("ut") int ut);

   //获取评论我的
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopicReply/g-replys-fm")
   Observable < BaseModel < List < DorroTorBean >>>
         getDorroTorList(@Field("minReplyId") long minReplyId, @Field("uid") long uid,
         @Field("pageSize") int pageSize, @Field("ut") int ut);

   //发表评论
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopicReply/publishReply")
   Observable < BaseModel < String >>
         publishReply(@Field("topicId") long topicId, @Field("replyId") long replyId,
         @Field("replyUserId") long replyUserId, @Field("replyUserType") int replyUserType,
         @Field("source") String source,
         @Field("content") String content, @Field("bid") long bid);

   //追问
   @FormUrlEncoded
   @POST("duiaBbs/bbsSameQuestion/ask")
   Observable < BaseModel < Integer >>
         askSameQuestion(@Field("topicId") long topicId, @Field("userId") long userId,
         @Field("bid") long bid, @Field("ut") int ut);

   //我发起的追问
   @FormUrlEncoded
   @POST("duiaBbs/bbsSameQuestion/m-s-q")
   Observable < BaseModel < List < MySameQuestionBean >>>
         getMySameQuestions(@Field("mid") long mid, @Field("uid") long uid,
         @Field("pageSize") int pageSize);

   //问答帖详情
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/g-t-ques")
   Observable < BaseModel < List < QuestionTieBean >>>
         getQuestionTies(@Field("teid") long teid, @Field("s") int s,
         @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

   //在所属的论坛中问答帖详情
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/g-t-ques")
   Observable < BaseModel < List < QuestionTieBean >>>
         getQuestionTiesInBbs(@Field("teid") long teid, @Field("s") int s,
         @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize,
         @Field("bbsId") int bbsId);

   //提出问题
   @Multipart
   @POST("duiaBbs/bbsQuestionAnswer/publishQuestion")
   Observable < BaseModel < String >>
         publishQuestion(@PartMap() Map < String, RequestBody > params,
         @Part List < MultipartBody.Part > parts);

   //回复问题
   @Multipart
   @POST("duiaBbs/bbsQuestionAnswer/publishAnswer")
   Observable < BaseModel < String >>
         publishAnswer(@PartMap() Map < String, RequestBody > params,
         @Part List < MultipartBody.Part > parts);

   //回复修改
   @Multipart
   @POST("duiaBbs/bbsQuestionAnswer/upd-q-r")
   Observable < BaseModel < String >>
         updateQuestionReply(@PartMap() Map < String, RequestBody > params,
         @Part List < MultipartBody.Part > parts);

   //帖子修改
   @Multipart
   @POST("duiaBbs/bbsTopic/upd-t")
   Observable < BaseModel < String >>
         updateTopic(@PartMap() Map < String, RequestBody > params,
         @Part List < MultipartBody.Part > parts);

   //发帖
   @Multipart
   @POST("duiaBbs/bbsTopic/publishTopic")
   Observable < BaseModel < String >>
         publishTopic(@PartMap() Map < String, RequestBody > params,
         @Part List < MultipartBody.Part > parts);

   //删除回复
   @FormUrlEncoded
   @POST("duiaBbs/bbsQuestionAnswer/del")
   Observable < BaseModel < String >>
         deleteAnswer(@Field("bid") long bid, @Field("rid") long rid, @Field("uid") long uid,
         @Field("ut") int ut);

   //所有回复
   @FormUrlEncoded
   @POST("duiaBbs/classBbsManager/c-ques")
   Observable < BaseModel < List < AllAnswerBean >>>
         getAllAnswers(@Field("s") int s, @Field("uid") long uid, @Field("idx") long idx,
         @Field("ln") int ln);

   //按类型和标签的帖子（解答）
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/getTopicList")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         getTopicList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize,
         @Field("topicType") long topicType, @Field("labelId") long labelId,
         @Field("isShowMember") int isShowMember);

   //某一试卷下按类型和标签的帖子（解答）
   @FormUrlEncoded
   @POST("duiaBbs/bbsTopic/getPaperTopicList")
   Observable < BaseModel < List < HomePageTopicsBean >>>
         getPaperTopicList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize,
         @Field("topicType") long topicType, @Field("paperId") long paperId,
         @Field("labelId") long labelId, @Field("isShowMember") int isShowMember);
}
