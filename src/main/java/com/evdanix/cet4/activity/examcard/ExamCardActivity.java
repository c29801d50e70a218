/*
 * Shows the signed-in user's admission ticket and switches one container between a read-only
 * fragment and an edit fragment. loadData builds the presenter and asks it for the ticket using
 * the user's token and id, and the presenter answers through showAdmissionTicket or showError.
 * EventBus events drive the switch: ClickExamCardEdit opens the edit fragment from the loaded
 * ticket, and ExamcardSaveSuccess goes back to the read-only fragment and fetches the ticket
 * again. currentTag records which fragment is on screen, so the back key can choose between
 * returning to the ticket and closing.
 */
package com.evdanix.cet4.activity.examcard;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.examcard.presenter.ExamCardPresenter;
import com.evdanix.cet4.activity.examcard.view.ExamCardView;
import com.evdanix.cet4.data.usermanager.UserInfoManager;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.ClickExamCardEdit;
import com.evdanix.cet4.entity.ExamcardSaveSuccess;
import com.evdanix.cet4.entity.admissionticket.AdimissionTickteEntity;
import com.evdanix.cet4.fragment.examcard.ExamCardSaveOrUpdateFragment_;
import com.evdanix.cet4.fragment.examcard.ExamShowFragment_;
import com.evdanix.cet4.util.DateUtils;
import com.evdanix.cet4.util.ExamCardUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 准考证详情
 *
 */
@EActivity(R.layout.activity_examcard)
public class ExamCardActivity extends BaseActivity implements ExamCardView {

    /**
     * onKeyDown compares currentTag against TAG_SHOW, so every transaction that changes the
     * visible fragment must also update currentTag.
     */
    public static String TAG_SHOW = "show";
    public static String TAG_SAVE_OR_UPDATE = "saveorupdate";
    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;
    //标题
    @ViewById(R.id.textview_action_title)
    TextView titleView;
    @ViewById(R.id.sdv_notnet)
    SimpleDraweeView notNetView;
    /**
     * Set on every ticket response, possibly to null. The edit fragment's arguments are read from
     * it, so a ticket must be loaded before an edit event arrives.
     */
    AdimissionTickteEntity admissionTicket;//准考证实体
    ExamShowFragment_ showFragment;//展示准考信息
    ExamCardSaveOrUpdateFragment_ saveOrUpdateFragment;//编辑准考信息
    FragmentManager fragmentManager;
    /**
     * Starts empty and matches neither tag, so a back press before any ticket is shown falls to
     * the last branch of onKeyDown and closes the screen.
     */
    String currentTag = "";//当前显示界面的tag

    @Override
    public void initEventBus(Bundle savedInstanceState) {
        // Paired with the unregister in onPageDestroy; without this registration neither onEvent
        // handler runs.
        EventBus.getDefault().register(this);//注册eventbus事件
    }

