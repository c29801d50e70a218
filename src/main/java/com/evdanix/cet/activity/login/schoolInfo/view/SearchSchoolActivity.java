/*
 * Screen where the user types a school name and picks from autocomplete suggestions, returning the
 * chosen school and its region to the caller. onCreate inflates the layout, registers with
 * EventBus, binds the cancel, clear, back and two submit views, and calls setupSearchInput. That
 * method builds a SchoolSearchAdapter over every school from SchoolDataManager and shows the
 * keyboard. Picking a suggestion sets schoolResultCode with an intent from AppJumpHelper and
 * finishes, while both submit views open SubmitUniversityActivity instead. A UniversitySubmitEvent
 * closes the screen only when isRegistEnter, copied by initData2 from the launching intent, is
 * true.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.login.schoolInfo.SchoolSearchAdapter;
import com.evdanix.cet.data.local.school.SchoolDataManager;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.utils.AppJumpHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索页面。主要输入和补全
 *
 */
@NBSInstrumented
public class SearchSchoolActivity extends BaseActivity {

    /**
     * 选择学校的回调代码
     */
    public static int schoolResultCode = 10102;
    /**
     * Set by initData2 from the launching intent and read only by onSubmitUniversitySuccess; false
     * when the extra is absent.
     */
    private boolean isRegistEnter;
    private AutoCompleteTextView searchInput;
    /**
     * Created in setupSearchInput and set on searchInput; item clicks read schools back through
     * the input's adapter rather than through this field.
     */
    public SchoolSearchAdapter schoolAdapter = null;
    /**
     * Shared by cancelView and clearTextView, which is why its handler dispatches on the clicked
     * view's id.
     */
    private View.OnClickListener clickListener;
    TextView cancelView;
    ImageView clearTextView;
    LinearLayout noDataView;
    TextView submitUniversityView;
    TextView submitTextView;

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.cet_activity_srarch_school);
        // Registration is undone by releaseResources through unregisterFromEventBus;
        // onSubmitUniversitySuccess only receives events while registered.
        EventBus.getDefault().register(this);
        cancelView = (TextView) findViewById(R.id.quxiao);
        clearTextView = (ImageView) findViewById(R.id.cleartext);
        noDataView = (LinearLayout) findViewById(R.id.nodata);
        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // One listener serves both views, so the id picks the action; any other id does
                // nothing.
                int id = v.getId();
                if (id == R.id.quxiao) {
                    finish();
                } else if (id == R.id.cleartext) {
                    // Clearing the text also fires afterTextChanged with empty text, which hides
                    // these same two views.
                    searchInput.setText("");
                    clearTextView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        cancelView.setOnClickListener(clickListener);
        clearTextView.setOnClickListener(clickListener);
        // Must run after clearTextView and noDataView are bound, because the adapter callback and
        // text watcher it installs write to them.
        setupSearchInput();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // This view and submitTextView both open SubmitUniversityActivity with no extras and leave
        // this screen open.
        submitUniversityView = (TextView) findViewById(R.id.bt_submit_university);
        submitUniversityView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startActivity(new Intent(SearchSchoolActivity.this, SubmitUniversityActivity.class));
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        submitTextView = (TextView) findViewById(R.id.tv_submit);
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                startActivity(new Intent(SearchSchoolActivity.this, SubmitUniversityActivity.class));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void initContent() {
    }

    @Override
    public void releaseResources() {
        // Pairs with the register call in onCreate.
        unregisterFromEventBus();
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void initData2(Bundle bundle) {
        // A missing extra defaults to false, so a later submission event will not close this
        // screen.
        isRegistEnter = getIntent().getBooleanExtra("isRegistEnterInto", false);
    }

    public void unregisterFromEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void onLoadStart() {

    }

    public void onLoadFinish() {

    }

    public void onLoadError() {

    }

    /**
     * 初始化
     */
    private void setupSearchInput() {
        searchInput = (AutoCompleteTextView) findViewById(R.id.text);
        searchInput.setDropDownBackgroundResource(android.R.color.white);
        // Called only after searchInput is bound, since showKeyboard dereferences it.
        showKeyboard();
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * 选择学校。
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // AutoCompleteTextView，获取到学校
                ListAdapter adapter = searchInput.getAdapter();
                // With no adapter, the click does nothing and the screen stays open.
                if (adapter != null) {
                    final SchoolInfo info = (SchoolInfo) ((SchoolSearchAdapter) adapter)
                            .getSchools().get(position);
                    // 获取区域信息，连同学校一起作为结果返回
                    final Intent intent = AppJumpHelper.buildSchoolResultIntent(SchoolDataManager
                            .getInstance().getRegionById(info.getRegionId()), info);
                    // The selection travels under a custom result code rather than RESULT_OK, so a
                    // caller must match resultCode against schoolResultCode to read the intent.
                    setResult(SearchSchoolActivity.schoolResultCode, intent);
                    finish();
                }
                NBSActionInstrumentation.onItemClickExit();
            }

        });

        // 获取所有的学校，并进行初始化。
        final List<SchoolInfo> allSchools = SchoolDataManager.getInstance().getAllSchools();
        // The adapter is given the whole school list up front and reports each new result count
        // back through the listener.
        schoolAdapter = new SchoolSearchAdapter(
                getApplicationContext(),
                new ResultCountListener() {
                    @Override
                    public void onResultCountChanged(int count) {
                        // A count of zero or less shows the no-data view; any positive count hides
                        // it.
                        if (count > 0) {
                            noDataView.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                allSchools, 100);
        searchInput.setAdapter(schoolAdapter);
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text only shows the clear button and leaves the no-data view to the
                // adapter's count callback; empty text hides both.
                if (searchInput.getText().length() > 0) {
                    clearTextView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    clearTextView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 显示键盘。
     */
    public void showKeyboard() {
        // Focus is taken at once so the delayed showSoftInput call has a focused target.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();

        // 延迟 500 毫秒后弹出键盘
        new WeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取InputMethodManager服务
                InputMethodManager imm = (InputMethodManager) searchInput
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // 调用显示键盘
                imm.showSoftInput(searchInput, 0);
            }
        }, 500);
    }

    /**
     * Runs for each posted UniversitySubmitEvent while registered; outside the registration flow
     * the screen stays open.
     */
    @Subscribe
    public void onSubmitUniversitySuccess(UniversitySubmitEvent event) {
        if (isRegistEnter) {
            finish();
        }
    }

    /**
     * Implemented inline in setupSearchInput to toggle the no-data view from the count the adapter
     * reports.
     */
    public interface ResultCountListener {
        void onResultCountChanged(int count);
    }


    public void onRetry() {

    }


    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());//监控用户手机物理按键
        // The superclass result is returned unchanged after the key is reported.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        // Begin and end marks bracket the superclass call so only its work is timed; onResume does
        // the same.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start is reported before super.onStart, and the end mark is set once it returns.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());//监控启动界面速度
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());//监控页面停止
        super.onStop();
    }

}
