/*
 * Keeps one process-wide queue of pending pop-ups (dialogs, popup windows, dialog fragments and
 * activity launches) and shows them one at a time. Each add overload wraps its target in a
 * ManagedPuw subtype, queues it and runs alreadyShow. alreadyShow sorts the queue and checks the
 * head against the page-visibility flags, the ban flag and whether the last shown pop-up is still
 * visible. It then either shows the head or schedules a retry on mCheckShowHandler. Host pages
 * must report resume and pause so the flags are accurate. The retry delay comes from the
 * association map or the default interval.
 */
package com.evdanix.puwmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.fragment.FragmentManagerHelper;

/**
 * 弹窗管理器
 */
public class PuwManager {
    /**
     * The pop-up most recently shown by this manager; hasShowing clears it once that pop-up is
     * gone, and getIntervalTime uses it to look up a linked delay.
     */
    ManagedPuw lastShowDuiaManagedPuwObj;
    /**
     * Set by initPuwAssociation; getIntervalTime dereferences it whenever a pop-up has been shown
     * and the queue is not empty, so it needs to be set before the first pop-up shows.
     */
    private PuwAssociationMap mPuwAssociation;

    /**
     * True between onHomePageResume and onHomePagePause; it gates HOME_PAGE entries and chooses
     * the sort order in alreadyShow.
     */
    private boolean homePageResumeing = false;

    /**
     * Plays the same role for HOME_FRAGMENT entries and is driven by onHomeFragmentResume and
     * onHomeFragmentPause.
     */
    private boolean homeFragmentResumeing = false;

    /**
     * While true, alreadyShow shows nothing and only reschedules itself.
     */
    private boolean currentIsBanOnDisplay = false;

    FragmentManagerHelper fragmentUtil = null;

    /**
     * Pending pop-ups. Entries leave when shown, when their type or display space is not handled,
     * through removeDialogFragment, or, for HOME_PAGE entries, in onHomePageDestroy.
     */
    List<ManagedPuw> duiaManagedPuws = null;

    PuwSorter duiaManagedPuwDao = null;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * guarantees that happens once.
     */
    private static class SingletonHolder {
        private static PuwManager INSTANCE = new PuwManager();
    }

    public static PuwManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * creates the singleton; every delayed check runs there.
     */
    Handler mCheckShowHandler = new Handler();

    /**
     * Default wait in milliseconds between checks: 30 * 1000 = 30 s. getIntervalTime replaces it
     * when it finds a linked delay.
     */
    private long mCheckShowTimerInterval = 30 * 1000;

    private PuwManager() {
        duiaManagedPuws = new ArrayList<>();
        duiaManagedPuwDao = new PuwSorter();
        fragmentUtil = new FragmentManagerHelper();
    }

    /**
     * Takes milliseconds and affects only checks scheduled after the call.
     */
    public void setCheckShowTimerInterval(long CheckShowTimerInterval) {
        this.mCheckShowTimerInterval = CheckShowTimerInterval;
    }

    private Object mLock = new Object();

    /**
     * Forgets the last shown pop-up and drops queued HOME_PAGE entries; ANY_WHERE and
     * HOME_FRAGMENT entries stay queued.
     */
    public synchronized void onHomePageDestroy() {
        Log.d("PuwManager", "onHomePageDestroy");
        lastShowDuiaManagedPuwObj = null;
        if (duiaManagedPuws != null && duiaManagedPuws.size() > 0) {
            // Iterator.remove lets the list shrink during the walk without a
            // ConcurrentModificationException.
            Iterator<ManagedPuw> it = duiaManagedPuws.iterator();
            while (it.hasNext()) {
                ManagedPuw duiaManagedPuw = it.next();
                if (duiaManagedPuw.displaySpace == ManagedPuw.DisplaySpace.HOME_PAGE) {
                    Log.d("PuwManager", "onHomePageDestroy 首页弹窗被remove, Priority = " + duiaManagedPuw.priority);
                    it.remove();
                }
            }
        }
    }

