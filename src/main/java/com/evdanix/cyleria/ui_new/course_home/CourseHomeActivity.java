/*
 * Shows a class's course home as one RecyclerView of mixed rows, built from a plain list that
 * CourseHomeActivity owns and CourseHomeAdapter renders: the class itself, a function row, a
 * "班级服务" title and one row that holds every visible service. CourseHomePresenter loads the data
 * and calls back through the IView methods. Most of those callbacks only rebind the adapter.
 * resetService and resetTeacherDialogue also edit the row list. Taps come back through
 * OnItemClick, keyed by the adapter's row type.
 */
package com.evdanix.cyleria.ui_new.course_home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.TwoBtTitleDialog;
import com.evdanix.cyleria.entity.FeedbackBean;
import com.evdanix.cyleria.entity.NoticeBean;
import com.evdanix.cyleria.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.cyleria.ui_new.course_home.adapter.CourseHomeAdapter;
import com.evdanix.cyleria.ui_new.course_home.bean.FunctionBean;
import com.evdanix.cyleria.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.cyleria.ui_new.course_home.bean.TitleBean;
import com.evdanix.cyleria.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.cyleria.ui_new.course_home.other.SafeLinearLayoutManager;
import com.evdanix.cyleria.ui_new.course_home.presenter.CourseHomePresenter;
import com.evdanix.cyleria.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The course home of a class: its learning entrances, functions, the current teacher talk and the
 * class's services (those the server does not hide), driven by CourseHomePresenter. Reads the class
 * from the "classBean" extra.
 */
public class CourseHomeActivity extends DActivity implements CourseHomeContract.IView, OnItemClickListener<Object> {

