/*
 * Shows the user's admission ticket and lets the user edit it, switching the fl_examcard container
 * between a read-only show fragment and a save-or-update fragment. initContent asks
 * ExamCardPresenter to load the ticket, and the presenter answers through showAdmissionTicket,
 * which builds a fresh show fragment, or through onShowError, which opens an empty editor or shows
 * notNetView. EventBus events drive the rest: ClickExamCardEdit opens the editor filled from the
 * cached ticket, and ExamcardSaveSuccess goes back to the show fragment and reloads.
 * currentFragmentTag records which fragment is on screen, and both the title-bar back button and
 * the hardware back key read it to choose between finishing and returning to the show fragment.
 */
package com.evdanix.cet.activity.examcard;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import abtest.AbTestManager;
import cet.admission.AdmissionTicketView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.ClickExamCardEdit;
import com.evdanix.cet.entity.ExamcardSaveSuccess;
import com.evdanix.cet.entity.admissionticket.AdimissionTickteEntity;
import com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_;
import com.evdanix.cet.fragment.examcard.ExamShowFragment_;
import com.evdanix.cet.util.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import dialog2.CollectAlertDialog;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.annotations.NonNull;

import app.helper.KeyboardUtils2;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;

import app.rx.ClickObserver;

import app.presenter3.ExamCardPresenter;

import viewclicks.RxViewClicks;

@EActivity(R.layout.activity_examcard)
public class ExamCardActivity extends BaseActivity implements AdmissionTicketView {

    @ViewById(R.id.img_action_back)
    RelativeLayout actionBackView;
    @ViewById(R.id.textview_action_title)
    TextView titleView;
    @ViewById(R.id.sdv_notnet)
    SimpleDraweeView notNetView;
    /**
     * 查看fragment
     */
    private ExamShowFragment_ showFragment;
    private FragmentManager fragmentManager;
    private ExamCardSaveOrUpdateFragment_ saveOrUpdateFragment;
    public static String showFragmentTag = "show";
    public static String saveOrUpdateFragmentTag = "saveorupdate";
    /**
     * Stays empty until the first fragment swap, so pressing back before any ticket or error
     * arrives finishes the activity, because showFragment is still null.
     */
    private String currentFragmentTag = "";
    private ExamCardPresenter presenter;
    /**
     * Set by showAdmissionTicket and read by the edit event for its id, name and number, so that
     * event expects a ticket to have been loaded first.
     */
    AdimissionTickteEntity admissionTicket;

