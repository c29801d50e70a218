/*
 * Declares Retrofit form-encoded POST calls for topics, replies, shared and special topics,
 * favourites, reports, labels, categories and goods; each returns an RxJava Observable that sends
 * its request only when subscribed. Calls that only perform an action answer with BaseModleNoinfo,
 * while fetches wrap their payload in BaseModle. Several methods share an endpoint and differ only
 * in the filter field they add: topic/search takes lid, eid, cid, topic or st, and the publish
 * calls add tno and stid only in their longer forms. Paths beginning with "/api/" resolve from the
 * host root under Retrofit's rules, and the rest resolve relative to the base URL.
 */
package app.forum.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicIsValidationPhoneNo
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 帖子相关 api
 */
interface TopicApi {

    /**
     * Companion members are reached as TopicApi.NAME without an instance. The var entries have
     * private setters, so code outside this interface can read them but not reassign them, while
     * the val entries keep their initial values. No request method here refers to them, so a
     * caller that needs one of these numbers passes it as an argument itself.
     */
    companion object {
        /**
         * Starts at 1, not 0, so read the value rather than the name. It is an Int, like the Int
         * form fields such as t and s.
         */
        var CODE_ZERO: Int = 1
            private set
        /**
         * Holds 0 even though its name suggests 1. It is a val, so it stays 0 for the whole run.
         */
        val CODE_ONE: Int = 0
        /**
         * Starts at 2, which matches its name, and shares that value with CODE_TWO_ALT.
         */
        var CODE_TWO: Int = 2
            private set
        /**
         * The only Long entry here, holding 0L rather than the 2 its name suggests. Being a Long,
         * it can be passed straight to Long parameters such as mid or dtId without conversion,
         * unlike the Int entries.
         */
        val PAGE_TWO: Long = 0L
        /**
         * Starts equal to CODE_TWO at 2, but the two are separate properties, so reassigning one
         * leaves the other unchanged.
         */
        var CODE_TWO_ALT: Int = 2
            private set
        /**
         * Starts at 1, the same initial value as CODE_ZERO. The two differ only in name until one
         * of them is reassigned.
         */
        var CODE_ONE_ALT: Int = 1
            private set
        /**
         * Holds 0 like CODE_ONE. Both are vals, so both stay 0.
         */
        val CODE_ZERO_ALT: Int = 0
        /**
         * Starts at 3, the largest value here. The Int entries span 0 to 3, and 0, 1 and 2 are
         * each held by two names.
         */
        var CODE_THREE: Int = 3
            private set
    }

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("user/g-u")
    fun getUserIntegral(@Field("uid") userId: Long): Observable<BaseModle<UserIntegral>>

    /**
     * 分享赞
     */
    @FormUrlEncoded
    @POST("share/praise")
    fun praiseShare(@Field("uid") userId: Long, @Field("tid") topicId: Long): Observable<BaseModle<PraiseTopicResInfo>>

    /**
     * 分享-搜索
     */
    @FormUrlEncoded
    @POST("share/search")
    fun searchShared(@Field("lguid") userId: Long, @Field("gid") groupId: Long, @Field("t") type: Int, @Field("topic") topicKeyword: String, @Field("idx") pageIndex: Int, @Field("len") lenght: Int): Observable<BaseModle<MutableList<TopicSpecial>>>


    /**
     * 搜索帖子 根据label
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun searchTopicsByLabel(@Field("lguid") userId: Long, @Field("t") type: Int, @Field("gid") groupId: Long, @Field("lid") labelId: Long, @Field("idx") pageIndex: Int, @Field("len") lengh: Int): Observable<BaseModle<MutableList<TopicGeneral>>>

    /**
     * 搜索帖子（根据例题）
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun searchTopicsByExample(@Field("lguid") userId: Long, @Field("t") type: Int, @Field("gid") groupId: Long, @Field("eid") exampleId: Long, @Field("idx") pageIndex: Int, @Field("len") lengh: Int): Observable<BaseModle<MutableList<TopicGeneral>>>

    /**
     * 搜索帖子（根据自定义类型）
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun searchTopicsByCategory(@Field("lguid") userId: Long, @Field("t") type: Int, @Field("gid") groupId: Long, @Field("cid") categoryId: Long, @Field("idx") pageIndex: Int, @Field("len") lengh: Int): Observable<BaseModle<MutableList<TopicGeneral>>>

    /**
     * 搜索帖子
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun searchTopics(@Field("lguid") userId: Long, @Field("t") type: Int, @Field("gid") groupId: Long, @Field("topic") topicKeyword: String?, @Field("idx") pageIndex: Int, @Field("len") lengh: Int): Observable<BaseModle<MutableList<TopicGeneral>>>

    /**
     * 搜索帖子（根据专题）
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun searchTopicsBySpecial(@Field("lguid") userId: Long, @Field("t") type: Int, @Field("gid") groupId: Long, @Field("st") specialType: Long, @Field("idx") pageIndex: Int, @Field("len") lengh: Int): Observable<BaseModle<MutableList<TopicGeneral>>>

    /**
     * 问答列表接口 lguid	当前操作用户 gid	组id
     */
    @FormUrlEncoded
    @POST("topic/g-ques-list")
    fun getGroupQuestionTopics(@Field("lguid") userId: Long, @Field("gid") groupId: Long, @Field("mid") lastMinTopicId: Long, @Field("len") lenght: Int): Observable<BaseModle<MutableList<TopicGeneral>>>


