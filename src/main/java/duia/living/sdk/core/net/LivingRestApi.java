package duia.living.sdk.core.net;

import com.evdanix.tool_core.net.BaseModel;

import java.util.List;
import java.util.Map;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.core.model.ShareContentEntity;
import duia.living.sdk.living.play.bean.EmojiVersionEntity;
import duia.living.sdk.living.play.bean.YHQDrawEntity;
import duia.living.sdk.living.play.bean.YHQInfoEntity;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The live room's REST calls: the SDK's resources on ServerUrls.getApiUrl(), share texts on the
 * default service, coupons on the class-room service (DevelopHelper.apiketangURL()).
 */
public interface LivingRestApi {

    /** Version and download path of the live room's emoji and gift pack. */
    @FormUrlEncoded
    @POST("living/getGiftAndEmojiVersion")
    Observable<BaseModel<EmojiVersionEntity>> getGiftAndEmojiVersion(@Field("type") int type);

    /** The emojis and gifts of the pack: key, name and image of each. */
    @FormUrlEncoded
    @POST("living/getGiftAndEmojiInfo")
    Observable<BaseModel<List<ChatResourceManager.EmojiInfoEntity>>> getGiftAndEmojiInfo(@Field("type") int type);

    /** Words the chat must not show; type 0 open classes, 1 paid live classes. */
    @FormUrlEncoded
    @POST("living/getChatSensitive")
    Observable<BaseModel<List<String>>> getLivingChatSensitive(@Field("type") int type);

    /** Share title, text and link of a share business (shareTypeId) for the app. */
    @FormUrlEncoded
    @POST("living/getShareContent")
    Observable<duia.living.sdk.core.net.BaseModel<ShareContentEntity>> getShareContent(@Field("appType") int appType,
                                                                                        @Field("shareTypeId") int shareTypeId);

    /** Draws a coupon in a live class; drawType 1 coupon, 2 data, 3 course. */
    @FormUrlEncoded
    @POST("living/drawCoupon")
    Observable<duia.living.sdk.core.net.BaseModel<YHQDrawEntity>> getLivingYHQDraw(@Field("courseId") int courseId,
                                                                                    @Field("drawType") int drawType,
                                                                                    @Field("skuId") int skuId);

    /** How many coupons are left in a live class; type as for getLivingYHQDraw. */
    @FormUrlEncoded
    @POST("living/couponNum")
    Observable<duia.living.sdk.core.net.BaseModel<YHQInfoEntity>> getLivingYHQNum(@Field("skuId") int skuId,
                                                                                   @Field("type") int type,
                                                                                   @Field("courseId") int courseId);

    /** The user's ratings of the class's lessons. */
    @FormUrlEncoded
    @POST("classes/getClassCourseGrade")
    Observable<BaseModel<List<duia.living.sdk.core.model.LivingScoreResultEntity>>> getClassCourseGrade(@Field("classId") int classId,
                                                                                                     @Field("studentId") int studentId);

    /** Rates a lesson and its teacher. */
    @FormUrlEncoded
    @POST("classes/classCourseGrade")
    Observable<BaseModel<String>> classCourseGrade(@Field("lessonId") int lessonId, @Field("classId") int classId,
                                                   @Field("studentId") int studentId, @Field("teacherId") int teacherId,
                                                   @Field("chatId") int chatId, @Field("level") int level,
                                                   @Field("skill") String skill, @Field("evaluation") String evaluation);

    /** Chat record of a Gensee replay (room and replay id). */
    @FormUrlEncoded
    @POST("living/getGenseeChatData")
    Observable<BaseModel<duia.living.sdk.record.chat.entity.GenseeChatMessage>> getGenseeChatData(@Field("roomId") String roomId,
                                                                                                  @Field("vodId") String vodId);

    /** Who got how much of a red packet (red packet server, ServerUrls.getRpUrl()). */
    @FormUrlEncoded
    @POST("redpacket/getRecordDetail")
    Observable<LivingBaseModel<java.util.ArrayList<duia.living.sdk.core.model.RedpacketRecordDetailEntity>>> getRecordDetail(
            @Field("redpacketRecordId") String redpacketRecordId, @Field("extra") String extra);

