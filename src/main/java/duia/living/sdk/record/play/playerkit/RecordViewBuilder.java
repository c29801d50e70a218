package duia.living.sdk.record.play.playerkit;

import android.view.View;
import android.widget.RelativeLayout;

import duia.living.sdk.chat.widget.DuiaChatMessageView;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.record.RecordControlView;
import duia.living.sdk.core.widget.LivingDancingNumberView;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.core.widget.stk.STKViewVod;
import android.view.ViewGroup;
import android.widget.TextView;

import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.record.dg.widget.RecordDGView;

/**
 * Holds the views of the replay room (player containers, control view, outline, menus) so that
 * the player kits, chat and function views can reach them; the replay page fills it in as it
 * builds its layout.
 */
public class RecordViewBuilder extends BaseViewBuilder {
    private LivingOtherAnimView otherAnimView;
    private RecordDGView dgView;
    private TextView tv_stk_view;
    private LivingFunctionLayout recordPFunctionLayout;
    private ViewGroup record_topContainl;

    /** The replay's main window (video or slides). */
    public ViewGroup getRecord_topContainl() {
        return record_topContainl;
    }

    public void setRecord_topContainl(ViewGroup record_topContainl) {
        this.record_topContainl = record_topContainl;
    }

    /** The portrait holder of the function panels (share, outline). */
    public LivingFunctionLayout getRecordPFunctionLayout() {
        return recordPFunctionLayout;
    }

    public void setRecordPFunctionLayout(LivingFunctionLayout recordPFunctionLayout) {
        this.recordPFunctionLayout = recordPFunctionLayout;
    }

    /** The aura / new-message layer over the replay's chat. */
    public LivingOtherAnimView getOtherAnimView() {
        return otherAnimView;
    }

    public void setOtherAnimView(LivingOtherAnimView otherAnimView) {
        this.otherAnimView = otherAnimView;
    }

    /** The replay's outline (chapters) panel. */
    public RecordDGView getDGView() {
        return dgView;
    }

    public void setDGView(RecordDGView dgView) {
        this.dgView = dgView;
    }

    /** The replay's "in-class practice" entry (shown when practices are switched on for the class kind). */
    public TextView getTv_stk_view() {
        return tv_stk_view;
    }

    public void setTv_stk_view(TextView tv_stk_view) {
        this.tv_stk_view = tv_stk_view;
    }

    private LivingSubContainerView record_secondaryContain;
    private RecordControlView controlView;
    private RecordControlView recordContainerControl;
    private LvRootStateLayout root;
    private View teacherInfoView;
    private RelativeLayout mRlRoomInfo;
    private QuestionPostsView questionPostsView;
    private RelativeLayout recordScoreRl;
    /** The counting head count (the kits read it directly). */
    public LivingDancingNumberView tv_online_count;
    private TextView tv_online_count_tv;
    private LivingSideViewPager recordSideViewPager;
    private STKViewVod vod_stk_rl;
    /** The replay chat's bottom menu (the menu controller reads it directly). */
    public BottomMenuControl vodBottomMenu;
    private DuiaChatMessageView duiaChatMessageView;

    /** The small movable window (the second of video / slides). */
    public LivingSubContainerView getRecord_secondaryContain() {
        return record_secondaryContain;
    }

    public void setRecord_secondaryContain(LivingSubContainerView record_secondaryContain) {
        this.record_secondaryContain = record_secondaryContain;
    }

    /** The control layer over the main window. */
    public RecordControlView getControlView() {
        return controlView;
    }

    public void setControlView(RecordControlView controlView) {
        this.controlView = controlView;
    }

    public RecordControlView getRecordContainerControl() {
        return recordContainerControl;
    }

    public void setRecordContainerControl(RecordControlView recordContainerControl) {
        this.recordContainerControl = recordContainerControl;
    }

    /** Same control layer, under the live room's name. */
    public RecordControlView getContainerControl() {
        return recordContainerControl != null ? recordContainerControl : controlView;
    }

    /** The replay page's root state layout (loading, content, net error). */
    public LvRootStateLayout getRoot() {
        return root;
    }

    public void setRoot(LvRootStateLayout root) {
        this.root = root;
    }

    /** The teacher bar under the player. */
    public View getTeacherInfoView() {
        return teacherInfoView;
    }

    public void setTeacherInfoView(View teacherInfoView) {
        this.teacherInfoView = teacherInfoView;
    }

    public RelativeLayout getmRlRoomInfo() {
        return mRlRoomInfo;
    }

    public void setmRlRoomInfo(RelativeLayout mRlRoomInfo) {
        this.mRlRoomInfo = mRlRoomInfo;
    }

    public QuestionPostsView getQuestionPostsView() {
        return questionPostsView;
    }

    public void setQuestionPostsView(QuestionPostsView questionPostsView) {
        this.questionPostsView = questionPostsView;
    }

    /** Where the quiz / question panels open. */
    public RelativeLayout getRecordScoreRl() {
        return recordScoreRl;
    }

    public void setRecordScoreRl(RelativeLayout recordScoreRl) {
        this.recordScoreRl = recordScoreRl;
    }

    public void settv_online_count(LivingDancingNumberView tv_online_count) {
        this.tv_online_count = tv_online_count;
    }

    public TextView getTv_online_count_tv() {
        return tv_online_count_tv;
    }

    public void setTv_online_count_tv(TextView tv_online_count_tv) {
        this.tv_online_count_tv = tv_online_count_tv;
    }

    /** The pager of the bottom pages (chat, course / marks). */
    public LivingSideViewPager getRecordSideViewPager() {
        return recordSideViewPager;
    }

    public void setRecordSideViewPager(LivingSideViewPager recordSideViewPager) {
        this.recordSideViewPager = recordSideViewPager;
    }

    public LivingSideViewPager getRecordViewPager() {
        return recordSideViewPager;
    }

    /** The replay's in-class quiz view. */
    public STKViewVod getVod_stk_rl() {
        return vod_stk_rl;
    }

    public void setVod_stk_rl(STKViewVod vod_stk_rl) {
        this.vod_stk_rl = vod_stk_rl;
    }

    public BottomMenuControl getVodBottomMenu() {
        return vodBottomMenu;
    }

    public void setVodBottomMenu(BottomMenuControl vodBottomMenu) {
        this.vodBottomMenu = vodBottomMenu;
    }

    /** The replay's chat list. */
    public DuiaChatMessageView getDuiaChatMessageView() {
        return duiaChatMessageView;
    }

    public void setDuiaChatMessageView(DuiaChatMessageView duiaChatMessageView) {
        this.duiaChatMessageView = duiaChatMessageView;
    }
}