    /**
     * 问答列表接口 lguid	当前操作用户 gid	组id s	排序类型
     */
    @FormUrlEncoded
    @POST("topic/g-ques-list")
    fun getQuestionTopics(@Field("lguid") userId: Long, @Field("gid") groupId: Long, @Field("mid") lastMinTopicId: Long, @Field("len") lenght: Int, @Field("s") type: Int): Observable<BaseModle<MutableList<TopicGeneral>>>

    /**
     * 帖子详情接口
     */
    @FormUrlEncoded
    @POST("topic/g-t-d")
    fun getTopicDetail(@Field("uid") userId: Long, @Field("tid") topicId: Long,
                       @Field("addView") addView: Int): Observable<BaseModle<TopicGeneralDetail>>

    /**
     * 获取别人回复我的回复消息
     */
    @FormUrlEncoded
    @POST("reply/f-m-replys")
    fun getReplyToMe(@Field("uid") willSelectedUserId: Long, @Field("mid") lastMinTopicId: Long, @Field("len") lenght: Int,
                     @Field("appType") appType: Int): Observable<BaseModle<MutableList<TopicGeneralRelyMe>>>

    /**
     * 获取新的回复数
     */
    @FormUrlEncoded
    @POST("/api/reply/c-n-r")
    fun getNewReplyCount(@Field("uid") uid: Long): Observable<BaseModle<String>>

    /**
     * 回复帖子
     */
    @FormUrlEncoded
    @POST("reply/publish")
    fun publishReply(@Field("uid") userId: Long, @Field("tid") topicId: Long, @Field("at") appType: Int, @Field("frid") replyId: Long, @Field("ct") content: String, @Field("s") clintId: Int, @Field("tno") everyDayPriseTiNo: Int, @Field("stid") everyDayPriseTiId: Long): Observable<BaseModleNoinfo>

    /**
     * 回复帖子
     */
    @FormUrlEncoded
    @POST("reply/publish")
    fun publishReplyBasic(@Field("uid") userId: Long, @Field("tid") topicId: Long, @Field("at") appType: Int, @Field("frid") replyId: Long, @Field("ct") content: String, @Field("s") clintId: Int): Observable<BaseModleNoinfo>

    /**
     * 回复删除
     */
    @FormUrlEncoded
    @POST("reply/delete")
    fun deleteReply(@Field("uid") userId: Long, @Field("rid") replyId: Long): Observable<BaseModleNoinfo>

    /**
     * 获取回复详情
     */
    @FormUrlEncoded
    @POST("reply/g-r-d")
    fun getReplyDetail(@Field("rid") replyId: Long, @Field("tid") topicId: Long, @Field("uid") userId: Long, @Field("signtoken") signtoken: String): Observable<BaseModle<TopicReplyDetailObject>>

    /**
     * 删除消息
     */
    @FormUrlEncoded
    @POST("reply/red")
    fun markReplyRead(@Field("uid") userId: Long, @Field("rid") replyId: Long): Observable<BaseModleNoinfo>

    /**
     * 发帖权限
     */
    @FormUrlEncoded
    @POST("duiba/g-gp")
    fun getGroupInfo(@Field("gid") groupId: Int): Observable<BaseModle<SendPicIsValidationPhoneNo>>

    /**
     * 帖子赞
     */
    @FormUrlEncoded
    @POST("topic/praise")
    fun praiseTopic(@Field("uid") userId: Long, @Field("tid") topicId: Long): Observable<BaseModle<PraiseTopicResInfo>>