    /**
     * Title-bar back: on the show fragment it finishes. In the editor, if a show fragment exists,
     * it hides the keyboard for both editor inputs, then swaps the show fragment back in and
     * updates the tag. Otherwise it finishes.
     */
    private void bindBackClick() {
        RxViewClicks.clicks(actionBackView).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onClick() {
                if (currentFragmentTag.equals(showFragmentTag)) {
                    finish();
                } else if (showFragment != null) {
                    KeyboardUtils2.hideKeyboard(ExamCardActivity.this,saveOrUpdateFragment.getNameInput());
                    KeyboardUtils2.hideKeyboard(ExamCardActivity.this,saveOrUpdateFragment.getNumberInput());
                    fragmentManager.beginTransaction().replace(R.id.fl_examcard, showFragment, showFragmentTag).commit();
                    currentFragmentTag = showFragmentTag;
                } else {
                    finish();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void configImmersionBar() {
        bindBackClick();
        titleView.setText("准考证信息");
        titleView.getPaint().setFakeBoldText(true);
        // Every fragment transaction in this class goes through this manager.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initContent() {
        presenter = new ExamCardPresenter(this, true,this);
        // The result comes back through showAdmissionTicket on success or onShowError on failure.
        presenter.loadAdmissionTicket(LoginUserInfoHelper.getInstance().getUserId(),AbTestManager.getInstance().getGroup(true), this);
    }

    @Override
    public void onShowError(Throwable error, int status) {
        // Hides notNetView first so that an earlier no-network state does not linger. Status 2
        // opens a new editor with no arguments, status 3 shows notNetView, and any other status
        // leaves the screen unchanged.
        notNetView.setVisibility(View.GONE);
        if (status == 2) {
            saveOrUpdateFragment = new ExamCardSaveOrUpdateFragment_();
            showSaveOrUpdateFragment();
            currentFragmentTag = saveOrUpdateFragmentTag;
        }
        if (status == 3) {
            notNetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowContent() {

    }

    @Override
    public void onShowEmpty() {

    }

    @Override
    public void onResumeExtra() {
    }


    @Override
    public void onPauseExtra() {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void showAdmissionTicket(BaseModle<AdimissionTickteEntity> adimissionTickteEntityBaseModle) {
        notNetView.setVisibility(View.GONE);
        // A null resInfo leaves the current fragment and tag as they are.
        admissionTicket = adimissionTickteEntityBaseModle.getResInfo();
        if (admissionTicket != null) {
            // Drops the previous show fragment and builds a new one, so that after a save the
            // screen shows the reloaded values and not the old arguments.
            if (showFragment != null) fragmentManager.beginTransaction().remove(showFragment).commitAllowingStateLoss();
            Bundle bundle = new Bundle();
            showFragment = new ExamShowFragment_();
            bundle.putString("name", admissionTicket.getUsername());
            bundle.putString("examcardnumber", admissionTicket.getExamCardNo());
            bundle.putString("date", DateUtils.formatChineseDate(admissionTicket.getExamDate()));
            showFragment.setArguments(bundle);
            // commitAllowingStateLoss lets this callback swap fragments even after the activity
            // state has been saved, where a plain commit would throw.
            fragmentManager.beginTransaction().replace(R.id.fl_examcard, showFragment, showFragmentTag).commitAllowingStateLoss();
            currentFragmentTag = showFragmentTag;
        }
    }


    /**
     * Callers set currentFragmentTag themselves after this call. A failure while showing the
     * collect dialog is caught and printed, so the fragment swap still stands.
     */
    private void showSaveOrUpdateFragment() {
        fragmentManager.beginTransaction().replace(R.id.fl_examcard, saveOrUpdateFragment, saveOrUpdateFragmentTag).commitAllowingStateLoss();
        try {
            new CollectAlertDialog(ExamCardActivity.this, getString(R.string.cet_collect_exam_card_alert_text)).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ClickExamCardEdit event) {
        // Each edit gets a new editor instance with fresh arguments, and any earlier instance is
        // removed first.
        if (saveOrUpdateFragment == null) {
            saveOrUpdateFragment = new ExamCardSaveOrUpdateFragment_();
        } else {
            fragmentManager.beginTransaction().remove(saveOrUpdateFragment).commit();
            saveOrUpdateFragment = new ExamCardSaveOrUpdateFragment_();
        }
        Bundle bundle = new Bundle();
        // Converts the id through its string form, so an id whose text is not a valid long throws
        // NumberFormatException.
        bundle.putLong("examcardId", Long.parseLong("" + admissionTicket.getId()));
        bundle.putString("examcardname", admissionTicket.getUsername());
        bundle.putString("examcardnumber", admissionTicket.getExamCardNo());
        saveOrUpdateFragment.setArguments(bundle);
        showSaveOrUpdateFragment();
        currentFragmentTag = saveOrUpdateFragmentTag;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar back logic but does not hide the keyboard. It returns true, so the
        // default back handling never runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragmentTag.equals(showFragmentTag)) {
                finish();
            } else if (showFragment != null) {
                fragmentManager.beginTransaction().replace(R.id.fl_examcard, showFragment, showFragmentTag).commit();
                currentFragmentTag = showFragmentTag;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onEvent(ExamcardSaveSuccess event) {
        // The editor's inputs are read here, so this event expects the save-or-update fragment to
        // exist.
        KeyboardUtils2.hideKeyboard(ExamCardActivity.this,saveOrUpdateFragment.getNameInput());
        KeyboardUtils2.hideKeyboard(ExamCardActivity.this,saveOrUpdateFragment.getNumberInput());
        if (showFragment != null) {
            fragmentManager.beginTransaction().replace(R.id.fl_examcard, showFragment, showFragmentTag).commit();
            currentFragmentTag = showFragmentTag;
        }
        // The reload reaches showAdmissionTicket, which replaces this show fragment with one built
        // from the saved values.
        presenter.loadAdmissionTicket(LoginUserInfoHelper.getInstance().getUserId(),AbTestManager.getInstance().getGroup(true), this);
    }


    private InputMethodManager inputMethodManager;

    // Hides the soft keyboard when the user touches outside of an input view
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fetched on the first touch and cached in the field.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Acts only on ACTION_DOWN and only when a focused view has a window token.
        // Activity.onTouchEvent receives only touches that no child view consumed, and the event
        // still goes on to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
