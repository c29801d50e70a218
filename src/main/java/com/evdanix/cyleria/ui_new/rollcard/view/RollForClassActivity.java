/*
 * A form screen where a student fills in a name, a course basics level and whether job
 * recommendation is wanted; choosing "需要" reveals a job-intention section with job, city and
 * salary fields. initDataBeforeView creates the presenter and initialises the picker helper, and
 * initDataAfterView asks the presenter for existing data, which returns through showSchoolInfo,
 * showStudentNum and showJobIntension. Taps open pickers that report back through onSelect, where
 * a numeric type code chooses which field to fill. Saving validates the form, sends the school
 * info through the presenter and, when recommendation is wanted, posts the job intention straight
 * to the resume service. The presenter's outcome arrives in onSubmitResult, which closes the
 * screen only when the message is empty.
 */
package com.evdanix.cyleria.ui_new.rollcard.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.hepler.ClassListFiltHelper;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ResumeJobIntensionBean;
import com.evdanix.module_frame.cyleria.SchoolInfoBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.JobListHelper;
import com.evdanix.tool_core.helper.EduMapHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.helper.ResumePickerHelper;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.view.ProgressDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.util2.NetworkUtils2;

import dp.SelectCallback;

import app.helper.StringUtils2;

import p8.RollForClassView;

import r8.RollForClassPresenter;

import app.account.UserInfoUtils;

@NBSInstrumented
public class RollForClassActivity extends DActivity implements RollForClassView, SelectCallback {

    private ScrollView scrollView;
    private View backButton;
    private View basicsLayout;  // 基础
    private View recommendLayout;   // 就业推荐
    private View resumePurposeLayout;   // 简历求职意向信息
    private View purposeJobLayout;  // 意向职业
    private View purposeMoneyLayout;   // 薪资
    private View purposeCityLayout;  // 城市
    private EditText nameEdit;
    private TextView basicsText;
    private TextView recommendText;
    private TextView purposeJobText;
    private TextView purposeMoneyText;
    private TextView purposeCityText;
    private TextView studentNumText;   // 学号
    private TextView saveButton;
    private RollForClassPresenter presenter;
    /**
     * Holds the category id and the station id of the chosen job, starting at {0, 0}; it is filled
     * by the job picker result (12051) or by loaded job intention, passed to the job picker as the
     * current choice, and sent as the last two arguments of saveJobPurposeNew.
     */
    private int[] cateStationIds = {0, 0};  // 只取二位数组
    /**
     * Created lazily on the first showLoading call and reused afterwards, so the message chosen on
     * that first call is the one every later show displays.
     */
    private ProgressDialog progressDialog;

    /**
     * The soft keyboard is hidden after the activity has finished; any exception thrown while
     * hiding it is ignored so finishing cannot fail because of it.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            StringUtils2.hideSoftInput(this);
        } catch (Exception e) {
        }

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        scrollView = FBIA(R.id.scr_roll_class);
        backButton = FBIA(R.id.iv_back);
        basicsLayout = FBIA(R.id.bg_basics);
        recommendLayout = FBIA(R.id.bg_recommend);
        resumePurposeLayout = FBIA(R.id.cl_resume_purpose);
        purposeJobLayout = FBIA(R.id.bg_purpose_job);
        purposeMoneyLayout = FBIA(R.id.bg_purpose_money);
        purposeCityLayout = FBIA(R.id.bg_purpose_city);

        nameEdit = FBIA(R.id.et_name);
        basicsText = FBIA(R.id.et_basics);
        recommendText = FBIA(R.id.et_recommend);
        purposeJobText = FBIA(R.id.et_purpose_job);
        purposeMoneyText = FBIA(R.id.et_purpose_money);
        purposeCityText = FBIA(R.id.et_purpose_city);
        studentNumText = FBIA(R.id.tv_student_num);
        saveButton = FBIA(R.id.tv_save);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_roll_class;
    }

    /**
     * Uses the presenter built in initDataBeforeView; both requests answer asynchronously through
     * the show methods of this view interface.
     */
    @Override
    public void initDataAfterView() {
        presenter.loadSchoolInfo();
        presenter.loadJobIntension(UserInfoUtils.getUserId2());
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RollForClassPresenter(this);
        // The picker helper is initialised here, before any click handler calls
        // ResumePickerHelper.getInstance().
        ResumePickerHelper.init();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(false)
                .transparentStatusBar()
                .init();
    }

