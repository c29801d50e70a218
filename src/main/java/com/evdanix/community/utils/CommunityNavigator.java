/*
 * Launcher for the community screens. Each method builds an explicit Intent for one activity,
 * copies its arguments into named extras and starts it with FLAG_ACTIVITY_NEW_TASK, so callers may
 * pass any Context, not only an Activity. Variants of one screen are chosen by an integer extra
 * such as questionType, answerType, postType or type. The receiving activity must read each extra
 * under these exact keys and with these value types. Callers go through the lazily created shared
 * instance, which holds no other state. The two static helpers do not start anything; they build
 * login-free web URLs from ids.
 */
package com.evdanix.community.utils;

import android.content.Context;
import android.content.Intent;

import com.evdanix.community.ui.answer.view.AnswerActitivty;
import com.evdanix.community.ui.choice.view.ChoicePasteActivity;
import com.evdanix.community.ui.detail.view.PasteDetailActivity;
import com.evdanix.community.ui.detail.view.ReplyDetailActivity;
import com.evdanix.community.ui.home.view.CommunityHomeActivity;
import com.evdanix.community.ui.post.view.PostActivity;
import com.evdanix.community.ui.queanswer.view.QuestionAnswerActivity;
import com.evdanix.community.ui.question.view.QuestionActvity;
import com.evdanix.community.ui.replay.view.ReplyActivity;
import com.evdanix.community.ui.solution.view.SolutionActivity;
import com.evdanix.community.ui.sub.view.SubForumHomeActivity;
import com.evdanix.community.ui.watch.view.TheyWatchActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import bbs.luntan.utils.LunTanAppUtils;
import pay.freelogin.NewWapLoginUrlUtil;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

@NBSInstrumented
public class CommunityNavigator {

    /**
     * Created on the first getInstance call and then kept in this static field. The class has no
     * other fields, so every caller gets the same stateless object.
     */
    private static CommunityNavigator instance;

    public static CommunityNavigator getInstance(){
        if(instance == null){
            instance = new CommunityNavigator();
        }
        return instance;
    }

