/*
 * Holds a process-wide list of timed tips and fires them one at a time. addEntities merges new
 * entries, and sortAndReschedule orders them by fire time (real time minus delayed time), drops
 * those already due and arms one RxJava delay for the earliest entry. When the delay ends,
 * showTimeTip either hands the entry to the registered TimerCallBack or shows an OpenClassDialog
 * over the top activity. After a minute it prunes due entries and arms the next delay. Each arming
 * also schedules a TimeJob, and showTimeTip cancels the job whose id ShareCommonStore holds once a
 * tip is delivered.
 */
package com.evdanix.tool_core.helper;

import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.puwmanager.ManagedPuw;
import com.evdanix.puwmanager.PuwKind;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.tool_core.api.TimerCallBack;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.dialog.OpenClassDialog;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.job.TimeJob;
import com.evernote.android.job.JobManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tencent.mars.xlog.Log;
import io.reactivex.disposables.Disposable;
import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimerManagerHelper {


    /**
     * Created lazily by getInstance with double-checked locking; volatile so that other threads
     * see a fully built object.
     */
    private static volatile TimerManagerHelper instance;
    /**
     * Pending entries sorted by fire time; removeExpiredEntities swaps in a new list instead of
     * editing this one.
     */
    private volatile List<TimeMangerEntity> entities;


    /**
     * Created on first display and reused for later tips; each show resets its texts and click
     * listener.
     */
    private OpenClassDialog dialog;
    /**
     * Handle of the one armed delay; it is disposed before a new delay is armed and when the list
     * empties.
     */
    private Disposable disposable;

    /**
     * May be null; showTimeTip checks it before each call.
     */
    private TimerCallBack callback;

    private TimerManagerHelper() {

    }

    public static TimerManagerHelper getInstance() {
        if (instance == null) {
            synchronized (TimerManagerHelper.class) {
                if (instance == null) {
                    instance = new TimerManagerHelper();
                }
            }
        }
        return instance;
    }

    public void setCallback(TimerCallBack callback) {
        this.callback = callback;
    }

    public void addEntities(@NonNull List<TimeMangerEntity> entities) {
        // The first call copies the whole list, even an empty one. Later calls append only entries
        // the list does not already contain, judged by the entity's equals. Every call ends by
        // re-sorting and re-arming.
        if (this.entities == null) {
            this.entities = new ArrayList<>();
            this.entities.addAll(entities);
        } else {
            if (StringUtils2.isListNotEmpty(entities)) {
                for (TimeMangerEntity entity : entities) {
                    if (!this.entities.contains(entity)) {
                        this.entities.add(entity);
                    }
                }
            }
        }
        this.sortAndReschedule();


    }


    private synchronized void sortAndReschedule() {
        if (entities == null || entities.size() == 0) {
            // With nothing pending, the armed delay is disposed so that no stale tip fires.
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            return;
        }
        try {
            // Sorts by fire time, realTime minus delayedTime, ascending. An entry at 10:00 with a
            // 5-minute lead fires at 9:55 and sorts before one at 9:58 with no lead. Equal fire
            // times put the higher type first.
            Collections.sort(entities, new Comparator<TimeMangerEntity>() {
                @Override
                public int compare(TimeMangerEntity o1, TimeMangerEntity o2) {
                    long time1 = o1.getRealTime() - o1.getDelayedTime();
                    long time2 = o2.getRealTime() - o2.getDelayedTime();
                    if (time1 == time2) {
                        // Below KITKAT every comparison yields 0, and because Collections.sort is
                        // stable the list keeps its insertion order.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            return Integer.compare(o2.getType(), o1.getType());
                        }
                        return 0;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        return Long.compare(time1, time2);
                    }
                    return 0;
                }
            });
            // Pruning depends on this sort, because it stops at the first entry still in the
            // future.
            removeExpiredEntities();
            scheduleNext();
        } catch (Throwable throwable) {
            Log.e("TimerMangerHelper", "定时器出现error" + throwable.getMessage());
        }

    }

    private synchronized void removeExpiredEntities() {
        if (entities == null || entities.size() == 0) {
            return;
        }
        List<TimeMangerEntity> chooseEntities = new ArrayList<>();
        int shiCount = 0;
        // Counts the leading entries whose fire time is now or earlier (realTime <= now +
        // delayedTime). With fire times 9:50, 9:55 and 10:05 at 10:00 the count is 2, and only the
        // 10:05 entry is kept.
        while (shiCount < entities.size()) {
            if (entities.get(shiCount).getRealTime() > TimeHelper.getCurrentTime() + entities.get(shiCount).getDelayedTime()) {
                break;
            }
            shiCount++;
        }
        // subList is only a view, so its items are copied into a new list before the old one is
        // replaced.
        chooseEntities.addAll(entities.subList(shiCount, entities.size()));
        entities = chooseEntities;
    }

    private void scheduleNext() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (entities.size() == 0) {
            return;
        }
        // Milliseconds until the head entry fires. Real time 100000, now 40000 and a lead of 30000
        // give 30000. The pruning just before this leaves only entries still ahead of the clock.
        long delay = entities.get(0).getRealTime() - TimeHelper.getCurrentTime() - entities.get(0).getDelayedTime();

        // Whole seconds only: 30500 ms becomes a 30-second delay, so a tip can fire up to a second
        // before its exact fire time.
        BindingClickHelper.bindDelayedAction(TimeUnit.SECONDS, delay / 1000, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable disposable) {
                TimerManagerHelper.this.disposable = disposable;
            }
        }, new DelayListener() {
            @Override
            public void onDelay(Long aLong) {
                // Reads the head when the delay ends, not when it is armed, so it shows whichever
                // entry is first at that moment.
                showTimeTip(entities.get(0));
            }
        });
        // Also schedules a TimeJob one second past the due time, independent of the in-process
        // delay.
        TimeJob.schedule(delay + 1000);
    }

    private void showTimeTip(TimeMangerEntity entity) {
        final TimeMangerEntity finalEntity = entity;
        // Entries flagged not to show a dialog go only to the callback.
        if (entity.isNoShowDialog()) {
            if (instance.callback != null) {
                callback.onCustomTimeTip(entity);
            }
            try {
                // Cancels the job whose id ShareCommonStore holds, then stores 0, the same default
                // that getJobId is read with.
                JobManager.instance().cancel(ShareCommonStore.getJobId(AppContextHolder.getContext(), 0));
                ShareCommonStore.setJobId(AppContextHolder.getContext(), 0);
            } catch (Exception e) {
                Log.e("LG", "TimerMangerHelper" + "后台任务出错：" + e.getMessage());
            }
        } else {
            FragmentActivity activity = TopActivityHolder.getInstance().getTopActivity();
            // Type-2 entries show only while the homepage class-tip flag is true (default true);
            // other types ignore the flag. Without a top activity nothing is shown and the job is
            // left in place.
            if (activity != null && (ShareCommonStore.getIsShowHomepageClassTip(AppContextHolder.getContext(), true) || entity.getType() != 2)) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(activity.getClass().getSimpleName());
                // No dialog appears over these four screens, matched by simple class name. The tip
                // is then dropped, and a minute later pruning removes it without a retry.
                if (!"VideoPlayActivity".equals(stringBuffer.toString()) &&
                        !"RecordPlayActivity".equals(stringBuffer.toString()) &&
                        !"LivingSDKActivity".equals(stringBuffer.toString()) &&
                        !"StudentActivity".equals(stringBuffer.toString())) {
                    if (dialog == null) {
                        dialog = OpenClassDialog.newInstance(true, false, Gravity.CENTER, true);
                    }
                    dialog.setTitleText(entity.getTitle())
                            .setActionText(entity.getAction())
                            .setContentText(entity.getContent())
                            .setShowTime(entity.getShowTime())
                            .setActionClickListener(new ClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view, this);
                                    if (instance.callback != null) {
                                        callback.onDialogClick(finalEntity);
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                }

                            });

                    // Added through PuwManager with the ORDER_ADD_ADDRESS kind instead of being
                    // shown directly on the fragment manager.
                    PuwManager.getInstance().add(activity.getSupportFragmentManager(),
                            dialog, "", PuwKind.ORDER_ADD_ADDRESS.getValue(), ManagedPuw.DisplaySpace.ANY_WHERE);

                    try {

                        JobManager.instance().cancel(ShareCommonStore.getJobId(AppContextHolder.getContext(), 0));
                        ShareCommonStore.setJobId(AppContextHolder.getContext(), 0);
                    } catch (Exception e) {
                        Log.e("LG", "TimerMangerHelper" + "后台任务出错：" + e.getMessage());
                    }
                }
            }

        }
        // Runs in every branch. A minute later the entry that just fired is past its fire time, so
        // pruning drops it and the next entry is armed. new Handler() binds to the calling
        // thread's Looper, so that thread needs one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                removeExpiredEntities();
                scheduleNext();
            }
        }, 60000);

    }

}