    /**
     * Each view bound here has a matching id branch in onClick, where the tap is handled.
     */
    @Override
    public void initListener() {
        BindingClickHelper.bindClick(basicsLayout, this);
        BindingClickHelper.bindClick(recommendLayout, this);
        BindingClickHelper.bindClick(purposeCityLayout, this);
        BindingClickHelper.bindClick(purposeJobLayout, this);
        BindingClickHelper.bindClick(purposeMoneyLayout, this);
        BindingClickHelper.bindClick(backButton, this);
        BindingClickHelper.bindClick(saveButton, this);
        BindingClickHelper.bindClick(nameEdit, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The cursor stays hidden until the name field itself is tapped, and the et_name branch in
        // onClick makes it visible again.
        nameEdit.setCursorVisible(false);
        //设置学号字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "PFDinTextCompPro-Medium-3.ttf");
        studentNumText.setTypeface(typeface);
    }

    /**
     * The tracing calls wrap each lifecycle super call, one before and one after, so the time
     * spent inside the super call is the part that gets measured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Every picker branch clears focus from the name field first so that it is no longer active
     * when a dialog opens, and passes the field's current text so the picker can show the existing
     * choice.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.bg_basics) { // 基础
            nameEdit.clearFocus();
            String s = basicsText.getText().toString();
            ResumePickerHelper.getInstance().showBasicsPicker(this, s, this);
        } else if (id == R.id.et_name) {   // 姓名
            nameEdit.setCursorVisible(true);
            nameEdit.requestFocus();
        } else if (id == R.id.bg_recommend) {   // 就业推荐
            nameEdit.clearFocus();
            String s = recommendText.getText().toString();
            ResumePickerHelper.getInstance().showRecommendPicker(this, s, this);
        } else if (id == R.id.bg_purpose_city) {    // 求职/实习信息-城市
            nameEdit.clearFocus();
            String text = purposeCityText.getText().toString();
            // The city result is handled by this inline callback instead of onSelect; a null or
            // empty item clears the field.
            ResumePickerHelper.getInstance().showCityPicker(this, text, new SelectCallback() {
                @Override
                public void onSelect(@Nullable String item, int type) {
                    if (StringUtils2.isNotEmpty(item)) {
                        purposeCityText.setText(item);
                    } else {
                        purposeCityText.setText("");
                    }
                }
            });
        } else if (id == R.id.bg_purpose_job) { // 求职/实习信息-意向职业
            nameEdit.clearFocus();
            ResumePickerHelper.getInstance().showJobPicker(this, cateStationIds, this, purposeJobText.getText().toString());
        } else if (id == R.id.bg_purpose_money) {   // 求职/实习信息-薪资
            nameEdit.clearFocus();
            String s = purposeMoneyText.getText().toString();
            ResumePickerHelper.getInstance().showSalaryPicker(this, s, this);
        } else if (id == R.id.iv_back) {
            nameEdit.clearFocus();
            finish();
        } else if (id == R.id.tv_save) {   // 保存
            nameEdit.clearFocus();
            if (!NetworkUtils2.isConnected(AppContextHolder.getContext())) {
                onSubmitResult(AppContextHolder.getContext().getString(R.string.str_duia_tc_net_error_tip));
            } else {
                submitForm();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Maps recommendWork 0 to "不需要" and 1 to "需要"; any other value, or an empty level, leaves the
     * text as "". Passing the text to onSelect with 12052 reuses that branch, so the
     * recommendation text and the visibility of the job-intention section are set in one place.
     * For example, a non-empty level with recommendWork 1 shows the section and scrolls to it,
     * while an empty level clears the recommendation and hides the section.
     */
    @Override
    public void showSchoolInfo(SchoolInfoBean schoolInfoBean) {
        if (schoolInfoBean == null) {
            return;
        }
        String text = "";
        if (StringUtils2.isNotEmpty(schoolInfoBean.getLevel())) {
            basicsText.setText(schoolInfoBean.getLevel());
            if (schoolInfoBean.getRecommendWork() == 0) {
                text = "不需要";
            } else if (schoolInfoBean.getRecommendWork() == 1) {
                text = "需要";
            }
        } else {
            basicsText.setText("");
        }

        onSelect(text, 12052);

    }

    /**
     * A stored student name, when present, is prefilled into the name field; the student number is
     * shown as given.
     */
    @Override
    public void showStudentNum(String stuNum) {
        if (StringUtils2.isNotEmpty(UserInfoUtils.getStudentName2())) {
            nameEdit.setText(UserInfoUtils.getStudentName2());
            nameEdit.clearFocus();
        }
        studentNumText.setText(stuNum);
    }

    /**
     * An empty message means success: the trimmed name is written to the user's profile, the roll
     * form is marked as filled with 1, and the screen closes. A non-empty message is shown as a
     * toast and the form stays open; in both cases a visible progress dialog is dismissed first.
     */
    @Override
    public void onSubmitResult(String theMessage) {
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismissAllowingStateLoss();
        }
        if (StringUtils2.isNotEmpty(theMessage)) {
            ToastUtils2.showCenter(theMessage);
        } else {
            TormeVelFrameHelper.getInstance().updateUserName(nameEdit.getText().toString().trim());
            ToastUtils2.showCenter("提交成功");
            ClassListFiltHelper.getInstance().setIsRollFill(1);

            finish();
        }
    }