    /**
     * The URL is passed through unchanged under the "url" key.
     */
    public void openPayWeb(Context context,String url){
        Intent intent = new Intent(context,PayWebActivity.class);
        intent.putExtra("url",url);
        // setFlags replaces any flags already on the Intent instead of adding to them. Android
        // requires NEW_TASK when startActivity is called from a Context that is not an Activity,
        // such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Type 3 of the question screen. Besides qrId and the author's uid and ut, it carries text
     * content, image content and the image list, which types 0 and 1 do not.
     */
    public void openQuestionType3(Context context,long qrId,long uid,
                                  String content, String imgcontent,int ut,long tid,long bid,
                                  long skuId,ArrayList<String> imglist){
        Intent intent = new Intent(context, QuestionActvity.class);

        // questionType selects the variant. The methods in this class open the same activity with
        // the values 0, 1, 2 and 3.
        intent.putExtra("questionType",3);
        intent.putExtra("qrId",qrId);
        intent.putExtra("uid",uid);
        intent.putExtra("content",content);
        intent.putExtra("imgcontent",imgcontent);
        intent.putExtra("ut",ut);
        intent.putExtra("tid",tid);
        intent.putExtra("bid",bid);
        intent.putExtra("skuId",skuId);
        intent.putStringArrayListExtra("imglist",imglist);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openAnswerByTopic(Context context,long topicId,long replyId,long replyUserId,String question,
                                  long bid,long skuId){
        Intent intent = new Intent(context, AnswerActitivty.class);
        // The topic id is stored under both "tid" and "topicId", so the screen finds it under
        // either key. openAnswerType1 and openAnswerType2 do the same.
        intent.putExtra("tid", topicId);
        intent.putExtra("topicId", topicId);
        intent.putExtra("replyId", replyId);
        intent.putExtra("replyUserId", replyUserId);
        intent.putExtra("question", question);
        intent.putExtra("bid", bid);
        intent.putExtra("skuId",skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * openChoicePaste, openTheyWatch, openSolution and openQuestionAnswer write the same five long
     * extras and differ only in the target activity. A key change in one of them is not picked up
     * by the others.
     */
    public void openChoicePaste(Context context,long bbsId,long cbbsId,long classId,long classType,long skuId){
        Intent intent = new Intent(context, ChoicePasteActivity.class);
        intent.putExtra("bbsId",bbsId);
        intent.putExtra("cbbsId",cbbsId);
        intent.putExtra("classId",classId);
        intent.putExtra("classType",classType);
        intent.putExtra("skuId",skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openTheyWatch(Context context,long bbsId,long cbbsId,long classId,long classType,long skuId){
        Intent intent = new Intent(context, TheyWatchActivity.class);
        intent.putExtra("bbsId",bbsId);
        intent.putExtra("cbbsId",cbbsId);
        intent.putExtra("classId",classId);
        intent.putExtra("classType",classType);
        intent.putExtra("skuId",skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds the forum name and ut on top of the five-id set used by the other forum screens.
     */
    public void openSubForumHome(Context context,long bbsId,long cbbsId,long classId,long classType,long skuId,String name,int ut){
        Intent intent = new Intent(context, SubForumHomeActivity.class);
        intent.putExtra("bbsId",bbsId);
        intent.putExtra("cbbsId",cbbsId);
        intent.putExtra("classId",classId);
        intent.putExtra("classType",classType);
        intent.putExtra("skuId",skuId);
        intent.putExtra("name",name);
        intent.putExtra("ut",ut);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openSolution(Context context,long bbsId,long cbbsId,long classId,long classType,long skuId){
        Intent intent = new Intent(context, SolutionActivity.class);
        intent.putExtra("bbsId",bbsId);
        intent.putExtra("cbbsId",cbbsId);
        intent.putExtra("classId",classId);
        intent.putExtra("classType",classType);
        intent.putExtra("skuId",skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hands the list and pos straight to the shared image helper; pos is the index into datas.
     */
    public void openImagePreview(Context context, ArrayList<String> datas, int pos){
        LunTanAppUtils.intentShowImage(context,datas,pos);
    }

    /**
     * replyId and typeID are int parameters, so they are stored as int extras, while the other ids
     * here are long. The type key is spelled "typeId".
     */
    public void openReplyDetail(Context context, long bbsId,int replyId,int typeID,long tid,boolean isComment,long skuId){
        Intent intent = new Intent(context, ReplyDetailActivity.class);
        intent.putExtra("bbsId",bbsId);
        intent.putExtra("replyId",replyId);
        intent.putExtra("typeId",typeID);
        intent.putExtra("tid",tid);
        intent.putExtra("isComment",isComment);
        intent.putExtra("skuId",skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * openReplyType1, openReplyType2 and openReplyType3 differ only in the "type" value they
     * write.
     */
    public void openReplyType1(Context context, long uid,int ut){
        Intent intent = new Intent(context, ReplyActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("uid",uid);
        intent.putExtra("ut",ut);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Type 0 carries forum and class context (classId, bbsId, creator, classType, bbsCateId)
     * rather than an existing topic.
     */
    public void openQuestionType0(Context context,long classId,long bbsId,long creator,int creatorType,long classType,long bbsCateId,long skuId){
        Intent intent = new Intent(context, QuestionActvity.class);
        intent.putExtra("questionType",0);
        intent.putExtra("classId",classId);
        intent.putExtra("bbsId",bbsId);
        intent.putExtra("creator",creator);
        intent.putExtra("creatorType",creatorType);
        intent.putExtra("classType",classType);
        intent.putExtra("bbsCateId",bbsCateId);
        intent.putExtra("skuId",skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Here the forum id goes under "bid", as in the type 2 and type 3 question launchers. Type 0
     * uses "bbsId" instead.
     */
    public void openQuestionType1(Context context,long topicId,long bbsId,long replyId,long replyUserId){
        Intent intent = new Intent(context, QuestionActvity.class);
        intent.putExtra("questionType",1);
        intent.putExtra("topicId",topicId);
        intent.putExtra("bid",bbsId);
        intent.putExtra("replyId",replyId);
        intent.putExtra("replyUserId",replyUserId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openQuestionAnswer(Context context,long bbsId,long cbbsId,long classId,long classType,long skuId){
        Intent intent = new Intent(context, QuestionAnswerActivity.class);
        intent.putExtra("bbsId",bbsId);
        intent.putExtra("cbbsId",cbbsId);
        intent.putExtra("classId",classId);
        intent.putExtra("classType",classType);
        intent.putExtra("skuId",skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Writes the same keys as openQuestionType0, but targets the post screen with postType 0.
     */
    public void openPostType0(Context context, long classId, long bbsId, long creator, int creatorType,long classType,long bbsCateId,long skuId){
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("postType",0);
        intent.putExtra("classId",classId);
        intent.putExtra("bbsId",bbsId);
        intent.putExtra("creator",creator);
        intent.putExtra("creatorType",creatorType);
        intent.putExtra("classType",classType);
        intent.putExtra("bbsCateId",bbsCateId);
        intent.putExtra("skuId",skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openReplyType2(Context context, long uid,int ut){
        Intent intent = new Intent(context, ReplyActivity.class);
        intent.putExtra("type",2);
        intent.putExtra("uid",uid);
        intent.putExtra("ut",ut);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openReplyType3(Context context, long uid,int ut){
        Intent intent = new Intent(context, ReplyActivity.class);
        intent.putExtra("type",3);
        intent.putExtra("uid",uid);
        intent.putExtra("ut",ut);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Type 2 carries tid and bid plus text, image content, the image list and the author's uid and
     * ut, but no qrId.
     */
    public void openQuestionType2(Context context,long tid,long bid,String content, String imgcontent,long uid,int ut,ArrayList<String> imglist,long skuId){
        Intent intent = new Intent(context, QuestionActvity.class);
        intent.putExtra("questionType",2);
        intent.putExtra("tid",tid);
        intent.putExtra("bid",bid);
        intent.putExtra("content",content);
        intent.putExtra("imgcontent",imgcontent);
        intent.putExtra("uid",uid);
        intent.putExtra("ut",ut);
        intent.putExtra("skuId",skuId);
        intent.putStringArrayListExtra("imglist",imglist);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The answer launchers spell the image-content key "imgContent" with a capital C, while the
     * question and post launchers use "imgcontent". Keys are case-sensitive.
     */
    public void openAnswerType2(Context context, long qrId, long uid, String content, String imgcontent, int ut,long tid,long bid,long skuId,String question, ArrayList<String> imglist){
        Intent intent = new Intent(context, AnswerActitivty.class);
        intent.putExtra("answerType",2);
        intent.putExtra("qrId",qrId);
        intent.putExtra("uid",uid);
        intent.putExtra("content",content);
        intent.putExtra("imgContent",imgcontent);
        intent.putExtra("ut",ut);
        intent.putExtra("topicId",tid);
        intent.putExtra("tid",tid);
        intent.putExtra("bid",bid);
        intent.putExtra("skuId",skuId);
        intent.putExtra("question",question);
        intent.putStringArrayListExtra("imglist",imglist);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Writes the same extras as openAnswerType2 except that answerType is 1.
     */
    public void openAnswerType1(Context context,long qrId, long uid, String content, String imgcontent, int ut,long tid,long bid,long skuId,String question, ArrayList<String> imglist){
        Intent intent = new Intent(context, AnswerActitivty.class);
        intent.putExtra("answerType",1);
        intent.putExtra("qrId",qrId);
        intent.putExtra("uid",uid);
        intent.putExtra("content",content);
        intent.putExtra("imgContent",imgcontent);
        intent.putExtra("ut",ut);
        intent.putExtra("tid",tid);
        intent.putExtra("topicId",tid);
        intent.putExtra("bid",bid);
        intent.putExtra("skuId",skuId);
        intent.putExtra("question",question);
        intent.putStringArrayListExtra("imglist",imglist);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    /**
     * bid is a String here and is stored as a String extra, unlike the long "bid" written by the
     * question and answer launchers. Readers of this variant need getStringExtra.
     */
    public void openPostType1(Context context,long tid,String bid,String tl,String content,String imgcontent,long uid,int ut,ArrayList<String> imglist,long skuId){
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("postType",1);
        intent.putExtra("tid",tid);
        intent.putExtra("bid",bid);
        intent.putExtra("tl",tl);
        intent.putExtra("content",content);
        intent.putExtra("imgcontent",imgcontent);
        intent.putExtra("uid",uid);
        intent.putExtra("ut",ut);
        intent.putExtra("skuId",skuId);
        intent.putStringArrayListExtra("imglist",imglist);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * classId and classType are widened to long so they are stored as long extras, for example 5
     * becomes 5L. A Bundle returns the default value when a long is read from an int entry. sku
     * and ut stay int.
     */
    public void openCommunityHome(Context context, int classId, int classType, int sku, int ut){
        Intent intent = new Intent(context, CommunityHomeActivity.class);
        intent.putExtra("classId",(long) classId);
        intent.putExtra("classType",(long) classType);
        intent.putExtra("sku",sku);
        intent.putExtra("ut",ut);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openPasteDetail(Context context, long tid){
        Intent intent = new Intent(context, PasteDetailActivity.class);
        intent.putExtra("topicId",tid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same screen as openPasteDetail, with the isIntentQuestion flag added.
     */
    public void openPasteDetailQuestion(Context context, long topicId,boolean is){
        Intent intent = new Intent(context, PasteDetailActivity.class);
        intent.putExtra("topicId",topicId);
        intent.putExtra("isIntentQuestion",is);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The forum id arrives as text and is stored under its own "bbsIdString" key, separate from
     * the long "bbsId" extras written elsewhere.
     */
    public void openPasteDetailWithBbsId(Context context, long tid,String bbsId){
        Intent intent = new Intent(context, PasteDetailActivity.class);
        intent.putExtra("topicId",tid);
        intent.putExtra("bbsIdString",bbsId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    /**
     * Converts topic id, ut and uid to decimal strings by concatenation (tid 42 becomes "42") and
     * sets them on a WapLoginFree. NewWapLoginUrlUtil then builds the URL from that object and the
     * caller's key.
     */
    public static String buildWapUrl(String key, long tid, long uid, int ut){
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setTopicId(tid + "");
        wapLoginFree.setUt(ut + "");
        wapLoginFree.setUid(uid + "");
        return NewWapLoginUrlUtil.getWapUrl(key,wapLoginFree);
    }

    /**
     * Does the same conversion as buildWapUrl, but also sets the reply id and writes tid to both
     * topicId and tid. The key is fixed to "21" instead of being passed in.
     */
    public static String buildReplyWapUrl(long rpid,long tid,long uid,int ut){
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setRpid(rpid + "");
        wapLoginFree.setTopicId(tid + "");
        wapLoginFree.setTid(tid+"");
        wapLoginFree.setUid(uid + "");
        wapLoginFree.setUt(ut+"");
        return NewWapLoginUrlUtil.getWapUrl("21",wapLoginFree);
    }



}