    private CourseHomePresenter presenter;
    private CourseHomeAdapter adapter;
    /**
     * The order of rows carries meaning: the class bean is at 0 and FunctionBean at 1. The teacher
     * talk is inserted at 2, ahead of the title. The services list must stay the last row, because
     * resetService finds it by position.
     */
    private final List<Object> rows = new ArrayList<>();
    private TextView tvTitle;
    private TextView tvTitleTip;
    private RecyclerView rlvCourseHome;
    private ProgressDialog progressDialog;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_course_home;
    }

    @Override
    public void initDataBeforeView() {
        ClassListBean classBean = getIntent().getParcelableExtra("classBean");
        // initView reads the class through this presenter, so it has to be created before the view
        // is set up.
        presenter = new CourseHomePresenter(this, classBean);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tvTitle = FBIA(R.id.tv_course_home_title);
        tvTitleTip = FBIA(R.id.tv_course_home_tip);
        rlvCourseHome = FBIA(R.id.rlv_course_home);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tvTitle.setText(presenter.getClassListBean().getClassTypeTitle());
        rlvCourseHome.setLayoutManager(new SafeLinearLayoutManager(this));
        rows.add(presenter.getClassListBean());
        rows.add(new FunctionBean());
        rows.add(new TitleBean("班级服务"));
        // The filtered services go in as a single row that holds a List, not as one row per
        // service.
        rows.add(shownServices());
        adapter = new CourseHomeAdapter(this, rows, this);
        rlvCourseHome.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(findViewById(R.id.iv_course_home_back), this);
    }

    @Override
    public void initDataAfterView() {
        presenter.getClassDateInfo();
        presenter.getFamousDialogue();
        presenter.getMyServiceByNet();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_course_home_back) {
            finish();
        }
    }

    /**
     * Returns a new list on every call, keeping only the services whose isShow is true. The list
     * is empty when every service is hidden.
     */
    private List<AbsServiceNew> shownServices() {
        List<AbsServiceNew> shown = new ArrayList<>();
        for (AbsServiceNew service : presenter.getMyServices()) {
            if (service.isShow()) {
                shown.add(service);
            }
        }
        return shown;
    }

    @Override
    public void OnItemClick(int position, Object data, int type) {
        // The adapter passes the kind of row that was tapped. A service tap runs only when the
        // data really is an AbsServiceNew. The toast type shows the data as text, so null shows as
        // "null".
        switch (type) {
            case CourseHomeAdapter.LEARN_ADP_MAIN:
                TormeVelFrameHelper.jumpTormeVelActivity(this, presenter.getClassListBean());
                break;
            case CourseHomeAdapter.SERVICE_ADP:
                if (data instanceof AbsServiceNew) {
                    ((AbsServiceNew) data).execute(this);
                }
                break;
            case CourseHomeAdapter.MOCK_ADP_JUMP_TOAST:
                ToastUtils2.showCenter(String.valueOf(data));
                break;
            default:
                break;
        }
    }

    @Override
    public void resetService() {
        // Replaces only the last row and rebinds only that one. For example, with 4 rows it
        // replaces index 3. After the teacher talk has been inserted there are 5 rows, and it
        // replaces index 4, which is still the services.
        int index = rows.size() - 1;
        rows.set(index, shownServices());
        adapter.notifyItemChanged(index);
    }

    @Override
    public void resetTeacherDialogue() {
        // equals() in contains keeps the same talk from being added twice. The insertion shifts
        // every later row, so the whole list is refreshed rather than one item.
        if (presenter.getTeacherDialogueBean() != null && !rows.contains(presenter.getTeacherDialogueBean())) {
            rows.add(2, presenter.getTeacherDialogueBean());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resetTitleTip() {
        tvTitleTip.setText(presenter.getCourseTip());
    }

    @Override
    public void resetBanner() {
        // The row list does not change here; the adapter just rebinds every row with the
        // presenter's current data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resetMock() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resetPdf(int type) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resetSub() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resetTcp() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void getOtherDialogData() {
        presenter.getServiceFeedback();
    }

    @Override
    public void handleFirstDialog(int flag) {
    }

    @Override
    public void showShareLoading() {
        // The loading dialog is created the first time it is needed and reused after that; hide is
        // a no-op if it was never shown.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void jumpInsurance(InsuranceBean insuranceBean) {
        ToastUtils2.showCenter("保险状态：" + insuranceBean.getInsureStatus());
    }

    private void showMessage(String title) {
        // The title doubles as the fragment tag, and no button listener is set on these messages.
        TwoBtTitleDialog dialog = TwoBtTitleDialog.create(true, false, Gravity.CENTER);
        dialog.setTitle(title).setLeftText("取消").setRightText("知道了").setRightColor(R.color.cl_e3be77)
                .show(getSupportFragmentManager(), title);
    }

    @Override
    public void showDropoutDialog() {
        showMessage("你的退班申请正在处理中");
    }

    @Override
    public void showDropoutFailDialog() {
        showMessage("你的退班申请未通过");
    }

    @Override
    public void showExtensionDialog() {
        showMessage("你的延期申请已通过");
    }

    @Override
    public void showExtensionEntrance(boolean applying) {
        // While an extension application is pending, that notice replaces the course tip;
        // otherwise the tip comes back.
        tvTitleTip.setText(applying ? "延期申请审核中" : presenter.getCourseTip());
    }

    @Override
    public void showLivingRedDialog(List<String> copywritings) {
        // Only the first text is shown; a null or empty list shows nothing.
        if (copywritings != null && !copywritings.isEmpty()) {
            showMessage(copywritings.get(0));
        }
    }

    @Override
    public void showNewNoticeDialog(NoticeBean noticeBean) {
        showMessage(noticeBean.getNotice());
        // Tells the presenter the notice has been shown once the dialog is up.
        presenter.resetNoticeState();
    }

    @Override
    public void showRestudyDialog() {
        showMessage("你的重修申请正在处理中");
    }

    @Override
    public void showRestudyFailDialog() {
        showMessage("你的重修申请未通过");
    }

    @Override
    public void showRestudyToPayDialog() {
        showMessage("你的重修申请已通过，请支付重修费用");
    }

    @Override
    public void showServiceFeedbackDialog(FeedbackBean feedbackBean) {
        showMessage(feedbackBean.getContent());
    }

    @Override
    public void showSwitchClassDialog() {
        showMessage("你的转班申请正在处理中");
    }

    @Override
    public void showSwitchClassFailDialog() {
        showMessage("你的转班申请未通过");
    }

    @Override
    public void showSwitchClassIcon() {
    }

    @Override
    public void showWxBindDialog() {
    }

    @Override
    public void showWxBindEntrance() {
    }

    @Override
    public void showWxUnbindDialog() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released when the screen is destroyed, after DActivity's own teardown.
        presenter.destroy();
    }
}