    @Override
    public void initView() {
        subscribeBackClick();//点击返回
        titleView.setText("准考证信息");
        titleView.getPaint().setFakeBoldText(true);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 点击返回
     */
    private void subscribeBackClick() {
        RxView.clicks(backLayout)
                .subscribe(new BackClickConsumer(this));
    }

    @Override
    public void loadData() {
        // The presenter must exist before any ExamcardSaveSuccess event, because that handler
        // reloads through it.
        presenter = new ExamCardPresenter(this, true, ExamCardActivity.this);
        //用用户的token和id加载准考证信息
        presenter.loadAdmissionTicket(UserManager.getInstance().getToken(true), UserInfoManager.getInstance().getUserId(), this);
    }


    /**
     * Both branches build a new edit fragment with the ticket id, name and card number as
     * arguments, put it into the container and mark it as current. The id is turned into text and
     * parsed back, so it must print as a plain integer or parseLong throws NumberFormatException.
     */
    @Subscribe
    public void onEvent(ClickExamCardEdit edit) {
        // 编辑界面还未创建
        if (saveOrUpdateFragment == null) {
            // 新建一个编辑的fragment
            saveOrUpdateFragment = new ExamCardSaveOrUpdateFragment_();
            Bundle bundle = new Bundle();
            bundle.putLong("examcardId", Long.parseLong(admissionTicket.getId() + ""));
            bundle.putString("examcardname", admissionTicket.getUsername());
            bundle.putString("examcardnumber", admissionTicket.getExamCardNo());
            saveOrUpdateFragment.setArguments(bundle);
            // 添加到当前界面
            fragmentManager.beginTransaction()
                    .add(R.id.fl_examcard, saveOrUpdateFragment, TAG_SAVE_OR_UPDATE)
                    .commit();
            currentTag = TAG_SAVE_OR_UPDATE;
        } else {//已经创建过则重新创建编辑界面
            fragmentManager.beginTransaction().remove(saveOrUpdateFragment);
            saveOrUpdateFragment = new ExamCardSaveOrUpdateFragment_();
            Bundle bundle = new Bundle();
            // 传给fragment用户的考证号，姓名，id
            bundle.putLong("examcardId", Long.parseLong(admissionTicket.getId() + ""));
            bundle.putString("examcardname", admissionTicket.getUsername());
            bundle.putString("examcardnumber", admissionTicket.getExamCardNo());
            saveOrUpdateFragment.setArguments(bundle);
            // 再次显示编辑
            fragmentManager.beginTransaction()
                    .add(R.id.fl_examcard, saveOrUpdateFragment, TAG_SAVE_OR_UPDATE)
                    .commit();
            currentTag = TAG_SAVE_OR_UPDATE;
        }
        fragmentManager.beginTransaction()
                .replace(R.id.fl_examcard, saveOrUpdateFragment, TAG_SAVE_OR_UPDATE)
                .commit();
        currentTag = TAG_SAVE_OR_UPDATE;
    }

    /**
     * Runs after the edit fragment reports a save. The name and number are read from the edit
     * fragment, so that fragment must still be set. The read-only fragment is restored only if one
     * was created earlier. The ticket is then requested again, and the response rebuilds the
     * read-only fragment with the new values.
     */
    @Subscribe
    public void onEvent(ExamcardSaveSuccess event) {
        //点击保存按钮后回调到这里
        if (showFragment != null) {
            //保存我们的数据
            ExamCardUtils.save(this, saveOrUpdateFragment.getCardName());
            ExamCardUtils.save(this, saveOrUpdateFragment.getCardNumber());

            fragmentManager.beginTransaction().replace(R.id.fl_examcard, showFragment, TAG_SHOW).commit();
            currentTag = TAG_SHOW;
        }
        //重新刷新数据
        presenter.loadAdmissionTicket(UserManager.getInstance().getToken(true), UserInfoManager.getInstance().getUserId(), this);
    }

    @Override
    public void onPageResume() {

    }

    @Override
    public void onPagePause() {

    }

    @Override
    public void onPageDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * On the ticket view, back closes the screen. On the edit view with a ticket view already
     * created, back swaps edit for ticket and stays. With no ticket view, back closes. Other keys
     * get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && currentTag.equals(TAG_SHOW)) {
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && showFragment != null) {
            fragmentManager.beginTransaction().replace(R.id.fl_examcard, showFragment, TAG_SHOW).commit();
            currentTag = TAG_SHOW;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The no-network image is hidden first, so only the latest error decides whether it shows.
     * Code 2 opens an edit fragment with no arguments, code 3 shows the no-network image, and
     * other codes leave the container as it is.
     */
    @Override
    public void showError(Throwable e, int code) {
        notNetView.setVisibility(View.GONE);
        if (code == 2) {
            saveOrUpdateFragment = new ExamCardSaveOrUpdateFragment_();
            fragmentManager.beginTransaction().add(R.id.fl_examcard, saveOrUpdateFragment, TAG_SHOW).commit();
            currentTag = TAG_SAVE_OR_UPDATE;
        }
        if (code == 3) {
            notNetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null ticket body leaves the current fragment in place. Otherwise a new read-only fragment
     * is built from the name, card number and formatted exam date, and it replaces whatever the
     * container holds, the edit fragment included.
     */
    @Override
    public void showAdmissionTicket(BaseModle<AdimissionTickteEntity> examcard) {
        notNetView.setVisibility(View.GONE);
        admissionTicket = examcard.getResInfo();
        if (admissionTicket != null) {
            if (showFragment == null) {//展示界面还未创建
                // 重新设置数据
                Bundle bundle = new Bundle();
                showFragment = new ExamShowFragment_();
                bundle.putString("name", admissionTicket.getUsername());
                bundle.putString("examcardnumber", admissionTicket.getExamCardNo());
                bundle.putString("date", DateUtils.formatDate(admissionTicket.getExamDate()));
                showFragment.setArguments(bundle);
                // 添加fragment准考证信息界面
                fragmentManager.beginTransaction()
                        .replace(R.id.fl_examcard, showFragment, TAG_SHOW)
                        .commitAllowingStateLoss();
                currentTag = TAG_SHOW;
            } else {
                fragmentManager.beginTransaction().remove(showFragment);
                // 重新设置数据
                Bundle bundle = new Bundle();
                showFragment = new ExamShowFragment_();
                bundle.putString("name", admissionTicket.getUsername());
                bundle.putString("examcardnumber", admissionTicket.getExamCardNo());
                bundle.putString("date", DateUtils.formatDate(admissionTicket.getExamDate()));
                showFragment.setArguments(bundle);
                // 添加fragment显示准考证信息的界面
                fragmentManager.beginTransaction()
                        .replace(R.id.fl_examcard, showFragment, TAG_SHOW)
                        .commitAllowingStateLoss();
                currentTag = TAG_SHOW;
            }
        }

    }

    /**
     * Fetched on the first touch and reused afterwards.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Reached only for touches that no child view consumed, such as taps on empty space. On each
     * ACTION_DOWN the keyboard is hidden for the focused view's window. A focused view without a
     * window token is skipped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击空白区域，隐藏软键盘
        if (inputMethodManager == null) {// 获取键盘管理器
            inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();//获取当前获得焦点的view
            if (currentFocus != null && currentFocus.getWindowToken() != null) {
                // 使输入法强制关闭
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Created in loadData and null until then.
     */
    private ExamCardPresenter presenter;
}
