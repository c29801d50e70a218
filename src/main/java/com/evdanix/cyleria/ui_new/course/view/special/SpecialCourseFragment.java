/*
 * Hosts a special course page: it builds a horizontally scrolling row of header tiles, shows or
 * hides some of them from presenter results, and routes tile taps by each tile's tag.
 * initDataBeforeView creates the presenter, getHeaderView builds the row, and initDataAfterView
 * asks for the mock exam state and the class short info. showClassShortInfo updates the share lock
 * layout, posts events, then leads to loadProUpParam, either at once or after the study QR tip
 * closes. showProUpParam then decides the privilege tile and dialogs. A dialog callback sets
 * pendingRefresh so that onResume reloads those params.
 */
package com.evdanix.cyleria.ui_new.course.view.special;

import app.util2.NetworkUtils2;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.ClassExpireDateDialog;
import com.evdanix.cyleria.dialog.ShareLockDialog;
import com.evdanix.cyleria.dialog.SpecialClassBindWeChatDialog;
import com.evdanix.cyleria.dialog.SpecialClassBoundWeChatDialog;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.ProUpParamBean;
import com.evdanix.cyleria.entity.ShareLockEntity;
import com.evdanix.cyleria.entity.UserReceiveTokenEntity;
import com.evdanix.cyleria.event.HandleDownShowEvent;
import com.evdanix.cyleria.event.ShareSaleLockEvent;
import com.evdanix.cyleria.event.ShareSaleLockViewEvent;
import com.evdanix.cyleria.hepler.SharePreHelper;
import com.evdanix.cyleria.hepler.UrlHostHelper;
import com.evdanix.cyleria.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.cet.entity.forum.TeacherInfoBean;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import tormevel.presenter.TormeVelPresenter;
import app.account.UserInfoUtils;

import com.evdanix.cet.util.DateUtils;
import utils.ImageUrlHelper;
import app.helper.StringUtils2;

import callback.ShowTipCallback;