    /**
     * 首页onResume
     */
    public void onHomePageResume() {
        Log.d("PuwManager", "onHomePageResume");
        homePageResumeing = true;
        // A newly visible home page may unblock HOME_PAGE entries, so a check runs at once instead
        // of waiting for the timer.
        alreadyShow();
    }

    /**
     * 首页onPause
     */
    public void onHomePagePause() {
        Log.d("PuwManager", "onHomePagePause");
        // Only clears the flag; the next scheduled check then holds HOME_PAGE entries back.
        homePageResumeing = false;
    }

    public void onHomeFragmentResume() {
        Log.d("PuwManager", "onHomeFragmentResume");
        homeFragmentResumeing = true;
        alreadyShow();
    }

    public void onHomeFragmentPause() {
        Log.d("PuwManager", "onHomeFragmentPause");
        homeFragmentResumeing = false;
    }

    /**
     * 禁止显示，当前场景不允许弹窗
     */
    public void banOnDisplay() {
        Log.d("PuwManager", "禁止显示弹窗了");
        // The timer is not cancelled: pending checks keep firing and rescheduling until the ban is
        // lifted.
        currentIsBanOnDisplay = true;
    }

    /**
     * 解除禁止，解除当前场景不允许弹窗的限制
     */
    public void disableDisplay() {
        Log.d("PuwManager", "解除禁止显示");
        // No check runs here, so queued pop-ups wait for the next timer tick or lifecycle
        // callback.
        currentIsBanOnDisplay = false;
    }

    public boolean getCurrentIsBanOnDisplay() {
        return currentIsBanOnDisplay;
    }

    /**
     * 添加DialogPuw，
     * 缺省displaySpace为HOME_PAGE
     */
    public void add(Dialog dialog, int priority) {
        add(dialog, priority, ManagedPuw.DisplaySpace.HOME_PAGE);
    }

    /**
     * 添加DialogPuw
     */
    public void add(Dialog dialog, int priority, ManagedPuw.DisplaySpace displaySpace) {
        Log.d("PuwManager", "Dialog add");
        DialogPuw matedDialog = new DialogPuw();
        matedDialog.priority = priority;
        matedDialog.dialog = dialog;
        matedDialog.displaySpace = displaySpace;
        // Every add overload ends in addPuwToQueueAndAlreadyShow, which queues the wrapper and
        // triggers a check.
        addPuwToQueueAndAlreadyShow(matedDialog);
    }

    /**
     * 添加PopupWindowPuw
     * 缺省displaySpace为HOME_PAGE
     *
     * @param anchorView  相对于哪个控件展示Popup
     */
    public void add(View anchorView, PopupWindow popupWindow, int priority) {
        add(anchorView, popupWindow, priority, ManagedPuw.DisplaySpace.HOME_PAGE);
    }

    /**
     * 添加PopupWindowPuw
     *
     * @param anchorView  相对于哪个控件展示Popup
     */
    public void add(View anchorView, PopupWindow popupWindow, int priority, ManagedPuw.DisplaySpace displaySpace) {
        Log.d("PuwManager", "PopupWindow add");
        PopupWindowPuw matedPopupWindow = new PopupWindowPuw();
        matedPopupWindow.priority = priority;
        matedPopupWindow.anchorView = anchorView;
        matedPopupWindow.popupWindow = popupWindow;
        matedPopupWindow.displaySpace = displaySpace;
        addPuwToQueueAndAlreadyShow(matedPopupWindow);
    }

    /**
     * 添加DialogFragmentPuw
     * 缺省displaySpace为HOME_PAGE
     */
    public void add(FragmentManager fragmentManager, DialogFragment dialogFragment, String fragmentTag, int priority) {
        add(fragmentManager, dialogFragment, fragmentTag, priority, ManagedPuw.DisplaySpace.HOME_PAGE);
    }