    /**
     * The default text "保存中..." is used only when the dialog is first created with no message.
     */
    @Override
    public void showLoading(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            if (StringUtils2.isNotEmpty(msg)) {
                progressDialog.setMessage(msg);
            } else {
                progressDialog.setMessage("保存中...");
            }
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * The type code decides which field receives the picked text, and an empty or null item clears
     * that field. Codes 12034 and 12040 are also the categories passed to EduMapHelper when text
     * is converted to and from codes.
     */
    @Override
    public void onSelect(@Nullable String item, int type) {
        switch (type) {
            case 12034: //期望薪资
                if (StringUtils2.isNotEmpty(item)) {
                    purposeMoneyText.setText(item);
                } else {
                    purposeMoneyText.setText("");
                }
                break;
            case 12040: //课程基础
                if (StringUtils2.isNotEmpty(item)) {
                    basicsText.setText(item);
                } else {
                    basicsText.setText("");
                }
                break;
            case 12051: //期望职业
                if (StringUtils2.isNotEmpty(item)) {
                    // Expects text in the form "category-station"; for example "A-B" looks up the
                    // id pair for A and B and shows only "B" in the field.
                    String[] value = item.split("-");
                    cateStationIds = JobListHelper.getInstance().getJobIdsByName(value[0], value[1]);
                    purposeJobText.setText(value[1]);
                } else {
                    purposeJobText.setText("");
                }
                break;
            case 12052: //就业推荐
                if (StringUtils2.isNotEmpty(item)) {
                    recommendText.setText(item);
                    if ("需要".equals(item)) {
                        resumePurposeLayout.setVisibility(View.VISIBLE);
                        // The 300 ms delay lets the layout take in the newly visible section
                        // before the scroll view jumps to its bottom.
                        resumePurposeLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }, 300);
                    } else {
                        resumePurposeLayout.setVisibility(View.GONE);
                    }
                } else {
                    recommendText.setText("");
                    resumePurposeLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The job is filled in only when both ids are non-zero; the ids are copied into cateStationIds
     * in place, and the name at index 1 is shown only when the lookup returns names.
     */
    @Override
    public void showJobIntension(ResumeJobIntensionBean item) {
        if (item != null) {
            // 期望职业
            if (item.getCateId() != 0 && item.getSationId() != 0) {
                String[] values = JobListHelper.getInstance().getJobNamesById(item.getCateId(), item.getSationId());
                cateStationIds[0] = item.getCateId();
                cateStationIds[1] = item.getSationId();
                if (values != null) {
                    purposeJobText.setText(values[1]);
                }
            }
            // 期望城市
            if (StringUtils2.isNotEmpty(item.getProvince()) && StringUtils2.isNotEmpty(item.getCity())) {
                // Province and city are joined with a single space because submitForm splits the
                // city field on " " to get both parts back.
                purposeCityText.setText(item.getProvince() + " " + item.getCity());
            }
            // 期望薪资
            String moneyStr = EduMapHelper.getInstance().getContentByCode(item.getSalary(), 12034);
            purposeMoneyText.setText(moneyStr);
        }
    }

    /**
     * The name is checked only when no student name is stored; it must be 2 to 15 characters long
     * and pass isValidName. Course basics and recommendation are always required, and job, city
     * and salary are required only when recommendation is "需要". The first failing check shows a
     * toast and stops the save.
     */
    private void submitForm() {
        SchoolInfoBean bean = buildSchoolInfo();
        if (!StringUtils2.isNotEmpty(UserInfoUtils.getStudentName2())) {
            if (!StringUtils2.isNotEmpty(bean.getName())) {
                ToastUtils2.showCenter("请填写姓名");
                return;
            } else if (bean.getName().length() < 2 || bean.getName().length() > 15 || !StringUtils2.isValidName(bean.getName())) {
                ToastUtils2.showCenter("请正确填写姓名，2~15个字符");
                return;
            }
        }

        if (!StringUtils2.isNotEmpty(basicsText.getText().toString())) {
            ToastUtils2.showCenter("请选择课程基础");
            return;
        }
        String recommendStr = recommendText.getText().toString();
        if (!StringUtils2.isNotEmpty(recommendStr)) {
            ToastUtils2.showCenter("请选择就业推荐");
            return;
        }
        String purposeJobStr = purposeJobText.getText().toString();
        String purposeCityStr = purposeCityText.getText().toString();
        String purposeMoneyStr = purposeMoneyText.getText().toString();
        if ("需要".equals(recommendStr)) {
            if (!StringUtils2.isNotEmpty(purposeJobStr)) {
                ToastUtils2.showCenter("请选择期望职位");
                return;
            }
            if (!StringUtils2.isNotEmpty(purposeCityStr)) {
                ToastUtils2.showCenter("请选择所在地区");
                return;
            }
            if (!StringUtils2.isNotEmpty(purposeMoneyStr)) {
                ToastUtils2.showCenter("请选择期望薪资");
                return;
            }
        }
        // The school info goes through the presenter, whose reply reaches onSubmitResult; the
        // job-intention request below runs separately and its success value is ignored.
        presenter.saveSchoolInfo(bean);
        //保存求职意向
        if ("需要".equals(recommendStr)) {
            // The city text is split on a single space into province and city names; when
            // ResumePickerHelper finds no codes for them, "0" is sent as both the province code
            // and the city code.
            String[] cityStrings = purposeCityStr.split(" ");
            String[] result = ResumePickerHelper.getCityCodes(cityStrings[0], cityStrings[1]);
            String province = "", city = "";
            if (result != null) {
                province = result[0];
                city = result[1];
            } else {
                province = "0";
                city = "0";
            }

            TormeVelApi service = ServiceGenerator.getResumeService(TormeVelApi.class);
            service.saveJobPurposeNew(UserInfoUtils.getUserId2(),
                    purposeJobStr,
                    EduMapHelper.getInstance().getCodeByContent(purposeMoneyStr, 12034),
                    cityStrings[0],
                    province,
                    cityStrings[1],
                    city,
                    cateStationIds[0],
                    cateStationIds[1]
            ).compose(RxSchedulers.compose()).subscribe(new BaseObserver<Object>() {
                @Override
                protected void onSuccess(Object o) {

                }
            });
        }

    }

    /**
     * Name is trimmed before it is stored. Level id and level are set only when the basics text is
     * non-empty, with the id looked up under category 12040. recommendWork is set only when the
     * recommendation text is non-empty, as 1 for "需要" and 0 for anything else.
     */
    private SchoolInfoBean buildSchoolInfo() {
        SchoolInfoBean schoolInfoBean = new SchoolInfoBean();
        schoolInfoBean.setId(UserInfoUtils.getStudentId2());
        // 姓名
        schoolInfoBean.setName(nameEdit.getText().toString().trim());
        // 基础
        String levelStr = basicsText.getText().toString();
        if (StringUtils2.isNotEmpty(levelStr)) {
            schoolInfoBean.setLevelId(EduMapHelper.getInstance().getCodeByContent(levelStr, 12040));
            schoolInfoBean.setLevel(levelStr);
        }
        // 就业推荐
        String recommendStr = recommendText.getText().toString();
        if (StringUtils2.isNotEmpty(recommendStr)) {
            schoolInfoBean.setRecommendWork(recommendStr.equals("需要") ? 1 : 0);
        }
        schoolInfoBean.setSid(UserInfoUtils.getSid2());
        return schoolInfoBean;
    }
}