    /**
     * 删除帖子
     */
    @FormUrlEncoded
    @POST("/api/topic/delete")
    fun deleteTopic(@Field("uid") uid: Long,
                    @Field("tid") tid: Long): Observable<BaseModleNoinfo>

    /**
     * 举报帖子或回复
     */
    @FormUrlEncoded
    @POST("user/complain")
    fun reportTopicOrReply(@Field("uid") userId: Long, @Field("t") reportType: Int, @Field("tid") topicIdOrReplyId: Long): Observable<BaseModleNoinfo>


    /**
     * 帖子列表接口 lguid	当前操作用户 gid	组id
     */
    @FormUrlEncoded
    @POST("topic/g-t-list")
    fun getTopicList(@Field("lguid") userId: Long, @Field("gid") groupId: Long, @Field("mid") lastMinTopicId: Long, @Field("len") lenght: Int, @Field("t") type: Int, @Field("mmid") lastInsertTopicmmId: Long, @Field("dtId") shaizhengId: Long): Observable<BaseModle<MutableList<TopicGeneral>>>


    //热门帖子列表
    @FormUrlEncoded
    @POST("topic/g-hts")
    fun getHotTopics(@Field("lguid") userId: Long, @Field("gid") groupId: Long, @Field("idx") pageIndex: Int, @Field("len") lenght: Int, @Field("dtId") shaizhengId: Long): Observable<BaseModle<MutableList<TopicGeneral>>>

    //置顶帖子列表
    @FormUrlEncoded
    @POST("topic/top-list")
    fun getTopTopics(@Field("lguid") lguid: Long, @Field("gid") gid: Long): Observable<BaseModle<MutableList<TopicGeneralTop3>>>


    //帖子收藏
    @FormUrlEncoded
    @POST("topic/collect")
    fun collectTopic(@Field("uid") userId: Long, @Field("tid") topicId: Long): Observable<BaseModleNoinfo>

    //帖子取消收藏
    @FormUrlEncoded
    @POST("topic/cancel-collect")
    fun cancelTopicCollect(@Field("uid") userId: Long, @Field("tid") topicId: Long): Observable<BaseModleNoinfo>

    /* 获取收藏的帖子列表 */
    @FormUrlEncoded
    @POST("topic/g-c-list")
    fun getCollectedTopics(@Field("lguid") lguid: Long, @Field("gid") gid: Long, @Field("mid") lastMinTopicId: Long, @Field("len") lenght: Int): Observable<BaseModle<MutableList<TopicGeneral>>>

    /* 获取别人收藏的帖子列表 */
    @FormUrlEncoded
    @POST("topic/c-ts")
    fun getCollectedTopicsByUser(@Field("uid") willSelectedUserId: Long, @Field("lguid") loginUserId: Long, @Field("mid") lastMinCollect: Long, @Field("len") lenght: Int): Observable<BaseModle<MutableList<TopicGeneral>>>

    //获取所有自定义分类
    @FormUrlEncoded
    @POST("cate/g-cates")
    fun getCategories(@Field("gid") gid: Long): Observable<BaseModle<MutableList<TopicCates>>>

    //获取所有标签
    @FormUrlEncoded
    @POST("label/g-lbs")
    fun getLabels(@Field("gid") groupId: Long): Observable<BaseModle<MutableList<LabelLunTanHomeSearch>>>

    //获取分享帖
    @FormUrlEncoded
    @POST("share/gs-t")
    fun getSharedTopicList(@Field("lguid") userId: Long, @Field("gid") groupId: Long, @Field("t") type: Int, @Field("mid") lastMinTopicId: Long, @Field("len") lenght: Int): Observable<BaseModle<MutableList<TopicSpecial>>>

    //    分享-判断是否加入
    @FormUrlEncoded
    @POST("share/j-at")
    fun getSharedTopicFlag(@Field("uid") userId: Long, @Field("tid") topicId: Long): Observable<BaseModle<Int>>

    //    分享-帖子详情
    @FormUrlEncoded
    @POST("share/g-t-d")
    fun getSharedTopicDetail(@Field("uid") userId: Long, @Field("tid") topicId: Long, @Field("addView") addView: Int): Observable<BaseModle<TopicSpecialDetail>>

    //    分享-听课加1
    @FormUrlEncoded
    @POST("share/update-listen")
    fun updateListenCount(@Field("id") topicId: Long): Observable<BaseModle<Int>>

