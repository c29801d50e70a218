/*
 * Class home screen for the CET4 product: it reads skuId, skuName and classesId from the intent,
 * fetches the user's class list for that sku, and picks the class whose id matches classesId. It
 * then fetches that class's customer-service settings and adds a CourseFragment for it; if no
 * class matches, the screen finishes with a toast. A butler icon opens a Sobot chat when the class
 * has service enabled. A red dot marks unread robot messages: it is set at start from the Sobot
 * unread count and shown again on ChangeFirst events. The activity registers with EventBus in
 * initParams and unregisters in initAdapter, which BaseActivity calls from onDestroy, and it
 * forwards lifecycle and click events to the NBS trace hooks.
 */
package com.evdanix.cet4.activity.banji;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evdanix.banji.ui.schedule.view.CourseFragment;
import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.api.ApiClient;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet4.entity.ChangeFirst;
import com.evdanix.cet.entity.ClassService;
import com.lanlevio.base.pojo.entity.business.classes.Classes;
import utils.ImageUrlHelper;
import app.helper.NetworkUtil;
import app.helper.SobotChatHelper;
import com.evdanix.cet4.util.ServiceUtils;
import com.evdanix.cet4.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sobot.chat.SobotApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 四级班级界面
 */
@NBSInstrumented
public class BanjiHomeActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    /**
     * The same tag is used to add the fragment and to find it after recreation, so both uses must
     * stay in step.
     */
    final String fragmentTag = StringUtils.concat(new Object[]{BanjiHomeActivity.class.getName(), ":", CourseFragment.class.getName()});

    private CourseFragment courseFragment;
    private Context activityContext;
    private int skuId = 0;
    private int classesId = 0;
    /**
     * Defaults until initParams reads the intent; skuName becomes null if the intent has no
     * skuName extra, since getStringExtra returns null then.
     */
    private String skuName = "";
    private List<Classes> classList = new ArrayList<>();
    /**
     * Null until a class list arrives and a class with classesId is found; the click handler and
     * showCourseFragment depend on it.
     */
    private Classes currentClass = null;
    private SimpleDraweeView guanjiaImage;
    private ImageView robotRedDot;
    //四级接口的retrofit请求

    Call<BaseModle<List<Classes>>> classListCall;
    Call<BaseModle<ClassService>> zhichiInfoCall;
    /**
     * Service settings for currentClass; while this is null, a butler click falls back to
     * handleNoService.
     */
    ClassService zhichiInfo;

    @Override
    public void initAfterViews() {
        guanjiaImage = (SimpleDraweeView) findViewById(R.id.iv_guanjia);
        robotRedDot = (ImageView) findViewById(R.id.iv_robot_reddot);//小红点提示管家有消息
        //获取机器人是否有未读消息
        if (SobotApi.getUnreadMsg(this, LoginUserInfoHelper.getInstance().getUserId() + "") > 0) {
            robotRedDot.setVisibility(View.VISIBLE);
        } else {
            robotRedDot.setVisibility(View.GONE);
        }

        bindListeners();
    }


    @Override
    public void initParams(Bundle bundle) {
        setContentView(R.layout.activity_banji_home);
        if (bundle != null) {
            // After recreation the fragment manager restores the fragment under fragmentTag;
            // reusing it keeps showCourseFragment from creating and adding a second one.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                courseFragment = (CourseFragment) fragment;
            }
        }
        activityContext = this;
        // The extras are read before loading starts, because requestClassList uses skuId and
        // findCurrentClass compares against classesId; both default to 0 when absent.
        skuId = getIntent().getIntExtra("skuId", 0);
        skuName = getIntent().getStringExtra("skuName");
        classesId = getIntent().getIntExtra("classesId", 0);
        initAfterViews();
        checkNetworkAndLoad();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
    }

    private void bindListeners(){
        guanjiaImage.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initAdapter() {
        // Runs from BaseActivity.onDestroy, pairing this unregister with the register in
        // initParams.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * 管家点击事件
     */
    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole click for tracing.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_guanjia://管家
                // Three cases fall back to handleNoService: no current class, service info not yet
                // loaded, or hasService equal to 0. Any other hasService value opens the chat,
                // titled with the class type name followed by the class number, and hides the red
                // dot.
                if(currentClass!=null){
                    if (zhichiInfo != null) {
                        if(zhichiInfo.getHasService()==0){//若当前班级没有开通服务
                            ServiceUtils.handleNoService(this);
                        }else {
                            SobotChatHelper.startSobotChat(this, zhichiInfo.getServiceKey(), zhichiInfo.getKeyType(),
                                    zhichiInfo.getRobotId(), zhichiInfo.getReceptionMode(),
                                    currentClass.getClassTypeName() + currentClass.getClassNo());

                            robotRedDot.setVisibility(View.GONE);
                        }
                    } else {
                        ServiceUtils.handleNoService(this);
                    }
                }else {
                    ServiceUtils.handleNoService(this);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Subscribe
    public void onEvent(ChangeFirst changeFirst) {
        //收到ChangeFirst事件，显示小红点
        robotRedDot.setVisibility(View.VISIBLE);
    }
    /**
     * 展示班级界面
     */
    private void showCourseFragment() {

        // Does nothing for an empty list; currentClass is assumed non-null, which
        // refreshCurrentClass ensures before calling.
        if (classList != null && classList.size() > 0) {

            // Arguments are set only when the fragment is first built; a restored fragment keeps
            // the arguments it was created with.
            if (courseFragment == null) {
                courseFragment = new CourseFragment();
                // activity传递参数给CourseFragment

                Bundle bundle = new Bundle();

                //不显示学习进度
                bundle.putBoolean("isShowStudyProgress",false);
                //是否执行四级
                bundle.putBoolean("isCet4",true);
                bundle.putInt("classId", currentClass.getClassesId());
                bundle.putInt("userId", LoginUserInfoHelper.getInstance().getUserId());
                bundle.putString("skuName", skuName);
                bundle.putInt("skuId", skuId);
                bundle.putString("classsPicUrl", ImageUrlHelper.getFullUrl(currentClass.getClassTypeImg()));
                bundle.putString("className", currentClass.getClassTypeName());
                // userName and picUrl are empty strings when the user is not logged in.
                bundle.putString("userName", LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserInfo().getUsername() : "");
                bundle.putString("picUrl", LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl() : "");
                courseFragment.setArguments(bundle);
            }

            // The isAdded check avoids adding the fragment twice. commitAllowingStateLoss lets the
            // add go through even after the activity state has been saved, for example when a
            // response arrives late, at the cost that this transaction may not be restored.
            if (!courseFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.vp_class_down, courseFragment, fragmentTag).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 遍历班级列表寻找当前班级
     *
     * @return
     */
    private Classes findCurrentClass() {
        // Returns the first class whose id equals classesId, or null when none matches, including
        // for an empty list.
        for (Classes myClass : classList) {
            if (myClass.getClassesId() == classesId) {
                return myClass;
            }
        }

        return null;
    }

    /**
     * 通过网络状态加载数据
     */
    private void checkNetworkAndLoad() {

        // Without a network only a toast is shown; nothing here retries later.
        if (NetworkUtil.isNetworkAvailable()) {

            requestClassList();
        } else {
            Toast.makeText(activityContext, "网络不稳定", Toast.LENGTH_SHORT).show();


        }

    }
    /**
     * 请求班级列表
     */
    private void requestClassList() {

        // With no user info nothing is requested and no dialog appears; otherwise the dialog is
        // shown before the call is queued, and addCall lets BaseActivity cancel the call on
        // destroy.
        if (LoginUserInfoHelper.getInstance().getUserInfo() != null) {
            showProgressDialog();

            classListCall = ApiClient.getClassService().getClassList(LoginUserInfoHelper.getInstance().getUserInfo().getId(), skuId);
            classListCall.enqueue(new DownloadProgressInterceptor(this));
            addCall(classListCall);

        }

    }

    /**
     * 请求智齿相关数据
     */
    private void requestZhichiInfo() {
        // currentClass must be non-null here; its id is sent as a string.
        zhichiInfoCall = ApiClient.getZhichiService().getZhichiInfo("" + currentClass.getClassesId());
        zhichiInfoCall.enqueue(new DownloadCallback(this));
        addCall(zhichiInfoCall);
    }


    /**
     * 展现班级列表数据
     *
     * @param list
     */
    void applyClassList(List<Classes> list) {

        // An empty or null result clears the list, so refreshCurrentClass finds no class and the
        // screen finishes.
        if (list == null || list.size() == 0) {
            classList.clear();
            refreshCurrentClass();
        } else {
            // With local classes already present, the list is replaced only if a local id is
            // missing from the new list or a shared id has a different class number. For example,
            // local ids 5 and 7 against new ids 5 and 7 with the same numbers changes nothing and
            // triggers no refresh, even if the new list also holds id 9. New ids of only 5 leave 7
            // missing, so the list is replaced and refreshed.
            if (classList.size() > 0) {//本地已经有班级信息
                List<Integer> newClass = new ArrayList<>();//存储新班级的id
                for (int j = 0; j < list.size(); j++) {
                    newClass.add(list.get(j).getClassesId());
                }
                for (int i = 0; i < classList.size(); i++) {//遍历本地班级信息（以前的）
                    Classes localClass = classList.get(i);
                    for (int j = 0; j < list.size(); j++) {//遍历新班级信息
                        Classes newClazz = list.get(j);
                        // The missing-id test sits in the inner loop but depends only on
                        // localClass, so it fires on the first inner pass for that class.
                        if (!newClass.contains(localClass.getClassesId())) {//有班级退出了
                            classList.clear();
                            classList.addAll(list);
                            refreshCurrentClass();
                            return;
                        }
                        if (localClass.getClassesId() == newClazz.getClassesId() &&
                                !localClass.getClassNo().equals(newClazz.getClassNo())) {//期数不同
                            classList.clear();
                            classList.addAll(list);
                            refreshCurrentClass();
                            return;
                        }
                    }
                }
            } else {//本地还没有班级信息
                classList.clear();
                classList.addAll(list);
                refreshCurrentClass();
            }

        }
    }

    /**
     * 根据classesId确定当前班级并加载
     */
    private void refreshCurrentClass() {
        // No match finishes the screen with a toast; a match requests service info and shows the
        // fragment, on every refresh.
        currentClass = findCurrentClass();
        if (currentClass == null) {
            finish();
            Toast.makeText(activityContext, "班级加载失败", Toast.LENGTH_SHORT).show();
        } else {
            requestZhichiInfo();
            showCourseFragment();
        }

    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each NBS hook records the event before delegating to super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Delegating to super also reaches BaseActivity.onStart, which adds this activity to
        // MyApp.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