    /**
     * 添加DialogFragmentPuw
     */
    public void add(FragmentManager fragmentManager, DialogFragment dialogFragment, String fragmentTag, int priority, ManagedPuw.DisplaySpace displaySpace) {
        Log.d("PuwManager", "DialogFragment add fragmentTag = " + fragmentTag);
        DialogFragmentPuw matedFragment = new DialogFragmentPuw();
        matedFragment.priority = priority;
        matedFragment.dialogFragment = dialogFragment;
        matedFragment.fragmentManager = fragmentManager;
        matedFragment.fragmentTag = fragmentTag;
        matedFragment.displaySpace = displaySpace;
        addPuwToQueueAndAlreadyShow(matedFragment);
    }

    /**
     * 添加展示一个新的activity的弹窗
     */
    public void add(Context context, Intent intent, int priority) {
        add(context, intent, priority, ManagedPuw.DisplaySpace.HOME_PAGE);
    }

    /**
     * 添加展示一个新的activity的弹窗
     */
    public void add(Context context, Intent intent, int priority, ManagedPuw.DisplaySpace displaySpace) {
        Log.d("PuwManager", "Intent add");
        ActivityPuw matedActivity = new ActivityPuw();
        // startActivity runs only when this entry reaches the head of the queue, so the context is
        // held until then.
        matedActivity.context = context;
        matedActivity.intent = intent;
        matedActivity.priority = priority;
        matedActivity.displaySpace = displaySpace;
        addPuwToQueueAndAlreadyShow(matedActivity);
    }

