/*
 * Binds community topic rows, which are ordinary posts (type 0) and solution posts (type 1), into
 * TopicsViewHolder views, and handles taps on the same-question, collect, content and reply areas.
 * The constructor sets the user mode and id from UserInfoUtils and reads a cached board id, and
 * onBindItem then runs six binders in a fixed order. Before calling BbsCountModel, the
 * same-question and collect handlers check a per-board lock flag in SpUtils and the network state.
 * Each success callback updates the item in items, rebinds only the affected views, and sets
 * CommunityConfig.enabled to true; same-question and collect also play an animation. In mode 1,
 * same-question taps open the answer screen and collect taps skip the lock check.
 */
package com.evdanix.community.ui.base.adapter;

import app.account.UserInfoUtils;
import app.bbs.BbsCountModel;
import app.media.CommunityConfig;
import app.media.CommunityUtils;
import app.util.FrescoUtils;
import app.util2.NetworkUtils2;
import app.util.SpUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.community.R;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.ACache;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds state shared by every row: the mode, the acting user id, the cache and the board id. Click
 * handlers and network callbacks read and change this state after binding.
 */
public class CommunityListAdapter extends BaseRecyclerAdapter<HomePageTopicsBean,TopicsViewHolder> {
    /** 1: 管理员账号 0: 普通用户 **/
    private int mode = 0;
    /**
     * Starts at 1 but the constructor always replaces it. It is compared with each topic's creator
     * to block self same-question, and it is sent as the creator in every request.
     */
    private int creatorId = 1;
    /**
     * The cache gives the board id as a string under the key "bbsId".
     */
    public ACache cache;
    private Context context;
    private BbsCountModel model;
    /**
     * 0 means no board id is known yet. The constructor and both tap handlers fill it from the
     * cache when an entry exists, and it builds the lock key "communityLock" + bbsId.
     */
    private int bbsId=0;
    /**
     * A Handler made with no arguments posts to the looper of the thread that builds the adapter;
     * playCollectAnimation uses it to hide the pop text later.
     */
    private Handler handler =new Handler();

    public CommunityListAdapter(Context context) {
        super(context);
        this.context = context;
        cache = ACache.get(context);
        model =new BbsCountModel(context);
        // User type 1 takes the admin id and mode 1; any other type takes the user id and mode 0.
        // The long id is cast to int before it is stored.
        if (UserInfoUtils.getUserType2() == 1) {
            mode = 1;
            creatorId = (int) (UserInfoUtils.getAdminId2());
        } else {
            mode = 0;
            creatorId = (int) (UserInfoUtils.getUserId2());
        }
        // The cached string is parsed only when it is non-empty; otherwise bbsId stays 0 and the
        // click handlers try the cache again.
        if(!TextUtils.isEmpty(cache.getAsString("bbsId")))bbsId =Integer.valueOf(cache.getAsString("bbsId"));
    }

    @Override
    protected void onBindItem(TopicsViewHolder holder, int position) {

        // Order matters: bindTopicType sets whether the same-question view is visible, and
        // bindSameQuestion runs after it to set that view's text and colour.
        bindUser(holder,position);
        bindTopicType(holder,position);
        bindCounts(holder,position);
        bindCollect(holder,position);
        bindSameQuestion(holder,position);
        bindClickListeners(holder,position);
    }


