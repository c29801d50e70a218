/*
 * Plays a recorded lesson and keeps the player controls, the outline and the replayed chat in step
 * with the player. It starts playback through the presenter's play-control proxy, then listens on
 * EventBus for prepare, progress, finish, size and outline events from several player back ends.
 * It copies those events into the seek bar, the time label, the play/pause icon, the outline list
 * and the chat list. The fields recordPosition and recordDuration (milliseconds) and the flags
 * RECORDPLAYING and RECORDPLAYED carry the playback state between event handlers, seek-bar
 * callbacks and lifecycle methods. create() builds the presenter and the control wiring that every
 * later handler uses. A repeating timer, leave() and onStop() report watch time through an
 * uploader, a local database row and a broadcast.
 */
package com.evdanix.living_sdk.living;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.evdanix.statistics.record.WatchRecordUploader;
import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.core.helper.ConsultUtil;
import com.evdanix.living_sdk.core.helper.CourseStatUtil;
import com.evdanix.living_sdk.core.helper.ToastUtil;
import com.evdanix.living_sdk.core.util.DeviceUtils;
import com.evdanix.living_sdk.core.util.SPUtils;
import com.evdanix.living_sdk.living.cache.VideoTongji;
import com.evdanix.living_sdk.living.duiachat.ChapterInfo;
import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKBufferView;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKControlView;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKPlayLoadingView;
import com.evdanix.living_sdk.living.ui.control.click.DuiaChooseInterface;
import com.evdanix.living_sdk.living.ui.duiamsg.EventLivingVodMsg;
import com.evdanix.living_sdk.living.ui.helper.LVDataTransfer;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.ui.record.DuiaRecordContract;
import com.evdanix.living_sdk.living.ui.record.DuiaRecordPresenter;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCOfflineMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordDGMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordFinishMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventDuiaRecordMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventRecordDGPosMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventRecordDGXNMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventRecordMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventVodSiteMsg;
import com.evdanix.living_sdk.living.ui.record.RecordParams;
import com.evdanix.living_sdk.living.ui.record.chat.castchatbiz.VODFragmentContract;
import com.evdanix.living_sdk.living.util.LivingUtil;
import com.evdanix.living_sdk.living.util.LivingUtils;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.evdanix.living_sdk.living.util.TimeCount;
import com.evdanix.living_sdk.living.util.TimeUtils;
import com.evdanix.living_sdk.living.util.VideoTongjiUtil;
import com.gensee.entity.DocInfo;
import com.gensee.entity.PageInfo;
import com.gensee.media.PlaySpeed;
import com.lidroid.xutils.exception.DbException;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class RecordPlayActivity extends LivingSDKBaseActivity implements DuiaRecordContract.DuiaRecordView, VODFragmentContract.loadMoreClickListener, TimeCount.onTimeListener, TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    private String TAG = "RecordPlayActivity";
    /**
     * Size of the untrimmed chat prefix that linkRecordChat last rendered. A redraw happens only
     * when this count changes, and load-more or seek resets it to 0 so the next call always
     * redraws.
     */
    int lastCount;
    /**
     * Index in the full chat list of the first message shown when the visible chat is trimmed to
     * its last ten entries. It is -1 when ten or fewer are shown.
     */
    int currentIndexP = -1;
    /**
     * Value of the "record_playurl" intent extra. It is passed to startPlay or startSite and is
     * also written into the stats row as the class id.
     */
    public static String vodMsg;
    public static String webcastId;
    DuiaSDKControlView.DuiaSDKControlInterface flag;
    /**
     * Set once playback has reached its end. Together with RECORDPLAYING it decides whether a play
     * tap pauses, resumes or restarts from zero.
     */
    public boolean RECORDPLAYED;
    public boolean RECORDPLAYING;
    private String title;
    private RecordParams recordParams;
    /**
     * Outline entries with page timestamps in milliseconds, so they can be compared directly with
     * recordPosition. Their play state is 3 for pages passed, 2 for the current page and 1 for
     * pages not yet reached.
     */
    public List<ChapterInfo> chapterList = new ArrayList<>();
    /**
     * Raw page list from the chapter event. Its page times are in seconds and are converted when
     * chapterList is rebuilt.
     */
    public List<ReplayPageInfo> ccchapterList = new ArrayList<>();
    DuiaRecordPresenter presenter;
    /**
     * Total length in milliseconds. It is 0 until a prepare event arrives, or until resumeRecord
     * loads a saved length.
     */
    public int recordDuration = 0;
    /**
     * Last known playback position in milliseconds. -1 means no position is known yet, and
     * resumeRecord then skips its resume and seek step.
     */
    public int recordPosition = -1;
    /**
     * Outline index whose timestamp exactly matched the last page event. It keeps its old value
     * when no page matches.
     */
    public int currentIndex;
    private String allTime;
    private String ccliveid;
    long updateTime;
    /**
     * Whole seconds since recommendStartTime, recomputed just before each watch-time report.
     */
    int lookProgress;
    private long playTime;
    private int record_type;
    boolean otherClass = false;
    /**
     * Session id for the watch-time upload of the action-4 branch. uuidTJAdd plays the same role
     * for the action-16 branch. Both are generated once in create(), so every report from one
     * activity instance shares them.
     */
    private String uuidTJ;
    private String uuidTJAdd;
    /**
     * Repeating timer that triggers the watch-time reports. tongji() or leave() cancels it and
     * sets it to null.
     */
    private TimeCount tongjiCount;
    private VideoTongji videoTongji;
    /**
     * Id of the local watch-stats row. -1 until initVideoTongji has inserted the row;
     * updateVideoTongji does nothing while it is -1.
     */
    private int videoTongjiId = -1;
    private boolean isChangeVod;
    /**
     * One-shot one-second timer from countHiden. It is replaced on each call and cleared in
     * itsTimeToDo.
     */
    TimeCount timeCount;
    /**
     * Becomes 2 when funcString contains "zmgx", otherwise 1. It is handed to countHiden, and
     * itsTimeToDo only restores the small window for type 1.
     */
    public int TimeCountType;


    @Override
    public void onLoadMoreClick() {
        // Loads more chat when the device is online, or when action flag 256 or 128 is set. That
        // same pair of flags elsewhere selects startPlay over startSite.
        if ((LivingUtils.hasNetWorkConection(ctx) || LivingVodHelper.containAction(actionConfig, 256) || LivingVodHelper.containAction(actionConfig, 128))) {
            if (outLineFragment != null && outLineFragment.chatMsgList != null && outLineFragment.arrayList_Chat != null) {
                // Passing LOADMORE makes linkRecordChat reset lastCount and currentIndexP, so the
                // list is rebuilt even when the message count has not changed.
                linkRecordChat(recordPosition, outLineFragment.chatMsgList, outLineFragment.arrayList_Chat, VODFragmentContract.view.VodChatLoadTay.VOD_CHATLISTADAPTER_LOADMORE);
            }
        } else {
            ToastUtil.show(getResources().getString(LivingResources.Strings.net_error_tip));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VodSiteMsg(EventVodSiteMsg msg) {
        // Type 7 carries a play string to start. Type 9 carries an int error code to show before
        // closing. All other types are ignored.
        switch (msg.getType()) {
            case 7:
                // The loading view becomes a child of player_container. receiveMsg looks for it at
                // child index 1, and itsTimeToDo removes that index.
                player_container.addView(new DuiaSDKPlayLoadingView(ctx));
                view_can_drag_group.setVisibility(View.GONE);
                if (presenter.getPlayControlProxy() != null) {
                    presenter.getPlayControlProxy().startPlay((String) msg.getObj());
                }
                playTime = System.currentTimeMillis();
                break;
            case 9:
                if (presenter.getPlayControlProxy() != null) {
                    ToastUtil.show(presenter.getPlayControlProxy().getErrMsg(((int) msg.getObj()), ctx));
                }
                // Closes the activity on any type 9 message, even when there is no proxy to turn
                // the error code into text.
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCCDGMsg(EventCCRecordDGMsg msg) {
        // Rebuilds both outline lists from scratch, so each message replaces the previous outline
        // instead of adding to it.
        if (msg != null && msg.getArrayList() != null) {
            Log.e("RecordPlayActivity", "receiveCCDGMsg:" + msg.getArrayList().size());
            ccchapterList.clear();
            chapterList.clear();
            ccchapterList.addAll(msg.getArrayList());
            for (int i = 0; i < ccchapterList.size(); i++) {
                ChapterInfo info = new ChapterInfo();
                // Page time is in seconds and is converted to milliseconds to match
                // recordPosition. For example, 75 s becomes 75000.
                info.setPageTimeStamp(ccchapterList.get(i).getTime() * 1000);
                info.setPageTitle(ccchapterList.get(i).getPageTitle());
                // Every page starts as "not yet reached". changeDGPosition sets the real states on
                // the next progress event.
                info.setPlayState(1);
                chapterList.add(info);
            }
            dgxnUIReset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCCMsg(EventCCRecordMsg msg) {
        // Type 0 means the player is prepared; type 1 is a position update. Other types are
        // ignored.
        switch (msg.getType()) {
            case 0:
                EventBus.getDefault().post(new EventLivingVodMsg(1001, courseId));
                // The duration goes through its string form before becoming an int. A value
                // outside the int range throws NumberFormatException.
                recordDuration = Integer.parseInt(String.valueOf(msg.getPlayer().getDuration()));
                new_control_view.setTotalVodTime(recordDuration / 1000);
                new_control_view.getPlaySeekBarView().setMax(recordDuration);
                allTime = TimeUtils.getTime(recordDuration / 1000);
                initPrepare();
                playInitSuccess();
                break;
            case 1:
                recordPosition = Integer.parseInt(String.valueOf(msg.getPlayer().getCurrentPosition()));
                new_control_view.getPlaySeekBarView().setProgress(recordPosition);
                String tiemstap = TimeUtils.getTime(recordPosition / 1000);
                new_control_view.getPlayNowTime().setText(tiemstap + "/" + allTime);
                // The pause icon is shown only while the position is positive and more than 2 s
                // from the end. For example, with a duration of 600000 and a position of 598500
                // the gap is 1500, so the play icon is shown.
                if (recordPosition > 0 && recordDuration - recordPosition > 2000) {
                    new_control_view.getPlayActionView().setImageDrawable(getResources().getDrawable(LivingResources.Drawables.duia_zbstop));
                } else {
                    new_control_view.getPlayActionView().setImageDrawable(getResources().getDrawable(LivingResources.Drawables.duia_zbplay));
                }
                changeDGPosition();
                sliderVodChat();
                break;
        }
    }

    /**
     * Marks every page whose timestamp is at or before recordPosition as passed (3), and every
     * later page as pending (1). The last passed page becomes current (2). With timestamps 0,
     * 60000 and 120000 and a position of 90000, the states are 3, 2, 1. If no page has been
     * reached, position stays 0 and the first page is still marked current.
     */
    private void changeDGPosition() {
        if (chapterList.size() > 0) {
            int size = chapterList.size();
            int position = 0;
            for (int i = 0; i < size; i++) {
                if (chapterList.get(i).getPageTimeStamp() <= recordPosition) {
                    chapterList.get(i).setPlayState(3);
                    position = i;
                } else {
                    chapterList.get(i).setPlayState(1);
                }
            }
            chapterList.get(position).setPlayState(2);
            if (outLineFragment != null) {
                outLineFragment.notifyData(chapterList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCCOfflineMsg(EventCCOfflineMsg msg) {
        // Same flow as receiveCCMsg, but type 2 is prepare and type 3 is progress, and the prepare
        // step posts code 1002 instead of 1001.
        switch (msg.getType()) {
            case 2:
                EventBus.getDefault().post(new EventLivingVodMsg(1002, courseId));
                recordDuration = Integer.parseInt(String.valueOf(msg.getPlayer().getDuration()));
                new_control_view.setTotalVodTime(recordDuration / 1000);
                new_control_view.getPlaySeekBarView().setMax(recordDuration);
                allTime = TimeUtils.getTime(recordDuration / 1000);
                initPrepare();
                playInitSuccess();
                break;
            case 3:
                recordPosition = Integer.parseInt(String.valueOf(msg.getPlayer().getCurrentPosition()));
                new_control_view.getPlaySeekBarView().setProgress(recordPosition);
                String tiemstap = TimeUtils.getTime(recordPosition / 1000);
                new_control_view.getPlayNowTime().setText(tiemstap + "/" + allTime);
                if (recordPosition > 0 && recordDuration - recordPosition > 2000) {
                    new_control_view.getPlayActionView().setImageDrawable(getResources().getDrawable(LivingResources.Drawables.duia_zbstop));
                } else {
                    new_control_view.getPlayActionView().setImageDrawable(getResources().getDrawable(LivingResources.Drawables.duia_zbplay));
                }
                changeDGPosition();
                sliderVodChat();
                break;
        }
    }

    /**
     * Starts from zero when there is no saved position or the saved one is within 3 s of the end;
     * otherwise it seeks to the saved position. With a duration of 600000, a saved 598000 leaves
     * 2000 ≤ 3000, so playback restarts at 0. A value of -1 also restarts at 0.
     */
    private void initPrepare() {
        RECORDPLAYING = true;
        if (recordPosition <= 0 || recordDuration - recordPosition <= 3000) {
            if (presenter.getPlayControlProxy() != null) {
                presenter.getPlayControlProxy().seekTo(0);
            }
            new_control_view.getPlaySeekBarView().setProgress(0);
        } else {
            if (presenter.getPlayControlProxy() != null) {
                presenter.getPlayControlProxy().seekTo(recordPosition);
            }
            new_control_view.getPlaySeekBarView().setProgress(recordPosition);
        }
        Log.e("RecordPlayActivity", "ccrecord>>RecordPlayActivity>initPrepare>111");
    }

    /**
     * 播放结束
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ccVodFinish(EventCCRecordFinishMsg msg) {
        playerEnd(msg.getType());
    }

    /**
     * Pins the position to the full duration. resumeRecord then shows the end notice instead of
     * seeking, and onStop reports the lesson as finished.
     */
    private void playerEnd(int errorCode) {
        RECORDPLAYING = false;
        RECORDPLAYED = true;
        recordPosition = recordDuration;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMsg(EventDuiaRecordMsg msg) {
        // Handles the player events. Types 4 and 5 end an overlay, 1 means prepared, 2 is
        // progress, 3 is caching, 101 is the video size, 102 means stopped, 103 delivers the
        // outline and 10 is a page change.
        switch (msg.getType()) {
            case 5:
                // Buffering has ended. The buffer overlay at child index 1 is removed one second
                // later through countHiden.
                if (player_container.getChildAt(1) instanceof DuiaSDKBufferView) {
                    countHiden(TimeCountType);
                }
                break;
            case 4:// 取消loading 界面
                if (player_container.getChildAt(1) instanceof DuiaSDKPlayLoadingView) {
                    countHiden(TimeCountType);
                }
                resetVodUI(0, smallWindeoWidth, smallWindeoHeight);
                break;
            case 1:
                EventBus.getDefault().post(new EventLivingVodMsg(2003, courseId));
                // Duration arrives in milliseconds in obj1. obj may hold the document list used to
                // build the outline.
                recordDuration = (int) msg.getObj1();
                new_control_view.setTotalVodTime(recordDuration / 1000);
                new_control_view.getPlaySeekBarView().setMax(recordDuration);
                allTime = TimeUtils.getTime(recordDuration / 1000);
                if (msg.getObj() != null) {
                    docSet(msg.getObj());
                }
                // The outline is refreshed before initPrepare seeks and before playInitSuccess may
                // post its own outline event.
                dgxnUIReset();
                initPrepare();
                playInitSuccess();
                if (player_container.getChildAt(1) instanceof DuiaSDKPlayLoadingView) {
                    countHiden(TimeCountType);
                }
                resetVodUI(0, smallWindeoWidth, smallWindeoHeight);
                break;
            case 2://播放进度更新-------
                recordPosition = (int) msg.getObj();
                new_control_view.getPlaySeekBarView().setProgress(recordPosition);
                String tiemstap = TimeUtils.getTime(recordPosition / 1000);
                new_control_view.getPlayNowTime().setText(tiemstap + "/" + allTime);
                new_control_view.getPlayActionView().setImageDrawable(getResources().getDrawable(LivingResources.Drawables.duia_zbstop));
                // Treats anything within 3 whole seconds of the end as finished. At a duration of
                // 600000, a position of 597400 gives 597 versus 600, a difference of 3, so
                // playback continues. A position of 598000 gives a difference of 2, so the
                // position is pinned to the end, the last chapter is reset and the player pauses.
                if (Math.abs((recordPosition / 1000) - (recordDuration / 1000)) < 3) {
                    recordPosition = recordDuration;
                    new_control_view.getPlayActionView().setImageDrawable(getResources().getDrawable(LivingResources.Drawables.duia_zbplay));
                    RECORDPLAYING = false;
                    RECORDPLAYED = true;
                    if (chapterList.size() > 0) {
                        chapterList.get(chapterList.size() - 1).setPlayState(1);
                    }
                    presenter.getPlayControlProxy().pause();
                }
                sliderVodChat();
                break;
            case 3:
                updateCachingProBar((Boolean) msg.getObj());
                break;
            case 101://大小回调
                smallWindeoWidth = (int) msg.getObj();
                smallWindeoHeight = (int) msg.getObj1();
                // Scales the small window to a fixed 90 dp height and keeps the aspect ratio. A
                // 640x360 video on a screen where 90 dp is 270 px becomes 640*270/360 = 480 px
                // wide. A zero width or height skips the block, which also avoids dividing by
                // zero.
                if (smallWindeoWidth != 0 && smallWindeoHeight != 0) {
                    int smallDefault = (int) Math.ceil(LivingUtils.dip2px(ctx, 90));
                    int chang;
                    chang = (smallWindeoWidth * smallDefault) / smallWindeoHeight;
                    smallWindeoWidth = chang;
                    smallWindeoHeight = smallDefault;
                    view_can_drag_group.resetLayoutParam(smallWindeoWidth, smallWindeoHeight);
                    resetVodUI(0, smallWindeoWidth, smallWindeoHeight);
                }
                break;
            case 102:
                RECORDPLAYING = false;
                RECORDPLAYED = true;
                new_control_view.getPlayActionView().setImageDrawable(getResources().getDrawable(LivingResources.Drawables.duia_zbplay));
                break;
            case 103:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilds the outline from the delivered document list and pushes it to
                        // the fragment.
                        docSet(msg.getObj());
                        dgxnUIReset();
                    }
                });
                break;
            case 10:
                // Marks pages before the given timestamp as passed, the exactly matching one as
                // current and later ones as pending. Only an exact match updates currentIndex.
                int pageTimeStamp = (int) msg.getObj();
                int size = chapterList.size();
                for (int i = 0; i < size; i++) {
                    ChapterInfo chapterInfo = chapterList.get(i);
                    if (chapterInfo.getPageTimeStamp() < pageTimeStamp) {
                        chapterList.get(i).setPlayState(3);
                    } else if (chapterInfo.getPageTimeStamp() == pageTimeStamp) {
                        chapterList.get(i).setPlayState(2);
                        currentIndex = i;
                    } else {
                        chapterList.get(i).setPlayState(1);
                    }
                }
                if (outLineFragment != null) {
                    outLineFragment.setSelectedPosition(currentIndex, chapterList);
                }
                break;
        }
    }

    private void sliderVodChat() {
        // Moves the chat forward with the playback position. This step is skipped while the
        // fragment's controlOneByOne is set; a seek clears that flag.
        if (outLineFragment != null && !outLineFragment.controlOneByOne) {
            if (outLineFragment.chatMsgList != null && outLineFragment.arrayList_Chat != null) {
                linkRecordChat(recordPosition, outLineFragment.chatMsgList, outLineFragment.arrayList_Chat, VODFragmentContract.view.VodChatLoadTay.VOD_CHATLISTADAPTER_ONEBYONE);
            }
        }
    }

    /**
     * Flattens each document's pages, in order, into outline entries that carry document data and
     * the page timestamp and title. The list is cleared first, so a null obj or a missing fragment
     * leaves an empty outline. obj must be a List of DocInfo.
     */
    public void docSet(Object obj) {
        if (chapterList != null && chapterList.size() > 0) {
            chapterList.clear();
        }
        if (outLineFragment != null && obj != null) {
            List<DocInfo> docInfos = (List<DocInfo>) obj;
            for (DocInfo docInfo : docInfos) {
                List<PageInfo> pageInfos = docInfo.getPages();
                if (pageInfos != null && pageInfos.size() > 0) {
                    for (int i = 0; i < pageInfos.size(); i++) {
                        PageInfo pageInfo = pageInfos.get(i);
                        ChapterInfo chapterInfo = new ChapterInfo();
                        chapterInfo.setDocId(docInfo.getDocId());
                        chapterInfo.setDocName(docInfo.getDocName());
                        chapterInfo.setDocPageNum(docInfo.getPageNum());
                        chapterInfo.setDocType(docInfo.getType());
                        chapterInfo.setPageTimeStamp(pageInfo.getTimeStamp());
                        chapterInfo.setPageTitle(pageInfo.getTitle());
                        chapterList.add(chapterInfo);
                    }
                }
            }
        }
    }

    /**
     * Always pushes the current outline to the fragment. EventRecordDGXNMsg(1) is posted only when
     * the outline is non-empty, action flag 512 is set and flag 4 is not.
     */
    public void dgxnUIReset() {
        if (outLineFragment != null) {
            outLineFragment.notifyData(chapterList);
        }
        if (chapterList != null && chapterList.size() > 0) {
            if (LivingVodHelper.containAction(actionConfig, 512) && !LivingVodHelper.containAction(actionConfig, 4)) {
                EventBus.getDefault().post(new EventRecordDGXNMsg(1));
            }
        }
    }

    /**
     * Starts a one-second countdown that calls back itsTimeToDo(type) to remove the overlay at
     * child index 1. Each call replaces the previous timer reference.
     */
    public void countHiden(int type) {
        timeCount = new TimeCount(1 * 1000, 1 * 1000);
        timeCount.setOnTimeFinish(this, type);
        timeCount.start();
    }

    public void resetVodUI(int type, int recordVideoWidth, int recordVideoHeight) {
        // Only portrait changes the layout. In landscape nothing is resized or moved.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // The limit height is 10/16 of the screen width, computed in int arithmetic. For
            // example, 1080 px gives 675.
            int height = (int) Math.ceil(getWindow().getWindowManager().getDefaultDisplay().getWidth() * 10 / 16);
            view_can_drag_group.setLimitHeight(height);
            chooseInterface.configureImpl(this, 1, living_video, view_can_drag_group, funcString, 0, allViewGroup);
            Log.e(TAG, "RecordPlayActivitysetLimitHeight" + height + ",,,," + living_video.getHeight());
            topHeight = height;
            // Puts the small window's left edge so that it ends at the right screen edge. Its
            // width must already be laid out, which is why resume() calls this from a
            // global-layout listener.
            lastX = (int) Math.ceil(getWindowManager().getDefaultDisplay().getWidth() - view_can_drag_group.getGsviewgroup_small().getWidth());
            Log.e(TAG, "RecordPlayActivityview_can_drag_group.getWidth()" + view_can_drag_group.getGsviewgroup_small().getWidth());
            lastY = (int) Math.ceil(topHeight);
            // Type 0 places the window at the top of the limit height. Type 2 places it 50 dp
            // lower. Any other type leaves its position unchanged.
            if (0 == type) {
                view_can_drag_group.smallWindowXYUtils(lastX, lastY, null);
            } else if (2 == type) {
                view_can_drag_group.smallWindowXYUtils(lastX, lastY + LivingUtils.dip2px(ctx, 50), null);
            }
        }
    }

    public void linkRecordChat(int playerTime, List<DuiaChatMessage> chatList, List<String> chatTimer, VODFragmentContract.view.VodChatLoadTay initTay) {
        // Load-more and seek reset the render state so the list is rebuilt even when the visible
        // count matches the previous one.
        if (initTay == VODFragmentContract.view.VodChatLoadTay.VOD_CHATLISTADAPTER_LOADMORE
                || initTay == VODFragmentContract.view.VodChatLoadTay.VOD_CHATLISTADAPTER_SEEKTO) {
            lastCount = 0;
            currentIndexP = -1;
        }
        ArrayList<String> timer = new ArrayList<>();
        // Works on a copy, so clearing it later does not touch the fragment's timestamp list.
        timer.addAll(chatTimer);
        if (timer != null && timer.size() != 0) {
            // The index from LivingUtils.binarySearch is used as an exclusive end into chatList.
            // An index at or past the list size shows nothing.
            int index = LivingUtils.binarySearch(timer, playerTime);
            if (index < chatList.size()) {
                List<DuiaChatMessage> subInof = chatList.subList(0, index);
                // When there are no messages now and none were shown before, nothing is rendered.
                if (subInof.size() != 0 || lastCount != 0) {
                    if (lastCount != subInof.size()) {
                        lastCount = subInof.size();
                        // Shows only the last ten messages. For index 25, messages 15 to 24 are
                        // shown and currentIndexP becomes the position of message 15 found through
                        // indexOf.
                        if (subInof.size() > 10) {
                            subInof = subInof.subList(subInof.size() - 10, subInof.size());
                            currentIndexP = chatList.indexOf(subInof.get(0));
                        } else {
                            currentIndexP = -1;
                        }
                        outLineFragment.vodInitAdapter(subInof, VODFragmentContract.view.VodChatLoadTay.VOD_CHATLISTADAPTER_ONEBYONE, currentIndexP);
                        outLineFragment.pulllist_vodchat.setSelection(subInof.size());
                        timer.clear();
                    }
                }

            }
        }
    }

    @Override
    public void create() {
        // Two independent session ids are created here, one for each upload branch in tongji().
        uuidTJ = UUID.randomUUID().toString();
        uuidTJAdd = UUID.randomUUID().toString();
        // A total of Long.MAX_VALUE makes the timer run until it is cancelled, ticking every
        // 120000 ms (two minutes).
        tongjiCount = new TimeCount(Long.MAX_VALUE, 120000);
        tongjiCount.setintervalCall(new TimeCount.intervalCall() {
            @Override
            public void intervalTime() {
                updateTime = System.currentTimeMillis();
                // The cast applies to the millisecond difference before the division. For example,
                // 125000 ms gives 125 seconds.
                lookProgress = (int) (updateTime - recommendStartTime) / 1000;
                tongji();
                updateVideoTongji();
            }
        });
        tongjiCount.start();
        // parametersInit must run first, because initRecordParams inside viewAndBizControl reads
        // the ccliveid it sets.
        parametersInit();
        viewAndBizControl();
    }

    final void updateVideoTongji() {
        // Runs only for action flag 4 or 16, and only after a stats row exists. It stores the
        // current time and the position in seconds, with negative positions stored as 0. Database
        // errors are swallowed, so reporting never interrupts playback.
        if (LivingVodHelper.containAction(actionConfig, 4) || LivingVodHelper.containAction(actionConfig, 16)) {
            int videoTongjiId = this.videoTongjiId;
            try {
                if (videoTongjiId != -1) {
                    videoTongji.setLastUpdateTime(System.currentTimeMillis());
                    videoTongji.setPlayTime(recordPosition < 0 ? 0 : recordPosition / 1000);
                    VideoTongjiUtil.updateVideo(this, this.videoTongjiId, videoTongji);
                }
            } catch (DbException e) {

            }
        }
    }

    /**
     * Inserts the stats row once per activity instance, starting from the given position in
     * seconds. The type code follows action flag 4, as the inline comment states.
     */
    private void initVideoTongji(int recordPosition) {
        if (LivingVodHelper.containAction(actionConfig, 4) || LivingVodHelper.containAction(actionConfig, 16)) {
            if (videoTongjiId == -1) {
                videoTongji = new VideoTongji();
                videoTongji.setSkuId(skuId + "");
                videoTongji.setUserId(userId + "");
                videoTongji.setClassId(vodMsg + "");
                videoTongji.setLastUpdateTime(System.currentTimeMillis());
                videoTongji.setCreateTime(System.currentTimeMillis());
                videoTongji.setPlayTime(recordPosition < 0 ? 0 : recordPosition / 1000);
                // 公开课 16711794 在线回放 16711795
                if (LivingVodHelper.containAction(actionConfig, 4)) {
                    videoTongji.setType(16711794);
                } else {
                    videoTongji.setType(16711795);
                }
                try {
                    // If the insert throws, videoTongjiId stays -1, so no later updates are
                    // attempted.
                    videoTongjiId = VideoTongjiUtil.addVideo(this, videoTongji);
                } catch (DbException e) {

                }
            }
        }
    }

    private void parametersInit() {
        // Title and other lesson data come from the shared LVDataTransfer singleton rather than
        // from the intent.
        title = LVDataTransfer.getInstance().getLvData().title;
        webcastId = getIntent().getStringExtra("recordRoomId");
        ccliveid = getIntent().getStringExtra("CurrentLiveId");
        otherClass = LivingVodHelper.containAction(actionConfig, 8);
        PAGERSTATUE = 2;
    }

    /**
     * The order matters. vodPlayBiz builds the presenter and chooseInterface, initRecordBiz then
     * starts playback through that presenter, and fastPlayBiz wires the seek bar to it.
     */
    private void viewAndBizControl() {
        vodPlayBiz();
        initRecordBiz();
        fastPlayBiz();
    }

    private void fastPlayBiz() {
        new_control_view.setSeekBarControlInterface(new DuiaSDKControlView.DuiaSDKSeekBarControlInterface() {
            @Override
            public void btnControl(View v) {
                playerControl();
            }

            @Override
            public void speedControl(PlaySpeed speedType, float speed) {
                if (presenter.getPlayControlProxy() != null) {
                    presenter.getPlayControlProxy().setSpeed(speedType, null, speed);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The new position is read in milliseconds, on the same scale as recordDuration.
                int position = seekBar.getProgress();
                // With flag 256 or 128 it only seeks. If playback had already ended, it posts the
                // position so dg2ResetSeekPostion reopens the player.
                if (LivingVodHelper.containAction(actionConfig, 256)
                        || LivingVodHelper.containAction(actionConfig, 128)) {
                    if (presenter.getPlayControlProxy() != null) {
                        presenter.getPlayControlProxy().seekTo(position);
                    }
                    RECORDPLAYING = true;
                    if (RECORDPLAYED) {
                        EventBus.getDefault().post(new EventRecordDGPosMsg(position));
                    }
                } else {
                    if (presenter.getPlayControlProxy() != null) {
                        presenter.getPlayControlProxy().seekTo(position);
                    }
                    // Dragging exactly to the end counts as finished and pauses. After an earlier
                    // finish, the reopen is delegated through the event. Otherwise playback
                    // resumes.
                    if (position == recordDuration) {
                        RECORDPLAYED = true;
                        RECORDPLAYING = false;
                        if (presenter.getPlayControlProxy() != null) {
                            presenter.getPlayControlProxy().pause();
                        }
                        new_control_view.getPlayActionView().setImageDrawable(getResources().getDrawable(LivingResources.Drawables.duia_zbplay));
                    } else if (RECORDPLAYED) {
                        EventBus.getDefault().post(new EventRecordDGPosMsg(position));
                        RECORDPLAYING = true;
                    } else {
                        RECORDPLAYING = true;
                        RECORDPLAYED = false;
                        if (presenter.getPlayControlProxy() != null) {
                            presenter.getPlayControlProxy().resume();
                        }
                        new_control_view.getPlayActionView().setImageDrawable(getResources().getDrawable(LivingResources.Drawables.duia_zbstop));
                    }
                    if (outLineFragment != null) {
                        if (outLineFragment.chatMsgList != null && outLineFragment.arrayList_Chat != null) {
                            // The chat is resynced at recordPosition, the last position reported
                            // by the player, with SEEKTO forcing a full rebuild.
                            linkRecordChat(recordPosition, outLineFragment.chatMsgList, outLineFragment.arrayList_Chat, VODFragmentContract.view.VodChatLoadTay.VOD_CHATLISTADAPTER_SEEKTO);
                        }
                    }
                    if (outLineFragment != null) {
                        // Clearing this flag lets sliderVodChat advance the chat again on the
                        // following progress events.
                        outLineFragment.controlOneByOne = false;
                    }
                }
            }

            @Override
            public void onFastTrackingUp(SeekBar seekBar, int positionDiff) {
                if (presenter.getPlayControlProxy() != null) {
                    // positionDiff is in seconds and is converted to milliseconds. For example, 95
                    // becomes 95000.
                    presenter.getPlayControlProxy().seekTo(positionDiff * 1000);
                }
                RECORDPLAYING = true;
            }

            @Override
            public void getPlayerCurrentPosition(DuiaSDKControlView.PlayerPositionCallBack callBack) {
                // The control view works in seconds, so the millisecond position is divided by
                // 1000.
                callBack.currentPositionCallBack(recordPosition / 1000);
            }

        }, getResources().getConfiguration().orientation);
    }

    private void vodPlayBiz() {
        Log.e("RecordPlayActivity", "ccrecord>>RecordPlayActivity>vodPlayBiz>111");
        String cNewLiveBeans = funcString;
        TimeCountType = 1;
        // Any funcString containing "zmgx" switches both the overlay timer type and the
        // choose-interface option string.
        if (StringUtils.subStrNull(cNewLiveBeans).contains("zmgx")) {
            TimeCountType = 2;
        }
        // The parameters are filled before the presenter is built, so getRecordParams() already
        // has a value when the presenter receives this activity as its view.
        initRecordParams();
        presenter = new DuiaRecordPresenter(this, this, actionConfig);
        Log.e("RecordPlayActivity", "ccrecord>>RecordPlayActivity>vodPlayBiz>222");
        if (StringUtils.subStrNull(cNewLiveBeans).contains("zmgx")) {
            chooseInterface = new DuiaChooseInterface("removeMack&removePPT");
        } else {
            chooseInterface = new DuiaChooseInterface("removeMack");
        }
        flag = chooseInterface.produceImpl(this, presenter.getPlayControlProxy(), view_can_drag_group, liveId);
        Log.e("RecordPlayActivity", "ccrecord>>RecordPlayActivity>vodPlayBiz>333");
        new_control_view.setControlInterface(flag);
        new_control_view.setMainViewInterface(presenter.getPlayControlProxy());
        // The draggable small window stays visible only for the All and Mack control interfaces.
        // For any other interface it is hidden.
        if (!((flag instanceof DuiaSDKControlView.DuiaSDKAllInterface) || (flag instanceof DuiaSDKControlView.DuiaSDKMackInterface))) {
            view_can_drag_group.setVisibility(View.GONE);
            Log.e("RecordPlayActivity", "ccrecord>>RecordPlayActivity>vodPlayBiz>555");
        } else {
            view_can_drag_group.setResOtherInterface(new_control_view);
            Log.e("RecordPlayActivity", "ccrecord>>RecordPlayActivity>vodPlayBiz>444");
        }
        Log.e("RecordPlayActivity", "ccrecord>>RecordPlayActivity>vodPlayBiz>666");
    }

    private void initRecordParams() {
        recordParams = new RecordParams();
        recordParams.setTimeCountType(TimeCountType);
        recordParams.setPlayer_container(player_container);
        recordParams.setView_can_drag_group(view_can_drag_group.getGsviewgroup_small());
        recordParams.setVodId(vodMsg);
        recordParams.setCcliveid(ccliveid);
        recordParams.setUserName(nickName);
        recordParams.setCcPlayPass(LVDataTransfer.getInstance().getLvData().play_pass);
        recordParams.setUserId(userId);
        recordParams.setNew_control_view(new_control_view);
    }

    /**
     * Flags 256 or 128 play the extra string directly through startPlay. Otherwise it goes through
     * startSite.
     */
    private void initRecordBiz() {
        Intent intent = getIntent();
        if (LivingVodHelper.containAction(actionConfig, 256) || LivingVodHelper.containAction(actionConfig, 128)) {
            vodMsg = getIntent().getStringExtra("record_playurl");
            if (presenter.getPlayControlProxy() != null) {
                presenter.getPlayControlProxy().startPlay(vodMsg);
            }
            Log.e("RecordPlayActivity", "ccrecord>>RecordPlayActivity>initRecordBiz>222");
        } else {
            vodMsg = intent.getStringExtra("record_playurl");
            Log.e("RecordPlayActivity", "ccrecord>>RecordPlayActivity>initRecordBiz>000");
            if (presenter.getPlayControlProxy() != null) {
                presenter.getPlayControlProxy().startSite(vodMsg);
            }
            Log.e("RecordPlayActivity", "ccrecord>>RecordPlayActivity>initRecordBiz>111");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whatever the request or result code, restarts playback of
        // vodMsg.
        if (presenter.getPlayControlProxy() != null) {
            presenter.getPlayControlProxy().startPlay(vodMsg);
        }
        playTime = System.currentTimeMillis();
    }

    @Override
    protected void setPlayerHightUI(int mode) {
        // In mode 0, dg_portrait 0 selects the lower window placement and anything else the top
        // placement. Mode 2 always uses the lower placement; other modes do nothing.
        if (mode == 0) {
            if (dg_portrait == 0) {
                resetVodUI(2, smallWindeoWidth, smallWindeoHeight);
            } else {
                resetVodUI(0, smallWindeoWidth, smallWindeoHeight);
            }
        } else if (2 == mode) {
            resetVodUI(2, smallWindeoWidth, smallWindeoHeight);
        }
    }

    @Override
    public void resume() {
        try {
            LivingUtil.hiddenInput(this);
        } catch (Exception e) {
        }
        // Resets the watch-time baseline, so time spent away before a resume is not counted in
        // lookProgress.
        recommendStartTime = System.currentTimeMillis();
        view_can_drag_group.getGsviewgroup_small().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself, so the small window is repositioned once
                        // per resume, after it has been measured.
                        view_can_drag_group.getGsviewgroup_small().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        setPlayerHightUI(0);
                    }
                });
        initPager();
        resumeRecord();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        if (presenter.getPlayControlProxy() != null) {
            presenter.getPlayControlProxy().pause();
        }
        Log.e("RecordPlayActivity", "RecordPlayActivity>>onStop1111111");
        RECORDPLAYING = false;
        Intent intents = new Intent();
        intents.setAction("com.evdanix.living.intent.courserecord");
        // studentId is sent when the package name contains the literal shown; otherwise userId is
        // sent.
        intents.putExtra("studentId", getPackageName().contains("duiaapp") ? studentId : userId);
        intents.putExtra("classId", classId);
        intents.putExtra("classScheduleCourseId", courseId);
        intents.putExtra("lastVideoLength", recordDuration / 1000);
        // The reported maximum is the larger of the saved maximum and the current second, capped
        // at the duration. Saved 300 with a position of 250000 gives 300; with a 280 s lesson it
        // is capped to 280.
        int lastMaxProgress = LVDataTransfer.getInstance().getLvData().lastMaxProgress;
        if (lastMaxProgress > 0) {
            lastMaxProgress = lastMaxProgress < recordPosition / 1000 ? recordPosition / 1000 : lastMaxProgress;
        } else {
            lastMaxProgress = recordPosition / 1000;
        }
        intents.putExtra("lastMaxProgress", lastMaxProgress > (recordDuration / 1000) ? (recordDuration / 1000) : lastMaxProgress);
        intents.putExtra("watchProgress", recordPosition / 1000);
        // A lesson counts as finished when the position is within 2 s of the end. For example, 599
        // versus 600 is finished.
        if (Math.abs((recordPosition / 1000) - (recordDuration / 1000)) < 2) {
            intents.putExtra("isFinish", 1);
        } else {
            intents.putExtra("isFinish", 0);
        }
        int isSitInOnLesson = LivingVodHelper.containAction(actionConfig, 8) ? 1 : 0;
        intents.putExtra("userId", userId);
        intents.putExtra("courseName", courseName);
        intents.putExtra("chapterName", chapterName);
        intents.putExtra("isSitInOnLesson", isSitInOnLesson);
        this.sendBroadcast(intents);
        Log.e("RecordPlayActivity", "RecordPlayActivity>>onStop222222");
    }

    @Override
    protected void destroy() {
        Log.e("RecordPlayActivity", "RecordPlayActivity>>destroy11111");
        // Notifies listeners with site type 4 before leave() releases the player and sends the
        // final watch-time report.
        EventBus.getDefault().post(new EventVodSiteMsg(4, null));
        leave();
    }

    @Override
    protected void onWindowChange(int chagne) {
        // Changes are applied only while the control view is visible. Both branches make the same
        // proxy call; only change 1 also shows the small window.
        if (new_control_view.getVisibility() == View.VISIBLE) {
            if (chagne == 1) {
                view_can_drag_group.setVisibility(View.VISIBLE);
                if (presenter.getPlayControlProxy() != null) {
                    presenter.getPlayControlProxy().windowP2L(this, 0, 0);
                }
            } else {
                if (presenter.getPlayControlProxy() != null) {
                    presenter.getPlayControlProxy().windowP2L(this, 0, 0);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        int newconfig = getResources().getConfiguration().orientation;
        // The first back press in landscape only returns to portrait. Only a back press in
        // portrait stops the player and closes the activity.
        if (newconfig == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (presenter.getPlayControlProxy() != null) {
                presenter.getPlayControlProxy().stop();
            }
            finish();
        }
    }

    private void resumeRecord() {
        // A paused player with a known position is resumed. It is sought back to that position
        // unless the position equals the duration, in which case the end notice is shown instead.
        if (!RECORDPLAYING) {
            if (recordPosition != -1) {
                if (presenter.getPlayControlProxy() != null) {
                    presenter.getPlayControlProxy().resume();
                }
                if (recordPosition != recordDuration) {
                    if (presenter.getPlayControlProxy() != null) {
                        presenter.getPlayControlProxy().seekTo(recordPosition);
                    }
                } else {
                    ToastUtil.show(getString(LivingResources.Strings.record_end_tip));
                }
            }
        }
        // Progress saved elsewhere, in seconds, replaces the position and duration. For example,
        // 120 becomes 120000. This happens after the resume step, so it affects the later
        // initPrepare seek. It also creates the stats row.
        int lastProgress = LVDataTransfer.getInstance().getLvData().lastProgress;
        int lastVideoLength = LVDataTransfer.getInstance().getLvData().lastVideoLength;
        if (lastProgress != 0 && lastVideoLength != 0) {
            recordPosition = Math.abs((lastProgress * 1000));
            recordDuration = Math.abs((lastVideoLength * 1000));
            initVideoTongji(recordPosition);
        }

    }

    public void playInitSuccess() {
        // Runs only while the activity is not finishing. The guide overlays are shown at most once
        // per instance, because the loading view is set to null here.
        if (!isFinishing()) {
            isFirstComeIn = true;
            RECORDPLAYING = true;
            if (duia_loading_view != null) {
                duia_loading_view.setVisibility(View.GONE);
                duia_loading_view = null;
                final SPUtils spUtils = new SPUtils(getApplicationContext(), "vod_sp");
                final ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                final View coverSwitchView = View.inflate(this, LivingResources.Layout.duia_living_layout_coverswitch, null);
                final View coverFastView = View.inflate(this, LivingResources.Layout.duia_living_layout_coverfast, null);
                View view = coverFastView.findViewById(LivingResources.Id.iv_fast);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // The fast-play guide image is sized to the same 10/16-of-width height as the
                // player area.
                int height = (int) Math.ceil(getWindow().getWindowManager().getDefaultDisplay().getWidth() * 10 / 16);
                params.height = height;
                coverSwitchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // Tapping the first guide swaps it for the second and stores that the
                        // first has been seen.
                        rootView.removeView(coverSwitchView);
                        rootView.addView(coverFastView);
                        spUtils.putBoolean("firstVIPVodPlay", false);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                coverFastView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        rootView.removeView(coverFastView);
                        spUtils.putBoolean("firstFastPlay", false);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // The preferences in "vod_sp" decide the overlays: the switch guide is shown until
                // it is dismissed, and after that the fast-play guide until it is dismissed.
                if (spUtils.getBoolean("firstVIPVodPlay", true)) {
                    rootView.addView(coverSwitchView);
                } else if (spUtils.getBoolean("firstFastPlay", true)) {
                    rootView.addView(coverFastView);
                }
            }
            // Outline mode messages are sent only for "zmgx": code 2 when action flag 512 is set,
            // otherwise code 0 when flag 2048 is set.
            if (StringUtils.subStrNull(funcString).contains("zmgx")) {
                if (LivingVodHelper.containAction(actionConfig, 512)) {
                    EventBus.getDefault().post(new EventRecordDGXNMsg(2));
                } else if (LivingVodHelper.containAction(actionConfig, 2048)) {
                    EventBus.getDefault().post(new EventRecordDGXNMsg(0));
                }
            }
        }
    }

    public void updateCachingProBar(boolean flag) {
        // Shows the network error notice only when the device is offline and neither flag 256 nor
        // 128 is set.
        if (!LivingUtils.hasNetWorkConection(ctx)
                && !LivingVodHelper.containAction(actionConfig, 256)
                && !LivingVodHelper.containAction(actionConfig, 128)) {
            ToastUtil.show(getString(LivingResources.Strings.net_error_tip));
        }
    }

    @Override
    public void click(View v) {
        if (v.getId() == LivingResources.Id.close_loading) {
            finish();
        } else if (v.getId() == LivingResources.Id.xiaoneng_tongzhi) {
            xiaoneng_tongzhi.setVisibility(View.GONE);
            total = 0;
            ConsultUtil.startConsult(ctx, skuId, "回放咨询", "回放通知");
        } else if (v.getId() == LivingResources.Id.living_back) {//返回键
            onBackPressed();
        }
    }

    final void playerControl() {
        // Three-way toggle: pause while playing, restart from zero after the end (also posting
        // EventRecordMsg 9), or resume. Both of the last two set the state to playing and show the
        // pause icon.
        if (RECORDPLAYING) {
            if (presenter.getPlayControlProxy() != null) {
                presenter.getPlayControlProxy().pause();
            }
            RECORDPLAYING = false;
            new_control_view.getPlayActionView().setImageDrawable(getResources().getDrawable(LivingResources.Drawables.duia_zbplay));
        } else {
            if (RECORDPLAYED) {
                EventBus.getDefault().post(new EventRecordMsg(9, vodMsg));
                if (presenter.getPlayControlProxy() != null) {
                    presenter.getPlayControlProxy().startPlay(vodMsg);
                    presenter.getPlayControlProxy().seekTo(0);
                }
                RECORDPLAYED = false;
            } else {
                if (presenter.getPlayControlProxy() != null) {
                    presenter.getPlayControlProxy().resume();
                }
            }
            RECORDPLAYING = true;
            new_control_view.getPlayActionView().setImageDrawable(getResources().getDrawable(LivingResources.Drawables.duia_zbstop));
        }
    }

    @Override
    public void leave() {
        // Releases the player, then sends a final watch-time report, stops the periodic timer and
        // writes the last position to the stats row.
        if (presenter.getPlayControlProxy() != null) {
            presenter.getPlayControlProxy().release();
        }
        updateTime = System.currentTimeMillis();
        lookProgress = (int) (updateTime - recommendStartTime) / 1000;
        tongji();
        if (tongjiCount != null) {
            tongjiCount.cancel();
            tongjiCount = null;
        }
        updateVideoTongji();
    }

    // 回放观看时长统计上报
    final void tongji() {
        // When the seconds watched are below TimeUtils.getBetweenTime(startTime, endTime),
        // lookProgress is raised to that value and the periodic timer is stopped. For example, 600
        // against 3600 reports 3600.
        int progress = TimeUtils.getBetweenTime(startTime, endTime);
        Log.e("LG", "录播统计时间==" + updateTime + "===" + lookProgress + "===" + recommendStartTime);
        if (lookProgress < progress) {
            lookProgress = progress;
            if (tongjiCount != null) {
                tongjiCount.cancel();
                tongjiCount = null;
            }
        }
        // Action flag 4 always records and uploads; a logged-out user is uploaded as userId 0.
        // Without flag 4, only flag 16 uploads, using uuidTJAdd and a sit-in value taken from flag
        // 8.
        if (LivingVodHelper.containAction(actionConfig, 4)) {
            CourseStatUtil.record(skuName, "" + lookProgress, "公开课");
            if (LVDataTransfer.getInstance().getLvData().userID > 0) {
                Log.e("LG", "RecordPlayActivity 公开课用户登录");
                WatchRecordUploader.upload(userId < 0 ? 0 : userId, LVDataTransfer.getInstance().getLvData().id, "", skuId, 0, "", startTime, lookProgress, DeviceUtils.getDeviceId(this), recordDuration / 1000, uuidTJ, recommendStartTime + "", updateTime + "", lookProgress);
            } else {
                userId = 0;
                Log.e("LG", "RecordPlayActivity 公开课用户未登录");
                WatchRecordUploader.upload(userId, LVDataTransfer.getInstance().getLvData().id, "", skuId, 0, "", startTime, lookProgress, DeviceUtils.getDeviceId(this), recordDuration / 1000, uuidTJ, recommendStartTime + "", updateTime + "", lookProgress);
            }
        } else {
            CourseStatUtil.record(skuName, "" + lookProgress, "正课");
            if (LivingVodHelper.containAction(actionConfig, 16)) {
                Log.e("LG", "RecordPlayActivity 在线回放");
                WatchRecordUploader.upload(userId < 0 ? 0 : userId, studentId, classId, courseId, lookProgress, recordDuration / 1000, uuidTJAdd, recommendStartTime + "", updateTime + "", lookProgress, LivingVodHelper.containAction(actionConfig, 8) ? 1 : 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dg2ResetSeekPostion(EventRecordDGPosMsg posMsg) {
        // After the end, the player is released and reopened the same way initRecordBiz chose,
        // then starts again from zero, ignoring the posted position. Otherwise it resumes and
        // seeks to the posted position.
        if (RECORDPLAYED) {
            if (presenter.getPlayControlProxy() != null) {
                presenter.getPlayControlProxy().release();
            }
            if (LivingVodHelper.containAction(actionConfig, 256)
                    || LivingVodHelper.containAction(actionConfig, 128)) {
                if (presenter.getPlayControlProxy() != null) {
                    presenter.getPlayControlProxy().startPlay(vodMsg);
                }
            } else {
                if (presenter.getPlayControlProxy() != null) {
                    presenter.getPlayControlProxy().startSite(vodMsg);
                }
            }

            if (presenter.getPlayControlProxy() != null) {
                presenter.getPlayControlProxy().resume();
                presenter.getPlayControlProxy().seekTo(0);
            }
        } else {
            if (presenter.getPlayControlProxy() != null) {
                presenter.getPlayControlProxy().resume();
                presenter.getPlayControlProxy().seekTo(posMsg.getCucurrentpos());
            }
        }
        new_control_view.getPlayActionView().setImageDrawable(getResources().getDrawable(LivingResources.Drawables.duia_zbstop));
        RECORDPLAYED = false;
        RECORDPLAYING = true;
    }

    @Override
    public void itsTimeToDo(int type) {
        // Removes the overlay at child index 1, the slot used by the loading and buffer views.
        if (player_container.getChildCount() > 1) {
            player_container.removeViewAt(1);
        }
        // Only type 1 restores the small window. It stays hidden in landscape and is shown in
        // portrait.
        if (type == 1) {
            ((ViewGroup) view_can_drag_group.getParent()).setVisibility(View.VISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view_can_drag_group.setVisibility(View.GONE);
            } else {
                view_can_drag_group.setVisibility(View.VISIBLE);
            }
        }
        timeCount = null;
    }

    @Override
    public RecordParams getRecordParams() {
        // Returns the parameters built in vodPlayBiz. The value is null before create() has run.
        return recordParams;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The instrumentation hook runs before the superclass call, and the same order is used in
        // the other lifecycle overrides below.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

}
