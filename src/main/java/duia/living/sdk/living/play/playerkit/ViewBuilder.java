package duia.living.sdk.living.play.playerkit;

import android.widget.ImageView;
import android.widget.TextView;

import duia.living.sdk.core.dialog.LivingRedPacketDialog;
import androidx.viewpager.widget.ViewPager;

import duia.living.sdk.core.widget.LivingDancingNumberView;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.core.widget.stk.STKView;
import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.view.control.living.LivingYHQView;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.core.widget.LivingOtherAnimView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds the views of the live room (player containers, control view, chat input, menus) so that
 * the player kits, chat and function views can reach them; the live room fills it in as it
 * builds its layout.
 */
public class ViewBuilder extends BaseViewBuilder {
    private DuiaChatInputView view_chatinput;
    private LivingYHQView yhqView;
    private LivingFunctionLayout livingPFunctionLayout;
    private ViewGroup containerMain;
    private LivingControlView containerControl;

    /** The main window (video or slides) of the room. */
    public ViewGroup getContainerMain() {
        return containerMain;
    }

    public void setContainerMain(ViewGroup containerMain) {
        this.containerMain = containerMain;
    }

    /** The control layer over the main window. */
    public LivingControlView getContainerControl() {
        return containerControl;
    }

    public void setContainerControl(LivingControlView containerControl) {
        this.containerControl = containerControl;
    }
    private LinearLayout lin_kou;
    private View v_halfShadow;
    private LivingOtherAnimView otherAnimView;

    /** The portrait holder of the function panels (gift, share). */
    public LivingFunctionLayout getLivingPFunctionLayout() {
        return livingPFunctionLayout;
    }

    public void setLivingPFunctionLayout(LivingFunctionLayout livingPFunctionLayout) {
        this.livingPFunctionLayout = livingPFunctionLayout;
    }

    /** The chat's bottom bar ("kou" entry). */
    public LinearLayout getLin_kou() {
        return lin_kou;
    }

    public void setLin_kou(LinearLayout lin_kou) {
        this.lin_kou = lin_kou;
    }

    /** The shade over the chat while the bottom bar is open. */
    public View getV_halfShadow() {
        return v_halfShadow;
    }

    public void setV_halfShadow(View v_halfShadow) {
        this.v_halfShadow = v_halfShadow;
    }

    /** The welcome / aura / new-message layer over the chat. */
    public LivingOtherAnimView getOtherAnimView() {
        return otherAnimView;
    }

    public void setOtherAnimView(LivingOtherAnimView otherAnimView) {
        this.otherAnimView = otherAnimView;
    }

    public DuiaChatInputView getView_chatinput() {
        return view_chatinput;
    }

    public void setView_chatinput(DuiaChatInputView view_chatinput) {
        this.view_chatinput = view_chatinput;
    }

    /** The order card (coupon / course / material) of the room, null until the room has one. */
    public LivingYHQView getYhqView() {
        return yhqView;
    }

    public void setYhqView(LivingYHQView yhqView) {
        this.yhqView = yhqView;
    }

    private LivingSubContainerView containerSub;
    private View viewMain;
    private LvRootStateLayout mRoot;
    private QuestionPostsView questionPostsView;
    private ViewPager viewPager;
    private ImageView iv_kou1;
    private ImageView iv_kou2;
    private LivingDancingNumberView tv_online_count;
    private TextView tv_online_count_tv;
    private TextView giftFunction;
    private TextView giftCountView;
    private STKView stkView;
    /** The red-packet dialog that is open (the kit reads it directly). */
    public LivingRedPacketDialog livingRedPacketDialog;

    /** The small movable window (the second of video / slides). */
    public LivingSubContainerView getContainerSub() {
        return containerSub;
    }

    public void setContainerSub(LivingSubContainerView containerSub) {
        this.containerSub = containerSub;
    }

    /** The view that the main window shows. */
    public View getViewMain() {
        return viewMain;
    }

    public void setViewMain(View viewMain) {
        this.viewMain = viewMain;
    }

    /** The room's root state layout (loading, content, net error). */
    public LvRootStateLayout getmRoot() {
        return mRoot;
    }

    public void setmRoot(LvRootStateLayout mRoot) {
        this.mRoot = mRoot;
    }

    public QuestionPostsView getQuestionPostsView() {
        return questionPostsView;
    }

    public void setQuestionPostsView(QuestionPostsView questionPostsView) {
        this.questionPostsView = questionPostsView;
    }

    /** The pager of the bottom pages (chat, course / marks). */
    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public ImageView getIv_kou1() {
        return iv_kou1;
    }

    public void setIv_kou1(ImageView iv_kou1) {
        this.iv_kou1 = iv_kou1;
    }

    public ImageView getIv_kou2() {
        return iv_kou2;
    }

    public void setIv_kou2(ImageView iv_kou2) {
        this.iv_kou2 = iv_kou2;
    }

    /** The counting head count of the room. */
    public LivingDancingNumberView getTv_online_count() {
        return tv_online_count;
    }

    public void setTv_online_count(LivingDancingNumberView tv_online_count) {
        this.tv_online_count = tv_online_count;
    }

    /** The text beside the head count (the room's signature when the count is hidden). */
    public TextView getTv_online_count_tv() {
        return tv_online_count_tv;
    }

    public void setTv_online_count_tv(TextView tv_online_count_tv) {
        this.tv_online_count_tv = tv_online_count_tv;
    }

    /** The gift button of the chat bar. */
    public TextView getGiftFunction() {
        return giftFunction;
    }

    public void setGiftFunction(TextView giftFunction) {
        this.giftFunction = giftFunction;
    }

    /** Where gift notices show. */
    public TextView getGiftCountView() {
        return giftCountView;
    }

    public void setGiftCountView(TextView giftCountView) {
        this.giftCountView = giftCountView;
    }

    /** The in-class quiz view. */
    public STKView getSTKView() {
        return stkView;
    }

    public void setSTKView(STKView stkView) {
        this.stkView = stkView;
    }

    public LivingRedPacketDialog getLivingRedPacketDialog() {
        return livingRedPacketDialog;
    }

    public void setLivingRedPacketDialog(LivingRedPacketDialog livingRedPacketDialog) {
        this.livingRedPacketDialog = livingRedPacketDialog;
    }

    /** Lets go of every view (the room is destroyed). */
    public void clearViewBuilder() {
        view_chatinput = null;
        yhqView = null;
        livingPFunctionLayout = null;
        containerMain = null;
        containerControl = null;
        lin_kou = null;
        v_halfShadow = null;
        otherAnimView = null;
        containerSub = null;
        viewMain = null;
        mRoot = null;
        questionPostsView = null;
        viewPager = null;
        iv_kou1 = null;
        iv_kou2 = null;
        tv_online_count = null;
        tv_online_count_tv = null;
        giftFunction = null;
        giftCountView = null;
        stkView = null;
        livingRedPacketDialog = null;
    }
}