    /**
     * Synchronized so an insertion cannot interleave with a running check; the entry is only
     * appended here, and ordering happens in alreadyShow.
     */
    private synchronized void addPuwToQueueAndAlreadyShow(ManagedPuw duiaManagedPuw) {
        duiaManagedPuws.add(duiaManagedPuw);
        // Windows must be shown on the main thread, so a call from another thread posts the check
        // to the main looper, where it runs after this call returns.
        if (!currentThreadIsMainThread()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    alreadyShow();
                }
            });
        } else {
            alreadyShow();
        }
    }

    /**
     * 尝试显示队列中的下一个弹窗
     */
    private synchronized void alreadyShow() {
        Log.d("PuwManager", "alreadyShow()  threadId = " + Thread.currentThread().getName());
        Log.d("PuwManager", "alreadyShow() duiaManagedPuws.size() = " + duiaManagedPuws.size());
        // The gates run in order: home-page visibility, then the ban, then sorting, then the
        // head's display space against what is showing. Each failing gate either cancels the timer
        // or reschedules and returns. Example: the home page is paused and the queue holds only
        // HOME_PAGE entries, so the timer is cancelled and onHomePageResume must restart the
        // cycle.
        if (duiaManagedPuws != null && duiaManagedPuws.size() != 0) {
            if (!homePageResumeing) {
                if (!checkHasAnyWherePuw()) {//如果队列里面是没有任何地方都可以显示的弹窗，直接取消timer，等其他事件来驱动
                    Log.d("PuwManager", "checkShowTimer 被取消 ，因为首页不可见,并且也没有全局弹窗");
                    cancelTimerCheckShow();
                    return;
                }
            }
            // The ban is checked after visibility, so a hidden home page with no ANY_WHERE entry
            // stops the timer rather than retrying.
            if (currentIsBanOnDisplay) {//如果当前禁止显示,有可能是用户触发了弹窗，再显示就重叠了，体验不太好
                Log.d("PuwManager", "当前禁止显示弹窗，有可能是用户触发了弹窗，再显示就重叠了，体验不太好");
                delayCheckShow();
                return;
            }
            if (duiaManagedPuws.size() > 1) {
                if (homePageResumeing) {//首页可见，现在是全部弹窗的天下,按优先级排序
                    Log.d("PuwManager", "首页可见，现在是全部弹窗的天下,按优先级排序");
                    duiaManagedPuwDao.sortByPriority(duiaManagedPuws);
                } else {//首页不可见，现在是全局弹窗的天下，全局弹窗在前，再按优先级排序
                    Log.d("PuwManager", "首页不可见，现在是全局弹窗的天下，全局弹窗在前，再按优先级排序");
                    // With the home page hidden, ANY_WHERE entries move to the front, so an
                    // ANY_WHERE entry at priority 6000 is tried before a HOME_PAGE entry at 500.
                    duiaManagedPuwDao.sortByDisplaySpace(duiaManagedPuws);
                }
            }
            // Also clears the last-shown record once that pop-up has closed, which makes
            // getIntervalTime fall back to the default interval.
            boolean puwIsShowing = hasShowing();
            Log.d("PuwManager", "puwIsShowing = " + puwIsShowing);

            // Only the sorted head is a candidate; if it cannot show, later entries wait even when
            // they could show.
            ManagedPuw nextPuw = duiaManagedPuws.get(0);
            //根据下一个弹窗的显示范围判断能否显示
            ManagedPuw.DisplaySpace nextPuwPropertyDisplaySpace = nextPuw.displaySpace;
            // ANY_WHERE needs only that no managed pop-up is showing; HOME_PAGE and HOME_FRAGMENT
            // also need their page flag set.
            if (nextPuwPropertyDisplaySpace == ManagedPuw.DisplaySpace.ANY_WHERE) {
                Log.d("PuwManager", "我是任何地方可显示的弹窗");
                //任何地方可显示的属性的弹窗
                if (puwIsShowing) {
                    Log.d("PuwManager", "任何地方可显示的弹窗,但是现在有弹窗正在显示");
                    delayCheckShow();
                    return;
                }
            } else if (nextPuwPropertyDisplaySpace == ManagedPuw.DisplaySpace.HOME_PAGE) {
                //只有首页才可显示的属性的弹窗
                Log.d("PuwManager", "我是只有在首页才可显示的弹窗");
                if (puwIsShowing || !homePageResumeing) {
                    Log.d("PuwManager", "我只有在首页才可显示的弹窗 ，但有弹窗正在显示或者首页不可见");
                    delayCheckShow();
                    return;
                }
            } else if (nextPuwPropertyDisplaySpace == ManagedPuw.DisplaySpace.HOME_FRAGMENT) {
                //只有首页的第一个Fragment才可显示的属性的弹窗
                if (puwIsShowing || !homeFragmentResumeing) {
                    Log.d("PuwManager", "我只有在首页的第一个Fragment才可显示的弹窗 ，但有弹窗正在显示或者页的第一个Fragment不在用户眼前");
                    delayCheckShow();
                    return;
                }
            } else {
                duiaManagedPuws.remove(nextPuw);
                Log.d("PuwManager", "弹窗显示PuwDisplaySpace不合法");
                delayCheckShow();
                return;
            }
            // puwShowed follows each successful show: it moves the entry from the queue into the
            // last-shown record and schedules the next check.
            if (nextPuw instanceof DialogPuw) {
                DialogPuw duiaManagedDialog = (DialogPuw) nextPuw;
                try {
                    duiaManagedDialog.dialog.show();
                    puwShowed(nextPuw);
                    Log.d("PuwManager", "duiaManagedDialog.mDialog.show()");
                } catch (WindowManager.BadTokenException e) {
                    // show throws when the window token is no longer valid; puwShowed is skipped,
                    // so the entry stays queued and the last-shown record is unchanged.
                    e.printStackTrace();
                    Log.d("PuwManager", "duiaManagedDialog.mDialog.show 出现异常 = " + android.util.Log.getStackTraceString(e));
                }
            } else if (nextPuw instanceof PopupWindowPuw) {
                PopupWindowPuw duiaManagedPopupWindow = (PopupWindowPuw) nextPuw;
                try {
                    // Centred with no offset in the window that anchorView belongs to.
                    duiaManagedPopupWindow.popupWindow.showAtLocation(duiaManagedPopupWindow.anchorView, Gravity.CENTER, 0, 0);
                    puwShowed(nextPuw);
                    Log.d("PuwManager", "duiaManagedPopupWindow.mPopupWindow.showAtLocation");
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                    Log.d("PuwManager", "duiaManagedDialog.mPopupWindow.showAtLocation 出现异常 = " + android.util.Log.getStackTraceString(e));
                }
            } else if (nextPuw instanceof DialogFragmentPuw) {
                DialogFragmentPuw duiaManagedDialogFragment = (DialogFragmentPuw) nextPuw;
                // The helper receives the whole entry and returns the manager to use; a null
                // result means the fragment cannot be shown now, so the check is retried after the
                // interval.
                FragmentManager fragmentManager = fragmentUtil.getFragmentManager2(duiaManagedDialogFragment);
                if (fragmentManager != null) {
                    try {
                        duiaManagedDialogFragment.dialogFragment.show(fragmentManager, duiaManagedDialogFragment.fragmentTag);
                        Log.d("PuwManager", "duiaManagedPopupWindow.mDialogFragment.show");
                        puwShowed(nextPuw);
                    } catch (Exception e) {
                        // Any exception from show leaves the entry queued and the last-shown
                        // record unchanged.
                        e.printStackTrace();
                        Log.d("PuwManager", "duiaManagedDialogFragment.mDialogFragment.show() 出现异常 = " + android.util.Log.getStackTraceString(e));
                    }
                } else {
                    delayCheckShow();
                    Log.d("PuwManager", "duiaManagedDialogFragment.mDialogFragment.show() 出现异常 = fragmentManager = null or topActivity不是FragmentActivity或不是resume状态");
                }
            } else if (nextPuw instanceof ActivityPuw) {
                ActivityPuw duiaManagedPuwActivity = (ActivityPuw) nextPuw;
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
                // addFlags ORs it in and keeps the existing flags.
                if (duiaManagedPuwActivity.intent.getFlags() != Intent.FLAG_ACTIVITY_NEW_TASK) {
                    duiaManagedPuwActivity.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // No exception is caught here. The entry counts as shown once startActivity
                // returns, and hasShowing later compares the intent's component with the top
                // activity.
                duiaManagedPuwActivity.context.startActivity(duiaManagedPuwActivity.intent);
                Log.d("PuwManager", "duiaManagedPuwActivity.mContext.startActivity");
                puwShowed(nextPuw);
            } else {
                // An entry that is none of the four handled subtypes is dropped, and the check is
                // rescheduled.
                duiaManagedPuws.remove(nextPuw);
                Log.d("PuwManager", "弹窗 类型 不合法");
                delayCheckShow();
            }
        } else {
            // With an empty queue, pending checks are cancelled; the next add or resume starts the
            // cycle again.
            cancelTimerCheckShow();
            Log.d("PuwManager", "checkShowTimer 被取消 ，因为没有需要弹出的弹窗了");
        }
    }

    private void cancelTimerCheckShow() {
        // A null token removes every callback and message on this handler, which means every
        // pending timer check.
        mCheckShowHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops at the first ANY_WHERE entry; an empty queue gives false.
     */
    private boolean checkHasAnyWherePuw() {
        boolean result = false;
        Iterator<ManagedPuw> it = duiaManagedPuws.iterator();
        while (it.hasNext()) {
            ManagedPuw duiaManagedPuw = it.next();
            if (duiaManagedPuw.displaySpace == ManagedPuw.DisplaySpace.ANY_WHERE) {
                result = true;
                break;
            }
        }
        Log.d("PuwManager", "checkHasAnyWherePuw 队列里有全局弹窗？ = " + result);
        return result;
    }

    private boolean currentThreadIsMainThread() {
        // myLooper is null on a thread without a looper, and that case counts as not the main
        // thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * Cancelling first keeps at most one timer check pending, so repeated calls postpone the check
     * rather than stack checks.
     */
    private void delayCheckShow() {
        Log.d("PuwManager", "delayCheckShow() 开始调用");
        cancelTimerCheckShow();
        mCheckShowHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("PuwManager", "delayCheckShow() onTick() threadId = " + Thread.currentThread().getName());
                alreadyShow();
            }
        }, getIntervalTime());
    }

    /**
     * 获取检测延迟间隔
     * 如果2个弹窗有关联关系，返回关联关系的延迟时间
     * 否则返回mCheckShowTimerInterval
     */
    private long getIntervalTime() {
        // Nothing has been shown yet, or hasShowing found the last pop-up closed, so the default
        // interval applies.
        if (lastShowDuiaManagedPuwObj == null) {
            Log.d("PuwManager", "getIntervalTime() lastShowDuiaManagedPuwObj == null");
            return mCheckShowTimerInterval;
        }
        if (duiaManagedPuws != null && duiaManagedPuws.size() > 0) {
            // Priorities are mapped back to PuwKind values; a priority that is no PuwKind value
            // becomes null.
            PuwKind nextPuw = PuwKind.fromValue(duiaManagedPuws.get(0).priority);
            PuwKind currentPuwPriority = PuwKind.fromValue(lastShowDuiaManagedPuwObj.priority);
            Log.d("PuwManager", "getIntervalTime() nextPuw = " + nextPuw + " , currentPuwPriority = " + currentPuwPriority);
            // Links are keyed by the upcoming head, and the first association whose related kind
            // is the last shown one wins. Example: last shown NEW_USER_FULI (2000), head SKU_DOWN
            // (3000), and the map holds SKU_DOWN -> [Association(NEW_USER_FULI, 5)]; the result is
            // 5 * 1000 = 5000 ms.
            if (mPuwAssociation.keySet().contains(nextPuw)) {
                List<PuwAssociationMap.Association> list = mPuwAssociation.get(nextPuw);
                for (PuwAssociationMap.Association association :
                        list) {
                    if (association.getRelatedPriority() == currentPuwPriority) {
                        Log.d("PuwManager", "getIntervalTime() 下一个与当前弹窗有关联关系 withHigherPropertyPuw = " + association.getRelatedPriority());
                        return association.getDelaySeconds() * 1000;
                    }
                }
            }
        }
        Log.d("PuwManager", "getIntervalTime() 下一个与当前弹窗无关联关系");
        return mCheckShowTimerInterval;
    }

    /**
     * 是否有弹窗正在显示
     */
    public boolean hasShowing() {
        // Not read-only: when the last shown pop-up is found closed, it nulls the wrapper's
        // reference and the last-shown record, so later calls return false without checking again.
        boolean puwIsShowing = false;
        if (lastShowDuiaManagedPuwObj != null) {
            Log.d("PuwManager", "alreadyShow()  lastShowDuiaManagedPuwObj not null");
            if (lastShowDuiaManagedPuwObj instanceof DialogPuw) {
                //Dialog
                DialogPuw duiaManagedDialog = ((DialogPuw) lastShowDuiaManagedPuwObj);
                puwIsShowing = duiaManagedDialog.dialog.isShowing();
                if (!puwIsShowing) {
                    duiaManagedDialog.dialog = null;
                    lastShowDuiaManagedPuwObj = null;
                }
            } else if (lastShowDuiaManagedPuwObj instanceof PopupWindowPuw) {
                //PopupWindow
                PopupWindowPuw duiaManagedPopupWindow = ((PopupWindowPuw) lastShowDuiaManagedPuwObj);
                puwIsShowing = duiaManagedPopupWindow.popupWindow.isShowing();
                if (!puwIsShowing) {
                    duiaManagedPopupWindow.popupWindow = null;
                    lastShowDuiaManagedPuwObj = null;
                }
            } else if (lastShowDuiaManagedPuwObj instanceof DialogFragmentPuw) {
                //DialogFragment
                DialogFragmentPuw duiaManagedDialogFragment = (DialogFragmentPuw) lastShowDuiaManagedPuwObj;
                puwIsShowing = fragmentUtil.isShownByMe(duiaManagedDialogFragment.dialogFragment);
                if (puwIsShowing) puwIsShowing = true;
                else {
                    duiaManagedDialogFragment.dialogFragment = null;
                    lastShowDuiaManagedPuwObj = null;
                }
            } else if (lastShowDuiaManagedPuwObj instanceof ActivityPuw) {
                //Activity
                ActivityPuw duiaManagedPuwActivity = ((ActivityPuw) lastShowDuiaManagedPuwObj);
                // A launched activity counts as showing while the top activity's class equals the
                // intent's target class, so the intent needs an explicit component.
                Activity topActivity = ActivityUtils.getTopActivity();
                String className = topActivity.getComponentName().getClassName();
                puwIsShowing = duiaManagedPuwActivity.intent.getComponent().getClassName().equals(className);
                if (!puwIsShowing) {
                    //打开的Activity已不在栈顶
                    duiaManagedPuwActivity.intent = null;
                    lastShowDuiaManagedPuwObj = null;
                }
            }
        } else {
            Log.d("PuwManager", "alreadyShow()  lastShowDuiaManagedPuwObj is null");
        }
        return puwIsShowing;
    }

    /**
     * The record is set before delayCheckShow so that getIntervalTime can find a link between it
     * and the new head.
     */
    private void puwShowed(ManagedPuw duiaManagedPuwObj) {
        lastShowDuiaManagedPuwObj = duiaManagedPuwObj;
        duiaManagedPuws.remove(duiaManagedPuwObj);
        Log.d("PuwManager", " duiaManagedPuws.remove(0)" + " , duiaManagedPuws.size() = " + duiaManagedPuws.size());
        delayCheckShow();
    }

    /**
     * 初始化puw之间的关联
     */
    public void initPuwAssociation(PuwAssociationMap puwAssociation) {
        // Stores the reference itself, so later changes to the passed map are seen here.
        this.mPuwAssociation = puwAssociation;
    }

    /**
     * 从队列中移除指定tag的DialogFragment弹窗
     *
     * @param fragmentTag
     * @param needDismissIfIsShowing 为true时，若该弹窗正在显示则关闭它
     */
    public synchronized void removeDialogFragment(String fragmentTag, boolean needDismissIfIsShowing) {
        Log.d("PuwManager", "removeDialogFragment()  fragmentTag = " + fragmentTag);
        // Only the currently shown pop-up can be dismissed, and only when its tag matches; queued
        // entries are removed, never dismissed.
        if (needDismissIfIsShowing) {
            if (lastShowDuiaManagedPuwObj != null && lastShowDuiaManagedPuwObj instanceof DialogFragmentPuw) {
                DialogFragmentPuw duiaManagedDialogFragment = (DialogFragmentPuw) lastShowDuiaManagedPuwObj;
                if (fragmentTag.equals(duiaManagedDialogFragment.fragmentTag)) {
                    duiaManagedDialogFragment.dialogFragment.dismiss();
                    lastShowDuiaManagedPuwObj = null;
                }
            }
        }
        if (duiaManagedPuws == null) return;
        DialogFragmentPuw removedPuw = null;
        // Only the first queued DialogFragment entry with this tag is removed. It is removed after
        // the loop so the for-each does not see the list change. With no match, remove(null)
        // leaves the list unchanged.
        for (ManagedPuw duiaPuw : duiaManagedPuws) {
            if (!(duiaPuw instanceof DialogFragmentPuw)) continue;
            DialogFragmentPuw targetPuw = (DialogFragmentPuw) duiaPuw;
            if (targetPuw.fragmentTag.equals(fragmentTag)) {
                removedPuw = targetPuw;
                break;
            }
        }
        duiaManagedPuws.remove(removedPuw);
    }
}