    @Override
    public TopicsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicsViewHolder(inflateWithParent(R.layout.community_item_topics,parent));
    }


    /**
     * When the topic has no user, only the create time is set, and the avatar, name and level
     * views keep whatever this holder showed before.
     */
    private void bindUser(TopicsViewHolder holder,int position){
        if (items.get(position).getUser() != null) {
            // Requests the avatar at the view's layout width and height with centre-crop scaling,
            // passing two drawables to loadImageCallback alongside the image.
            FrescoUtils.loadImageCallback(context,
                    holder.getAvatar(),
                    CommunityUtils.buildImageUri(items.get(position).getUser().getPicUrl()),
                    holder.getAvatar().getLayoutParams().width,
                    holder.getAvatar().getLayoutParams().height,
                    context.getResources().getDrawable(R.drawable.community_touxiang3x),
                    context.getResources().getDrawable(R.drawable.community_touxiang13x),
                    true, 0, 0, 0, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP, null);
            holder.getUsername().setText(items.get(position).getUser().getUsername());
            // The level icon is loaded only when a URL is present; either way, its visibility is
            // decided by the user type below.
            if (!TextUtils.isEmpty(items.get(position).getUser().getLevelIcon())) {
                FrescoUtils.loadImageSimple(context,
                        holder.getVipLevel(),
                        CommunityUtils.buildImageUri(items.get(position).getUser().getLevelIcon()));
            }
            // User type 1 shows the view from getTeacherFlag and hides the level icon; any other
            // type does the reverse.
            if (1 == items.get(position).getUser().getType()) {
                holder.getTeacherFlag().setVisibility(View.VISIBLE);
                holder.getVipLevel().setVisibility(View.GONE);
            } else {
                holder.getTeacherFlag().setVisibility(View.GONE);
                holder.getVipLevel().setVisibility(View.VISIBLE);
            }
        }

        // The create time is bound even when the user is missing, with formatRelativeTime
        // producing the text.
        holder.getCreateTime().setText(CommunityUtils.formatRelativeTime(context, items.get(position).getCreateTime()));
    }
    private void bindTopicType(TopicsViewHolder holder,int position){
        // Type 0 is a post and type 1 a solution post; any other type changes no views here, so a
        // recycled holder keeps its previous layout.
        switch (items.get(position).getType()) {
            case 0:// 帖子
                // Posts always show the post info row and hide the same-question view. Which of
                // the two content layouts shows depends on the images.
                holder.getPasteInfo().setVisibility(View.VISIBLE);
                holder.getSameQuestion().setVisibility(View.GONE);
                if (items.get(position).getTopicContent() != null){
                    // A post with at least one image uses the image layout and loads only the
                    // first image, with the same drawable passed for both placeholders. Otherwise
                    // the text-only layout is used.
                    if(items.get(position).getTopicContent().getImgs() != null
                            && items.get(position).getTopicContent().getImgs().size()>0){
                        holder.getImgLayout().setVisibility(View.VISIBLE);
                        holder.getSolutionLayout().setVisibility(View.GONE);
                        holder.getTextLayout().setVisibility(View.GONE);
                        FrescoUtils.loadImageDrawables(context,
                                holder.getContentImage(),
                                CommunityUtils.buildImageUri(items.get(position).getTopicContent().getImgs().get(0)),
                                context.getResources().getDrawable(R.drawable.community_luntan_3x),
                                context.getResources().getDrawable(R.drawable.community_luntan_3x)
                        );
                        // Highlight 1 shows the title icon; any other value hides it. The text
                        // layout does the same with its fire icon.
                        if (items.get(position).getHighlight() == 1){
                            holder.getTitleIcon().setVisibility(View.VISIBLE);
                        }else {
                            holder.getTitleIcon().setVisibility(View.GONE);
                        }
                        // The title is trimmed only in the image layout, and a null title leaves
                        // the old text in place.
                        if(items.get(position).getTitle() != null){
                            holder.getImageTitle().setText(items.get(position).getTitle().trim());
                        }
                        // HTML is stripped from the body so that markup is shown as plain text in
                        // the row.
                        holder.getImgTopics().setText(CommunityUtils.stripHtml(items.get(position).getTopicContent().getContent()));
                    }else {
                        holder.getImgLayout().setVisibility(View.GONE);
                        holder.getSolutionLayout().setVisibility(View.GONE);
                        holder.getTextLayout().setVisibility(View.VISIBLE);
                        holder.getTextTitle().setText(items.get(position).getTitle());
                        if (items.get(position).getHighlight() == 1){
                            holder.getTextFireIcon().setVisibility(View.VISIBLE);
                        }else {
                            holder.getTextFireIcon().setVisibility(View.GONE);
                        }
                        holder.getTextTopics().setText(CommunityUtils.stripHtml(items.get(position).getTopicContent().getContent()));
                    }
                }
                break;
            case 1://解题帖
                // Solution posts always use the solution layout and hide both post layouts,
                // whether or not topic content is present.
                holder.getTextLayout().setVisibility(View.GONE);
                holder.getImgLayout().setVisibility(View.GONE);
                holder.getSolutionLayout().setVisibility(View.VISIBLE);
                if (items.get(position).getHighlight() == 1){
                    holder.getTsFireIcon().setVisibility(View.VISIBLE);
                }else {
                    holder.getTsFireIcon().setVisibility(View.GONE);
                }
                // A non-null, non-zero answerId means the post is answered. It then shows the post
                // info row, an "answered" label in the main colour and the stripped answer text;
                // otherwise it shows the same-question button and a grey "unanswered" label.
                if(items.get(position).getAnswerId() != null && items.get(position).getAnswerId() != 0){
                    holder.getPasteInfo().setVisibility(View.VISIBLE);
                    holder.getSameQuestion().setVisibility(View.GONE);
                    holder.getTsSolution().setTextColor(ContextCompat.getColor(context,R.color.community_maincolor));
                    holder.getTsSolution().setText(context.getString(R.string.community_answered));
                    holder.getTsTopics().setVisibility(View.VISIBLE);// 解题贴的回复内容
                    if(items.get(position).getAnswer() != null){
                        holder.getTsTopics().setText(CommunityUtils.stripHtml(items.get(position).getAnswer().getContent()));//解题贴的回复内容
                    }
                }else {
                    holder.getPasteInfo().setVisibility(View.GONE);
                    holder.getSameQuestion().setVisibility(View.VISIBLE);
                    holder.getTsSolution().setTextColor(ContextCompat.getColor(context, R.color.cl_666));
                    holder.getTsSolution().setText(context.getString(R.string.community_unanswered));
                    holder.getTsTopics().setVisibility(View.GONE);
                }
                // The question text shown as the solution title comes from the topic content with
                // HTML stripped.
                if(items.get(position).getTopicContent() != null)
                {
                    holder.getTsTitle().setText(CommunityUtils.stripHtml(items.get(position).getTopicContent().getContent()));
                }
                break;
            default:
                break;
        }
    }

    private void bindCounts(TopicsViewHolder holder,int position){
        // The counts are turned into strings by appending "" so that setText gets a CharSequence
        // and not a resource id.
        holder.getBrowseText().setText(items.get(position).getViewNum() + "");
        holder.getRestoreText().setText(items.get(position).getReplyNum() + "");
    }
    private void bindCollect(TopicsViewHolder holder,int position){
        // A null isCollect counts as not collected; only the value 1 gives the filled icon and red
        // text.
        if (items.get(position).getIsCollect() != null && items.get(position).getIsCollect() == 1) {
            holder.getCollectIcon().setImageResource(R.drawable.community_shouxuanzhong3);
            holder.getCollectText().setTextColor(ContextCompat.getColor(context,R.color.cl_f85959));
        }else {
            holder.getCollectIcon().setImageResource(R.drawable.community_shoucang3x);
            holder.getCollectText().setTextColor(ContextCompat.getColor(context,R.color.cl_999));
        }
        // The number shown is the item's collectNum, which the collect callbacks change locally by
        // plus or minus 1.
        holder.getCollectText().setText(items.get(position).getCollectNum() + "");
    }

    private void bindSameQuestion(TopicsViewHolder holder,int position){
        // A null isSameQuestion counts as not joined; 1 colours the label in the main colour to
        // show the user has already joined.
        if(items.get(position).getIsSameQuestion() != null && items.get(position).getIsSameQuestion() == 1){
            holder.getSameQuestion().setTextColor(ContextCompat.getColor(context,R.color.community_maincolor));
        }else {
            holder.getSameQuestion().setTextColor(ContextCompat.getColor(context,R.color.cl_999));
        }
        // In mode 0 the label shows a "+N" count when the count is non-null and non-zero; for
        // example, 5 gives the same-question string followed by "+5". In mode 1 it shows the
        // go-answer string.
        if(mode == 0){
            if(items.get(position).getSameQuesNum() != null && items.get(position).getSameQuesNum() != 0){
                holder.getSameQuestion().setText(context.getString(R.string.community_samequestion)+"+"+items.get(position).getSameQuesNum());
            }else
            {
                holder.getSameQuestion().setText(context.getString(R.string.community_samequestion));
            }
        }else {
            holder.getSameQuestion().setText(context.getString(R.string.community_goanswer));
        }
    }
    /**
     * The listeners are bound again on every bind and capture this position and holder; each
     * handler reads items at that position when it is tapped.
     */
    private void bindClickListeners(final TopicsViewHolder holder, final int position){
        BindingClickHelper.bindClick(holder.getSameQuestion(), new ClickListener() {
            @Override
            public void onClick(View v) {
                // In mode 0, same-question taps are checked in order: own topic, board lock,
                // already joined, then network. Only when all pass is the request sent.
                if (mode == 0) {
                    // A topic whose creator equals creatorId is the user's own, so joining is
                    // refused with a toast.
                    if (creatorId == items.get(position).getCreator()) {
                        //不可以给自己加入同问
                        ToastUtils2.showToast(context.getString(R.string.community_mysamequestion));
                    } else {
                        //可以加入同问，根据isSameQuestion判断是否已经给这个帖子加了同问
                        if(bbsId == 0 && !TextUtils.isEmpty(cache.getAsString("bbsId")))
                        {
                            // A board id that is still 0 is read from the cache again when an
                            // entry is present.
                            bbsId =Integer.valueOf(cache.getAsString("bbsId"));
                        }
                        // The lock key is "communityLock" followed by the board id; for example,
                        // board 12 reads "communityLock12", with a default of false. Inside this
                        // mode 0 branch the mode != 1 part always holds, so only the flag decides.
                        if (SpUtils.getBoolean(context, "communityLock" + bbsId, false) && mode != 1) {
                            //该社区已经被关闭了(班级帖)
                            ToastUtils2.showToast(context.getString(R.string.community_communityclose));
                        } else {//该社区没有被关闭
                            // Joining twice is refused from the local isSameQuestion value, which
                            // the success callback sets to 1.
                            if(items.get(position).getIsSameQuestion() != null && items.get(position).getIsSameQuestion() == 1){//已经加入过同问了的
                                ToastUtils2.showToast(context.getString(R.string.community_alreadysamequestion));
                            }else {
                                //给后台发送请求
                                if(NetworkUtils2.isConnected(context)){
                                    // The request sends the topic's own bbsId and not the bbsId
                                    // field that was used for the lock check.
                                    requestSameQuestion(items.get(position).getId(),creatorId,items.get(position).getBbsId(),mode,position,holder);
                                }else {
                                    ToastUtils2.showToast(context.getString(R.string.community_nonetstr));
                                }

                            }

                        }

                    }
                } else {

                    // Admins open the answer screen for the topic; a missing topic content passes
                    // null content.
                    CommunityNavigator.getInstance().openAnswerByTopic(context,
                            items.get(position).getId(),
                            0,
                            creatorId,
                            items.get(position).getTopicContent() != null ? items.get(position).getTopicContent().getContent() : null,
                            items.get(position).getBbsId(),
                            items.get(position).getSkuId());

                }
            }
        });
        BindingClickHelper.bindClick(holder.getCollectLayout(), new ClickListener() {
            @Override
            public void onClick(View v) {
                // Same lazy board-id lookup as the same-question handler, skipped when the cache
                // entry is missing.
                if(bbsId == 0 && !TextUtils.isEmpty(cache.getAsString("bbsId")))
                {
                    bbsId =Integer.valueOf(cache.getAsString("bbsId"));
                }
                // The collect path uses the same lock flag, but mode 1 users skip it and are never
                // shown the closed toast here.
                if (SpUtils.getBoolean(context, "communityLock" + bbsId, false) && mode != 1) {
                    //该社区已经被关闭了(班级帖)
                    ToastUtils2.showToast(context.getString(R.string.community_communityclose));
                } else {//该社区没有被关闭
                    if(NetworkUtils2.isConnected(context)){
                        // Tapping toggles the collect state: a collected item sends a cancel
                        // request, and any other value sends a collect request. Both pass mode as
                        // the type.
                        if (items.get(position).getIsCollect() != null && items.get(position).getIsCollect() == 1) {
                            //已经是收藏了的

                            requestCancelCollect(items.get(position).getId(), creatorId, mode, position,holder);

                        } else {
                            requestCollect(items.get(position).getId(),creatorId , mode, position,holder);
                        }
                    }else {
                        ToastUtils2.showToast(context.getString(R.string.community_nonetstr));
                    }

                }
            }
        });
        BindingClickHelper.bindClick(holder.getContentLayout(), new ClickListener() {
            @Override
            public void onClick(View v) {
                // The content area and the reply area both open the same detail screen for the
                // topic id.
                CommunityNavigator.getInstance().openPasteDetail(context, items.get(position).getId());

            }
        });
        BindingClickHelper.bindClick(holder.getRestoreLayout(), new ClickListener() {
            @Override
            public void onClick(View v) {
                CommunityNavigator.getInstance().openPasteDetail(context, items.get(position).getId());

            }
        });
    }
    /**
     * 播放同问动画
     */
    private void playSameQuestionAnimation(TextView tvAnim, final TextView textView) {
        // The tapped label shrinks to half size and back over 1000 ms. The pop text plays the
        // community_anim_scale XML animation and is hidden again when that animation ends.
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(ContextCompat.getColor(context,R.color.community_maincolor));
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(tvAnim, "scaleX", 1, 0.5f, 1);
        scaleX1.setInterpolator(new DecelerateInterpolator());
        scaleX1.setDuration(1000);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(tvAnim, "scaleY", 1, 0.5f, 1);
        scaleY1.setInterpolator(new DecelerateInterpolator());
        scaleY1.setDuration(1000);
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(textView, "scaleX", 0, 1.6f, 0);
        scaleX3.setInterpolator(new DecelerateInterpolator());
        scaleX3.setDuration(1200);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(textView, "scaleY", 0, 1.6f, 0);
        scaleY3.setInterpolator(new DecelerateInterpolator());
        scaleY3.setDuration(1200);
        AnimatorSet animatorSet = new AnimatorSet();
        // Only the tapped label's two scale animators are started together; the pop text moves
        // only through the XML animation.
        animatorSet.playTogether(scaleX1, scaleY1);
        animatorSet.start();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.community_anim_scale);
        textView.startAnimation(anim);
        // The listener is attached right after startAnimation, which is before the animation's
        // first frame is drawn, so onAnimationEnd still fires to hide the pop text.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    /**
     * 播放收藏
     */
    private void playCollectAnimation(TextView tvAnim, ImageView imageView, final TextView textView) {
        // The collect label and heart icon both shrink to half and back over 1000 ms, and the red
        // pop text shows the XML scale animation.
        textView.setTextColor(ContextCompat.getColor(context,R.color.cl_f85959));
        textView.setVisibility(View.VISIBLE);


        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(tvAnim, "scaleX", 1, 0.5f, 1);
        scaleX1.setInterpolator(new DecelerateInterpolator());
        scaleX1.setDuration(1000);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(tvAnim, "scaleY", 1, 0.5f, 1);
        scaleY1.setInterpolator(new DecelerateInterpolator());
        scaleY1.setDuration(1000);
        //收藏按钮的动画
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(imageView, "scaleX", 1, 0.5f, 1);
        scaleX2.setInterpolator(new DecelerateInterpolator());
        scaleX2.setDuration(1000);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(imageView, "scaleY", 1, 0.5f, 1);
        scaleY2.setInterpolator(new DecelerateInterpolator());
        scaleY2.setDuration(1000);
        //文本textView的动画
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(textView, "scaleX", 0, 1.6f, 0);
        scaleX3.setInterpolator(new AccelerateInterpolator());
        scaleX3.setDuration(1200);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(textView, "scaleY", 0, 1.6f, 0);
        scaleY3.setInterpolator(new AccelerateInterpolator());
        scaleY3.setDuration(1200);
        AnimatorSet animatorSet = new AnimatorSet();
        // The four animators for the label and icon start together, so both pulses end at the same
        // 1000 ms mark.
        animatorSet.playTogether(scaleX1, scaleY1, scaleX2, scaleY2);
        animatorSet.start();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.community_anim_scale);
        textView.startAnimation(anim);
        // The pop text is hidden by a fixed 1000 ms delay on the handler rather than by an
        // animation listener.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.GONE);
            }
        },1000);
    }

    /**
     * 加入同问的请求
     */
    private void requestSameQuestion(long id, int creator,long bbsId,int mode, final int position, final TopicsViewHolder holder){
        // loadCount returns the new same-question count. Errors are dropped silently, and a
        // server-side failure shows its stateInfo as a toast.
        model.loadCount(id,creator,bbsId,mode,new MVPModelCallbacks<Integer>() {

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel bm) {
                ToastUtils2.showToast(bm.getStateInfo());
            }

            @Override
            public void onSuccess(Integer integer) {
                // On success the item is marked as joined, and the server count replaces
                // sameQuesNum only when it is non-null.
                items.get(position).setIsSameQuestion(1);//成功加入过同问
                if (integer != null) {
                    items.get(position).setSameQuesNum(integer);//设置加入同问的人数
                }
                // Only the same-question view is rebound, which updates its colour and "+N" text
                // without rebinding the whole row.
                bindSameQuestion(holder,position);
                // The same-question label is the shrinking view, and the holder's animText is the
                // pop text.
                playSameQuestionAnimation(holder.getSameQuestion(),holder.getAnimText());
                CommunityConfig.enabled = true;
            }
        });

    }

    /**
     * 贴子或问答收藏
     */
    private void requestCollect(long id, int creator, int type, final int position, final TopicsViewHolder holder){
        // loadPostCount is the collect request, called with the item id, the acting user and mode
        // as the type. Both failure callbacks are empty, so a failed collect shows nothing.
        model.loadPostCount(id,creator,type,new MVPModelCallbacks<String>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel bm) {

            }

            @Override
            public void onSuccess(String recommendResultBean) {
                items.get(position).setIsCollect(1);
                // The count is raised locally rather than read from the response; for example, 7
                // becomes 8, and rebinding shows the filled icon with the new number.
                items.get(position).setCollectNum(items.get(position).getCollectNum() + 1);
                bindCollect(holder,position);
                playCollectAnimation(holder.getCollectText(),holder.getCollectIcon(),holder.getAnimText());

                // The analytics event "community_collect" carries a "type" value: "帖子" for type 0
                // and "问答" for every other type.
                Map<String, String> map = new HashMap<String, String>();
                if (items.get(position).getType() == 0) {
                    map.put("type", "帖子");
                } else {
                    map.put("type", "问答");
                }
                MobclickAgent.onEvent(context, "community_collect", map);
                CommunityConfig.enabled = true;
            }
        });
    }

    /**
     * 取消收藏
     */
    private void requestCancelCollect(long id,int creator,int type, final int position, final TopicsViewHolder holder){
        // loadFollowState is the uncollect request; a server-side failure shows its stateInfo as a
        // toast.
        model.loadFollowState(id,creator,type,new MVPModelCallbacks() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel bm) {
                ToastUtils2.showToast(bm.getStateInfo());
            }

            @Override
            public void onSuccess(Object o) {
                items.get(position).setIsCollect(0);
                // The count is lowered locally, so 8 becomes 7, and the plain icon is rebound
                // without any animation.
                items.get(position).setCollectNum(items.get(position).getCollectNum() - 1);
                bindCollect(holder,position);
                CommunityConfig.enabled = true;
            }
        });
    }




}