    /** The state of a room's red packet. */
    @FormUrlEncoded
    @POST("redpacket/getRedpacketStatus")
    Observable<LivingBaseModel<duia.living.sdk.core.model.RedpacketStatusEntity>> getRedpacketStatus(@Field("roomId") String roomId);

    /** Grabs a red packet for the user. */
    @FormUrlEncoded
    @POST("redpacket/receiveRedpack")
    Observable<LivingBaseModel<duia.living.sdk.core.model.RedpacketReceiveEntity>> getReceiveRedpack(@Field("userName") String userName,
                                                                                                    @Field("userId") long userId,
                                                                                                    @Field("token") String token,
                                                                                                    @Field("type") int type,
                                                                                                    @Field("count") int count,
                                                                                                    @Field("content") String content,
                                                                                                    @Field("extra") String extra);

    /** Sends the answer to a practice of a replay (chosen and offered option indexes) and returns its answer statistics. */
    @FormUrlEncoded
    @POST("living/submitVodPractice")
    Observable<duia.living.sdk.core.net.BaseModel<duia.living.sdk.core.model.VodSTKInfoEntity>> submitVodPractice(@Field("liveId") String liveId,
                                                                                                                @Field("practiceId") String practiceId,
                                                                                                                @Field("type") int type,
                                                                                                                @Field("userId") int userId,
                                                                                                                @Field("answers") String answers,
                                                                                                                @Field("options") String options);

    /** The in-class quiz paper of a lesson (class-room service): content kind, class, course and lesson. */
    @FormUrlEncoded
    @POST("quizzes/getQuizzes")
    Observable<duia.living.sdk.core.net.BaseModel<duia.living.sdk.core.model.QuizzesEntity>> getQuizzes(@Field("contentType") int contentType,
                                                                                                          @Field("classId") int classId,
                                                                                                          @Field("courseId") int courseId,
                                                                                                          @Field("liveId") int liveId);

    /** Quiz settings (switches and answer times) of a sku / quiz kind / mode / class. */
    @FormUrlEncoded
    @POST("quizzes/getQuizzesConfig")
    Observable<duia.living.sdk.core.net.BaseModel<duia.living.sdk.core.model.LivingQuizConfigEntity>> getQuizzesConfig(@Field("skuId") int skuId,
                                                                                                                        @Field("quizType") int quizType,
                                                                                                                        @Field("quizMode") int quizMode,
                                                                                                                        @Field("classId") int classId);

    /** Questions of a quiz paper (question-bank service); params a = paper, b = kind_course, d = device. */
    @FormUrlEncoded
    @POST("paper/getQuestionList")
    Observable<duia.living.sdk.core.net.anytimeclassroomexamination.BaseACEModel<duia.living.sdk.core.model.LivingPaper<duia.living.sdk.core.model.LivingTitleGroup>>> getQuestionList(
            @retrofit2.http.Query("t") String timestamp, @retrofit2.http.FieldMap Map<String, ?> params);

    /** Report of a user's answers to a quiz paper. */
    @FormUrlEncoded
    @POST("paper/getreport")
    Observable<duia.living.sdk.core.net.anytimeclassroomexamination.BaseACEModel<com.evdanix.qbankbase.bean.TitlesReport>> getreport(@Field("wuid") int wuid,
                                                                                                                                    @Field("paperId") String paperId,
                                                                                                                                    @Field("weekId") int weekId,
                                                                                                                                    @Field("time") long time);

    /** Sends the answers to a quiz paper and returns the marked paper. */
    @POST("paper/submitsnouser")
    Observable<duia.living.sdk.core.net.anytimeclassroomexamination.BaseACEModel<duia.living.sdk.core.model.LivingPaper<duia.living.sdk.core.model.LivingTitleGroup>>> submitsnouser(
            @retrofit2.http.Body duia.living.sdk.core.model.LivingSubmitAnswer answer);

    /**
     * Settings of a live room (type 1) or a replay (type 2) of the sku: the functions its bottom
     * menu offers and its consult settings. The path is named after the call (it is not in the tree).
     */
    @FormUrlEncoded
    @POST("living/getAppLiveConfigs")
    Observable<duia.living.sdk.core.net.BaseModel<duia.living.sdk.core.model.LivingConfigEntity>> getAppLiveConfigs(@Field("skuId") int skuId,
                                                                                                             @Field("type") int type);
}
