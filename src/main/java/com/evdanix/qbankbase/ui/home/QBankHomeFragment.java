/*
 * Home screen container with a subject title bar, a pull-to-refresh layout and an embedded home
 * page fragment. onCreateView restores or adds the child page, binds the bar clicks through
 * lifecycle-bound click streams, and requests the subject list. On resume it checks the session
 * when a subject is chosen and refreshes the title. The title also updates on subject-change
 * events received while the fragment is started. onRefreshRequested, from the home page's refresh
 * listener interface, ends the pull-to-refresh animation.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.session.core.SessionManager;
import com.evdanix.qbankbase.launch.SubjectRequest;
import com.evdanix.qbankbase.core.UserConfig;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.utils.AnswerConverter;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.view.SubjectPopup;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 1、顶部科目选择
 * 2、右侧按钮逻辑
 */
public class QBankHomeFragment extends QbankBaseFragment implements QBankHomePageFragment.HomeRefreshListener {
    private View rootView;

    private LinearLayout backLayout;

    TextView titleText;
    private ImageView titleDropDown;
    //右侧子控件
    private ImageView rightImage;
    ViewGroup rightLayout;

    PopupWindow popupWindow;
    SubjectPopup subjectPopup;

    SmartRefreshLayout refreshLayout;

    private Fragment homePageFragment;
    /**
     * Lets the child page be found again after recreation, so it is not added a second time.
     */
    static String HOME_PAGE_FRAGMENT_TAG = "HOME_PAGE_FRAGMENT_TAG";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qbank_home, container, false);
        // Must run before initViews, which adds a new child page only when none was restored here.
        restoreFragment(savedInstanceState);
        initViews();
        bindClicks();
        loadCollectList();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session check runs only when a subject is selected and the session has not expired;
        // the title is updated either way.
        if (UserConfig.getCurrentSubjectId() != 0){ //有选择科目才展示科目
            if (!SessionManager.isExpired(context)){
                SessionManager.checkSession(context, new SessionCallback(this));
            }
        }
        updateSubjectTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 恢复已添加的首页 Fragment
     */
    private void restoreFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            homePageFragment = getChildFragmentManager().findFragmentByTag(HOME_PAGE_FRAGMENT_TAG);
        }
    }

    private void loadCollectList(){
        SubjectRequest request = new SubjectRequest();
        // The subject list for the stored SKU is requested here, and the result is handled in
        // SubjectCallback, which holds this fragment.
        request.getSubjects(activity, UserConfig.getInstance().getSkuCode(), 0, 1,new SubjectCallback(this));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backLayout = rootView.findViewById(R.id.action_bar_back);

        rightImage = rootView.findViewById(R.id.iv_bar_right);
        titleDropDown = rootView.findViewById(R.id.bar_title_drop_down);
        titleText = rootView.findViewById(R.id.bar_title);
        rightLayout = rootView.findViewById(R.id.rl_right);
        refreshLayout = rootView.findViewById(R.id.qbank_home_refresh_layout);
        // Load-more is disabled, so only pull-down refresh is used.
        refreshLayout.setEnableLoadMore(false);
        titleDropDown.setVisibility(View.VISIBLE);
        //右侧按钮
        rightImage.setImageResource(R.drawable.qbank_home_lb);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (homePageFragment == null) {
            homePageFragment = new QBankHomePageFragment();
            Bundle args = new Bundle();
            args.putBoolean("QBANK_HOME_NEED_ENTRY_BAR",false);
            homePageFragment.setArguments(args);
            ft.add(R.id.qbank_home_content_fl, homePageFragment, HOME_PAGE_FRAGMENT_TAG);
        }
        // show is called whether the page was just added or restored, so a restored page that was
        // hidden becomes visible again.
        ft.show(homePageFragment).commit();
    }

    /**
     * Syncs the stored subject name with the cached subject list. When an entry matches the stored
     * subject code and no name is stored or the name differs, the entry's name replaces it. For
     * example, with no stored name and a matching entry named "Math", "Math" is stored and shown.
     * With no list or no match, the stored name is shown, or "标题" when it is empty.
     */
    public void updateSubjectTitle() {
        String subjectName = UserConfig.getInstance().getSubjectName();

        List<Subject> list = AnswerConverter.getSubjectList(context);
        if (list != null){
            for (int i = 0; i < list.size(); i++) {
                Subject item = list.get(i);
                if (item.getSubjectCode() == UserConfig.getInstance().getSubjectCode()){
                    if (TextUtils.isEmpty(subjectName) || !subjectName.equals(item.getSubjectName())){
                        UserConfig.getInstance().setSubjectName(item.getSubjectName());
                        subjectName = item.getSubjectName();
                    }
                }
            }
        }
        titleText.setText(TextUtils.isEmpty(subjectName) ? "标题" : subjectName);
    }


    /**
     * Looks for the stored subject code in the cached list. If the list is null or has no match,
     * it opens subject selection and finishes the host activity.
     */
    final void checkSubjectSelected() {
        boolean contain = false;
        List<Subject> list  = AnswerConverter.getSubjectList(context);
        if (list != null){
            for (int i = 0; i < list.size(); i++) {
                Subject subject = list.get(i);
                if (!contain && subject.getSubjectCode() == UserConfig.getInstance().getSubjectCode()) {
                    contain = true;
                    break;
                }
            }
        }
        if (!contain) {
            Intent intent = new Intent(context, QBankHomeSelectSubjectActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectChange(EventMsg msg) {
        if (msg.eventCode == EventMsg.SUBJECT_CHANGE_MSG_CODE) {
            updateSubjectTitle();
        }
    }

    private void bindClicks() {
        // bindToLifecycle ends each click subscription at the matching lifecycle event, so the
        // listeners that hold this fragment do not outlive it.
        RxView.clicks(titleText)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new TitleClickListener(this));

        //箭头点击
        RxView.clicks(titleDropDown)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new DropDownClickListener(this));

        RxView.clicks(rightLayout)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new RightClickListener(this));

        RxView.clicks(backLayout)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new BackClickListener(this));

        refreshLayout.setOnRefreshListener(new RefreshListener(this));//设置下拉刷新监听器

    }

    /**
     * 刷新结束
     */
    @Override
    public void onRefreshRequested() {
        // Null-guarded so that a call arriving before refreshLayout is bound does nothing.
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }
}