    //    分享-赠送礼物
    @FormUrlEncoded
    @POST("share/ds")
    fun giveGiftToSharedTopic(@Field("uid") userId: Long, @Field("tid") topicId: Long, @Field("gid") goodsId: Long): Observable<BaseModle<Int>>

    //    分享-热帖
    @FormUrlEncoded
    @POST("share/g-s-h")
    fun getSharedHotTopics(@Field("lguid") userId: Long, @Field("gid") groupId: Long): Observable<BaseModle<MutableList<TopicSpecial>>>

    //    分享-参与的帖子
    @FormUrlEncoded
    @POST("share/g-j-st")
    fun getJoinedSharedTopics(@Field("uid") willSelectedUserId: Long, @Field("mid") lastMinTopicId: Long, @Field("len") lenght: Int): Observable<BaseModle<MutableList<TopicSpecial>>>

    //    获取别人发布的帖子
    @FormUrlEncoded
    @POST("topic/m-ts")
    fun getUserTopics(@Field("uid") willSelectedUserId: Long, @Field("lguid") currentLoginedUserId: Long, @Field("mid") lastMinTopicId: Long, @Field("len") lenght: Int, @Field("appType") appType: Int): Observable<BaseModle<MutableList<TopicGeneral>>>

    //    分享帖-取消收藏
    @FormUrlEncoded
    @POST("share/cancel-collect")
    fun cancelShareCollect(@Field("uid") userId: Long, @Field("tid") topicId: Long): Observable<BaseModleNoinfo>

    //    分享帖-收藏
    @FormUrlEncoded
    @POST("share/collect")
    fun collectShare(@Field("uid") userId: Long, @Field("tid") topicId: Long): Observable<BaseModleNoinfo>

    //    分享帖-获取收藏
    @FormUrlEncoded
    @POST("share/c-ts")
    fun getCollectedSharedTopics(@Field("uid") willSelectedUserId: Long, @Field("lguid") loginUserId: Long, @Field("t") type: Int, @Field("mid") lastMinCollectId: Long, @Field("len") lenght: Int): Observable<BaseModle<MutableList<TopicSpecial>>>


    //    获取专题回复详情
    @FormUrlEncoded
    @POST("st-reply/g-r-d")
    fun getSpecialReplyDetail(@Field("rid") replyId: Long, @Field("tid") topicId: Long, @Field("uid") userId: Long, @Field("signtoken") signtoken: String): Observable<BaseModle<TopicReplyDetailObject>>

    //    专题回复
    @FormUrlEncoded
    @POST("st-reply/publish")
    fun publishSpecialReplyDaily(@Field("uid") userId: Long, @Field("tid") topicId: Long, @Field("at") appType: Int, @Field("frid") replyId: Long, @Field("ct") content: String, @Field("s") clintId: Int, @Field("tno") everyDayPriseTiNo: Int, @Field("stid") everyDayPriseTiId: Long): Observable<BaseModleNoinfo>

    //    专题回复
    @FormUrlEncoded
    @POST("st-reply/publish")
    fun publishSpecialReplyBasic(@Field("uid") userId: Long, @Field("tid") topicId: Long, @Field("at") appType: Int, @Field("frid") replyId: Long, @Field("ct") content: String, @Field("s") clintId: Int): Observable<BaseModleNoinfo>

    //    专题回复删除
    @FormUrlEncoded
    @POST("st-reply/delete")
    fun deleteSpecialReply(@Field("uid") userId: Long, @Field("rid") replyId: Long): Observable<BaseModleNoinfo>

    //删除回复状态（小红点）
    @FormUrlEncoded
    @POST("/api/reply/del-sms")
    fun deleteReplySms(@Field("uid") uid: Int,
                       @Field("rid") rid: Int): Observable<BaseModleNoinfo>


    //清空未读回复提醒
    @FormUrlEncoded
    @POST("/api/reply/del-all-sms")
    fun deleteAllReplyNotices(@Field("uid") uid: Int): Observable<BaseModleNoinfo>

    /* 积分商城获取数据 */
    @FormUrlEncoded
    @POST("goods/g-list")
    fun getGoodsList(@Field("uid") userId: Long, @Field("t") goodsType: Int, @Field("mid") minId: Long, @Field("len") goodsLenght: Int): Observable<BaseModle<MutableList<GoodsDetail>>>

    /** Whether the user bought the sku: resInfo is the number of purchases ("0" or empty: none). */
    @FormUrlEncoded
    @POST("user/buy-state")
    fun getBuyState(@Field("skuId") skuId: Int): Observable<BaseModle<String>>
}