import special.SpecialCourseView;
import contract.SpecialInteraction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class SpecialCourseFragment extends ClassBaseFragment implements SpecialCourseView {
    /**
     * Shown only for course type 8 when userShare is 0, and hidden again for other share values of
     * that type.
     */
    private View shareLockView;
    /**
     * Latest value from showClassShortInfo; null until the first delivery, which onClick and
     * setAppBarExpanded check before using it.
     */
    ClassShortInfo classInfo;
    /**
     * Set by showUserReceiveToken; while null, lock taps are ignored and openTextbook adds no
     * share lock extra.
     */
    UserReceiveTokenEntity tokenEntity;
    protected TormeVelPresenter presenter;
    /**
     * The host activity, cast in onAttach, which throws if the host does not implement
     * SpecialInteraction.
     */
    private SpecialInteraction interaction2;
    /**
     * Last bean passed to showProUpParam, reused when the privilege tile is tapped.
     */
    ProUpParamBean proUpParam;
    /**
     * Both dialogs are created lazily on first use and reused on later shows.
     */
    SpecialClassBindWeChatDialog bindWeChatDialog;
    SpecialClassBoundWeChatDialog boundWeChatDialog;
    private View topView;
    HorizontalScrollView scrollView;
    private LinearLayout topScrollLayout;
    /**
     * Written by showDraleLorEntry; picks animation style 2 for the bind and bound dialogs when
     * the mock exam tile is visible.
     */
    boolean examEntranceShown = false;
    /**
     * Set by a dialog callback and cleared in showProUpParam; while true, onResume reloads the
     * params.
     */
    private boolean pendingRefresh = false;
    /**
     * Built once, on the first scroll call whose toolbar contains view_top; later calls only move
     * its percent.
     */
    private ExpectAnim expectAnim2;

    /**
     * Checks the network before jumping; when it is down, only a centred toast is shown.
     */
    private void openComplaint() {
        if (NetworkUtils2.isNetworkAvailable(activity))
        UrlHostHelper.jumpToComplaint(activity, "" + classBean.getClassId());
        else {
            ToastUtils2.showCenterSequence("网络连接异常，请检查您的网络");
        }
    }

    private void openEvaluation() {
        // Passes class type id, class id and class student id, each turned into a string.
        UrlHostHelper.jumpToPingjia(activity,
                String.valueOf(classBean.getClassTypeId()),
                String.valueOf(classBean.getClassId()),
                String.valueOf(classBean.getClassStudentId()));
    }

    private void openTextbook() {
        // Does nothing when there is no class or its sku id is 0.
        if (classBean!=null&&classBean.getSkuId()!=0) {
            StatisticsHelper.recordSkuName(TormeVelFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
            Intent bookListIntent = new Intent();
            // The target activity is named by a string, so this call still compiles if that class
            // is renamed.
            bookListIntent.setClassName(activity, "com.evdanix.cyleria.ui.textdown.ui.TextbookActivity");
            bookListIntent.putExtra("skuId", String.valueOf(classBean.getSkuId()));
            bookListIntent.putExtra("classTypeId", String.valueOf(classBean.getClassTypeId()));
            bookListIntent.putExtra("classId", classBean.getClassId());
            bookListIntent.putExtra("classNo", classBean.getClassNo());
            bookListIntent.putExtra("coverUrl", classBean.getClassTypeCoverAppUrl() + "");
            bookListIntent.putExtra("title", classBean.getClassTypeTitle() + "");
            bookListIntent.putExtra("vipStatus", UserInfoUtils.isSkuVip2(classBean.getSkuId()));
            // The share lock extra is only attached once a token has been received.
            if (tokenEntity != null) {
                ShareLockEntity shareLockEntity = new ShareLockEntity();
                shareLockEntity.setClassCourseType(classBean.getCourseType());
                shareLockEntity.setComId(tokenEntity.getComId());
                shareLockEntity.setPrice(tokenEntity.getPrice());
                shareLockEntity.setShareToken(tokenEntity.getShareToken());
                shareLockEntity.setUserShare(classInfo.getUserShare());
                // The user id is narrowed to int by a cast.
                shareLockEntity.setUserId((int) UserInfoUtils.getUserId2());
                shareLockEntity.setAdminId(tokenEntity.getAdminId());
                bookListIntent.putExtra("shareLock", shareLockEntity);
            }
            startActivity(bookListIntent);
        }
    }

    private void openDraleLor() {
        // Builds the intent from scheme code 61576 with null params, then adds class id and sku
        // id.
        Intent mokeExamIntent = SchemeHelper.buildSchemeIntent(61576, null);
        mokeExamIntent.putExtra("classId", classBean.getClassId());
        mokeExamIntent.putExtra("skuId", classBean.getSkuId());
        startActivity(mokeExamIntent);
    }

    private void showTopViews() {
        specialLeftView.setVisibility(View.VISIBLE);
        specialRightView.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only for course type 8; other types leave the toolbar and lock views as they are.
     */
    private void updateShareLock(ClassShortInfo classShortInfo) {
        if (classShortInfo != null && classShortInfo.getClassCourseType() == 8) {
            if (interaction2 != null) {
                interaction2.setInteractionType(8);
            }
            if (classShortInfo.getUserShare() == 0) {
                // 106dp matches the height setAppBarExpanded leaves visible when collapsing in
                // this same state.
                toolBar.getLayoutParams().height = StringUtils2.dpToPx(106.0F);
                shareLockView.setVisibility(View.VISIBLE);
                shareTopLayout.setVisibility(View.VISIBLE);
                // Requests the token that showUserReceiveToken later stores for the lock dialog
                // and the textbook screen.
                presenter.loadUserReceiveToken(classBean.getClassStudentId(), (int) UserInfoUtils.getUserId2());
            } else {
                toolBar.getLayoutParams().height = StringUtils2.dpToPx(46.0F);
                shareLockView.setVisibility(View.GONE);
                shareTopLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Pairs a tile title with its icon resource; getTitle returns an empty string for a null
     * title.
     */
    private class TopItem {
        private int iconRes;
        private String title;

        public TopItem(String title, int iconRes) {
            this.iconRes = iconRes;
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }
    }

    private void initTopBar(View rootView) {
        topScrollLayout = rootView.findViewById(R.id.ll_top_scroll_layout);
        topView = rootView.findViewById(R.id.view_top);
        shareLockView = rootView.findViewById(R.id.view_share_lock);
        scrollView = rootView.findViewById(R.id.hsv_layout);
        List<TopItem> topItems = new ArrayList<>();
        topItems.add(new TopItem("模考入口", R.drawable.ai_special_course_mkds));
        topItems.add(new TopItem("专属特权", R.drawable.ai_exclusive_privilege));
        topItems.add(new TopItem("班级信息", R.drawable.ai_special_course_bjxx));
        // The extra tile is only added when the sku reports JF, which shifts the indexes of every
        // later tile; later lookups therefore match on tags, not indexes.
        boolean hasJF = TormeVelFrameHelper.getInstance().isSkuHasJF(classBean.getSkuId());
        if (hasJF) {
            topItems.add(new TopItem("积分中心", R.drawable.ai_special_course_jfzx));
        }
        topItems.add(new TopItem("电子教材", R.drawable.ai_special_course_dzjc));
        topItems.add(new TopItem("课程评价", R.drawable.ai_special_course_kepj));
        topItems.add(new TopItem("投诉建议", R.drawable.ai_special_course_tsjy));
        // Fits about four and a half tiles on screen. For example, a 1080px screen at density 3
        // gives (1080 - 75) * 2 / 9 = 223px with integer division.
        int perWidth = (StringUtils2.getScreenWidth() - StringUtils2.dpToPx(25.0F)) * 2 / 9;
        for (int i = 0; i < topItems.size(); i++) {
            TopItem topItem = topItems.get(i);
            View topView = LayoutInflater.from(activity).inflate(R.layout.ai_special_top_item_layout, null);
            ImageView icon = topView.findViewById(R.id.iv_top_item);
            TextView title = topView.findViewById(R.id.tv_top_item);
            icon.setImageResource(topItem.getIconRes());
            title.setText(topItem.getTitle());
            // The title doubles as the tag that onClick, setExclusivePrivilegeVisible and
            // showDraleLorEntry match on, so these strings must stay identical in all four
            // places.
            topView.setTag(topItem.getTitle());
            BindingClickHelper.bindClickThrottled1s(topView, this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Only the last tile gets a 25dp right margin.
            if (i == topItems.size() - 1) {
                params.rightMargin = StringUtils2.dpToPx(25.0F);
            }
            params.width = perWidth;
            topScrollLayout.addView(topView, params);
        }
        // A 25dp empty view adds more trailing space after the last tile.
        View placeHolder = new View(activity);
        LinearLayout.LayoutParams holderParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        holderParam.width = StringUtils2.dpToPx(25.0F);
        topScrollLayout.addView(placeHolder, holderParam);
        // Children 0 and 1 are always the "模考入口" and "专属特权" tiles because they are added first.
        // Both start hidden until showDraleLorEntry and showProUpParam decide, so
        // reordering the list above would hide the wrong tiles.
        topScrollLayout.getChildAt(0).setVisibility(View.GONE);
        topScrollLayout.getChildAt(1).setVisibility(View.GONE);
        showTopViews();
    }

    /**
     * Scans every child by tag and returns quietly when the row is not built yet or the tile is
     * missing.
     */
    private void setExclusivePrivilegeVisible(int visible) {

        if (topScrollLayout != null) {
            View tempView = null;
            for (int i = 0; i < topScrollLayout.getChildCount(); i++) {
                if ("专属特权".equals((String) topScrollLayout.getChildAt(i).getTag())) {
                    tempView = topScrollLayout.getChildAt(i);
                }
            }
            if (tempView == null) {
                return;
            }
            tempView.setVisibility(visible);
        }
    }

    /**
     * 绑定微信弹框
     */
    private void showBindWeChatDialog() {
        // Scrolls the tile row back to its start before the dialog opens.
        scrollView.scrollTo(0,0);
        if (bindWeChatDialog == null) {
            bindWeChatDialog = SpecialClassBindWeChatDialog.create();
        }
        if (examEntranceShown) {
            bindWeChatDialog.setAnimationStyle(R.style.exclusive_privilege_anim_style2);
        } else {
            bindWeChatDialog.setAnimationStyle(R.style.exclusive_privilege_anim_style);
        }
        // Binding only marks a pending refresh; the params are reloaded on the next onResume. The
        // teacher picture comes from the first teacher entry, so the class needs at least one.
        bindWeChatDialog.setBindCallback(new SpecialClassBindWeChatDialog.BindCallback() {
            @Override
            public void onBind() {
                pendingRefresh = true;
            }
        }, ((TeacherInfoBean) classBean.getTeacherInfo().get(0)).getTeacherPicUrl());
        bindWeChatDialog.show(getChildFragmentManager(), "");
    }

    /**
     * 绑定完成弹框
     */
    private void showBoundWeChatDialog() {
        scrollView.scrollTo(0,0);
        if (boundWeChatDialog == null) {
            boundWeChatDialog = SpecialClassBoundWeChatDialog.create();
        }
        if (examEntranceShown) {
            boundWeChatDialog.setAnimationStyle(R.style.exclusive_privilege_anim_style2);
        } else {
            boundWeChatDialog.setAnimationStyle(R.style.exclusive_privilege_anim_style);
        }
        boundWeChatDialog.setBoundCallback(new SpecialClassBindWeChatDialog.BindCallback() {
            @Override
            public void onBind() {
                pendingRefresh = true;
            }
        }, ((TeacherInfoBean) classBean.getTeacherInfo().get(0)).getTeacherPicUrl());
        boundWeChatDialog.show(getChildFragmentManager(), "");
    }

    /**
     * 服务期弹窗
     */
    private void showExpireDateDialog() {
        String classEnd = "";
        // The live course end line is skipped when hasAllCourseStatus is 2 and type is not 6. For
        // example, status 2 with type 6 leaves flag false, so the line shows if classEnd is
        // positive.
        boolean flag = classBean.getHasAllCourseStatus() == 2 && classBean.getType() != 6;
        if (!flag && classInfo.getClassEnd() > 0) {
            classEnd = "直播课至" + DateUtils.formatDate(classInfo.getClassEnd()) + "结课";
        }
        String classDue = "服务期至" + DateUtils.formatDate(classInfo.getClassStopTime());
        // The extension clause is appended only when allowGua is 1; the service period line always
        // appears.
        if (classInfo.getAllowGua() == 1) {
            classDue = classDue + ",到期符合条件可逐年延期至" + DateUtils.formatDate(classInfo.getDeadLine());
        }
        ClassExpireDateDialog dialog = ClassExpireDateDialog.newInstance();
        // The dialog title is classTypeTitle and classNo joined by a dash.
        dialog.setExpireDates(classEnd, classDue, classInfo.getClassTypeTitle() + "-" + classInfo.getClassNo());
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * 处理专属特权
     */
    private void handleExclusivePrivilege(ProUpParamBean proUpBean) {
        // openProPu takes precedence over noOpenProPu; when both are empty, nothing opens.
        if (StringUtils2.isNotEmpty(proUpBean.getOpenProPu())) {
            showBoundWeChatDialog();
        } else if (StringUtils2.isNotEmpty(proUpBean.getNoOpenProPu())) {
            showBindWeChatDialog();
        }
    }

    private void showStudyQrDialog() {
        // The study QR tip shows at most three times per class student, and only while the
        // home-dimension flag is set. The flag is cleared right after showing, and the remaining
        // dialogs are checked once the tip has closed.
        if (SharePreHelper.getClassShowDialog(classBean.getClassStudentId()) < 3
                && interaction2 != null
                && SharePreHelper.getClassShowDialogHomeDimension()) {
            interaction2.showTipDialog(new ShowTipCallback() {
                @Override
                public void onDismissed() {
                    presenter.loadProUpParam();
                }
            });
            SharePreHelper.setClassShowDialog(classBean.getClassStudentId());
            SharePreHelper.setClassShowDialogHomeDimension(false);
        } else {
            presenter.loadProUpParam();
        }
    }

    @Override
    public void showClassShortInfo(ClassShortInfo classInfo) {
        this.classInfo = classInfo;
        if (interaction2 != null) {
            interaction2.onClassInfoChanged(classInfo);
        }
        //更新分享锁
        updateShareLock(classInfo);
        //发送是否分享锁，view消失不消失的通知
        EventBusHelper.post(new ShareSaleLockViewEvent(classInfo));
        if (this.classInfo != null && StringUtils2.isNotEmpty(this.classInfo.getStudyQrImgs())) {
            showStudyQrDialog();
        } else {
            presenter.loadProUpParam();
        }
        EventBusHelper.post(new HandleDownShowEvent());
    }

    @Override
    protected View getHeaderView() {
        // The tile row exists only after this runs, which is why the visibility methods null-check
        // topScrollLayout.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.ai_special_course_layout, null);
        initTopBar(headerView);
        return headerView;
    }

    @Override
    protected int getHeaderHeight() {
        // A fixed 100dp header height, converted to pixels.
        return StringUtils2.dpToPx(100.0F);
    }

    @Override
    protected void applyHeaderOffset(float p) {

    }

    @Override
    protected int getPageType() {
        return 1;
    }

    @Override
    public void onScrollProgress(float p, View toolBar) {
        if (toolBar != null) {
            toolBar.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(p, titleColor, whiteColor));
            if (toolBar.findViewById(R.id.view_top) != null) {
                if (expectAnim2 == null) {
                    // The animation binds to the views found on this first call; a different
                    // toolbar passed later still drives the original views.
                    expectAnim2 = new ExpectAnim()
                            .expect(toolBar.findViewById(R.id.view_top))
                            .toBe(Expectations.alpha(1.0f), Expectations.alpha(0f))
                            .expect(specialLeftView)
                            .toBe(Expectations.alpha(1.0f), Expectations.alpha(0f))
                            .expect(specialRightView)
                            .toBe(Expectations.alpha(1.0f), Expectations.alpha(0f))
                            .toAnimation();
                }
                expectAnim2.setPercent(p);
            }
        }
    }

    /**
     * The host's tab style (0 white tabs over the class colour, 1 black tabs on white): the
     * fragment's top bar takes the matching end of its scroll look.
     */
    public void setTabStyle(int tabStyle) {
        onScrollProgress(tabStyle == 1 ? 1f : 0f, toolBar);
    }

    @Override
    public void setAppBarExpanded(boolean expand) {
        if (classInfo != null && classInfo.getClassCourseType() == 8 && classInfo.getUserShare() == 0) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                if (expand) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                } else {
                    // Collapsing leaves 106dp showing. For example, a 500px bar at density 2 gives
                    // an offset of -(500 - 212) = -288.
                    int offset = -(appBarLayout.getHeight() - StringUtils2.dpToPx(106.0F));
                    appBarLayoutBehavior.setTopAndBottomOffset(offset);
                }
            }
        } else {
            super.setAppBarExpanded(expand);
        }
    }

    /**
     * Runs on the main thread; opens the share lock dialog with the sku, the full cover URL, the
     * token's price and share token, and comId as a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShareSaleLock(ShareSaleLockEvent shareSaleLockEvent) {
        // Tapping the lock does nothing until showUserReceiveToken has delivered a token.
        if (shareSaleLockEvent != null && tokenEntity != null) {
            ShareLockDialog.create()
                    .setShareParams(activity,classBean.getSkuId(),
                            ImageUrlHelper.getFullUrl(classBean.getClassTypeCoverAppUrl()),tokenEntity.getPrice(),
                            tokenEntity.getShareToken(), tokenEntity.getComId() + "")
                    .show(getFragmentManager(),null);

        }
    }

    @Override
    public void showProUpParam(ProUpParamBean proUpParamBean) {
        pendingRefresh = false;
        this.proUpParam = proUpParamBean;
        if (StringUtils2.isNotEmpty(proUpParamBean.getOpenProPu())) { //得到的字符串不为空
            // Only the value "1" opens the bound dialog; other non-empty values just let the
            // stored flag decide the tile.
            if (proUpParam.getOpenProPu().equals("1")) { //专属特权字段值为1，显示专属特权图标
                // The flag lives on the TormeVelFrameHelper instance, so it outlasts this call and
                // affects later non-"1" values.
                TormeVelFrameHelper.getInstance().setHasSepecialExit(true);
                showBoundWeChatDialog();
                setExclusivePrivilegeVisible(View.VISIBLE);
            } else {
                if (TormeVelFrameHelper.getInstance().isHasSepecialExit()) {
                    setExclusivePrivilegeVisible(View.VISIBLE);
                } else {
                    setExclusivePrivilegeVisible(View.GONE);
                }
            }
        } else if (StringUtils2.isNotEmpty(proUpParam.getNoOpenProPu())) {
            setExclusivePrivilegeVisible(View.VISIBLE);
            // The tile shows for any non-empty value, but the bind dialog opens only for "1".
            if (proUpParam.getNoOpenProPu().equals("1")) {
                showBindWeChatDialog();
            }
        }
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
        // Mock exam state drives showDraleLorEntry, so the header row has to exist before
        // this runs.
        presenter.loadDraleLorState(classBean.getClassId(), classBean.getSkuId(), UserInfoUtils.getUserId2());
        loadShareInfo();
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        presenter = new TormeVelPresenter(this);
    }

    /**
     * Public so the class short info chain can be restarted; the user id is cast to int.
     */
    public void loadShareInfo() {
        presenter.loadClassShortInfo((int) UserInfoUtils.getUserId2(), UserInfoUtils.getStudentId2(), classBean);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast when the host activity does not implement SpecialInteraction.
        if (activity instanceof SpecialInteraction) {
            interaction2 = (SpecialInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements specialInteraction");
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        String title = (String) v.getTag();
        if (title == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (title.equals("专属特权")) {
            // Taps on the privilege tile are ignored until showProUpParam has stored a bean.
            if (proUpParam != null) {
                handleExclusivePrivilege(proUpParam);
            }
        } else if (title.equals("班级信息")) {
            if (classInfo != null) {
                showExpireDateDialog();
            }
        } else if (title.equals("电子教材")) {
            openTextbook();
        } else if (title.equals("课程评价")) {
            openEvaluation();
        } else if (title.equals("投诉建议")) {
            openComplaint();
        } else if (title.equals("模考入口")) {
            openDraleLor();
        } else if (title.equals("积分中心")) {
            TormeVelFrameHelper.getInstance().jumpIntegralHomeAction();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when a dialog callback has set the flag since the last delivery.
        if (pendingRefresh && presenter != null) {
            presenter.loadProUpParam();
        }
    }

    @Override
    public void showUserReceiveToken(UserReceiveTokenEntity userReceiveTokenEntity) {
        this.tokenEntity = userReceiveTokenEntity;
    }

    @Override
    public void showDraleLorEntry(boolean isVisible) {
        // Reset first, so the flag is true only after the tile has actually been made visible.
        examEntranceShown = false;
        if (topScrollLayout != null) {
            View tempView = null;
            for (int i = 0; i < topScrollLayout.getChildCount(); i++) {
                if ("模考入口".equals((String) topScrollLayout.getChildAt(i).getTag())) {
                    tempView = topScrollLayout.getChildAt(i);
                }
            }
            if (tempView == null) {
                return;
            }
            if (!isVisible) {
                tempView.setVisibility(View.GONE);
            } else {
                tempView.setVisibility(View.VISIBLE);
                examEntranceShown = true;
            }
        }
    }

}
