/*
 * Plays back a recorded class session and keeps the video, the document view and the control
 * overlay in step. Playback goes through DWLiveReplay, or through DWLiveLocalReplay reading an
 * unzipped file directory when the data flag containAction(256) is set. The calls must come in a
 * fixed order: init creates the preference helper and chat pool, bind inflates the TextureView and
 * DocView and wires the DWReplayPlayer listeners, and startPlay either configures the local engine
 * or logs in, and a successful login hands the player and doc view to the SDK. SDK callbacks fill
 * chapterList, chatEntities and list_chatTime, and setCurrentTime, seekTo and the page buttons
 * read them to drive the page counter, outline, danmu and progress text. Lifecycle methods handle
 * pause, background play through PlayerService and teardown, while the layout helpers swap which
 * of video and document fills the large container and which sits in the small window.
 */
package duia.living.sdk.record.play.playerkit;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.entity.ReplayLineParams;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.sdk.mobile.live.widget.DocWebView;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.ChatUtils;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import com.evdanix.tool_core.base.DActivity;
import duia.living.sdk.core.dialog.LivingReloadDialog;
import duia.living.sdk.core.helper.common.LivingScreenToggleHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.TimeUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.keep.PlayerService;
import duia.living.sdk.core.model.VodSTKEntity;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.utils.MyOrientoinListener;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.danmu.DanmuControl;
import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.view.control.record.RecordControlCallBack;
import duia.living.sdk.core.view.control.record.RecordControlView;
import duia.living.sdk.core.view.control.record.RecordPlayObserver;
import duia.living.sdk.core.view.control.record.RecordSubject;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.core.widget.stk.STKContract;
import duia.living.sdk.living.chat.kit.DanmuUtil;
import duia.living.sdk.record.chat.kit.RecordChatHandlerMsgCallback;
import duia.living.sdk.record.chat.kit.RecordChatPoolManager;
import duia.living.sdk.record.chat.kit.RecordChatTimeLinkerKit;
import duia.living.sdk.record.dg.entity.ChapterInfo;
import duia.living.sdk.record.dg.widget.RecordDGView;
import duia.living.sdk.record.play.contract.Contract;

import utils.SpHelper;
import app.helper.StringUtils2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import io.reactivex.schedulers.Schedulers;

import functions.RankingAdapter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import app.account.UserInfoUtils;

/**
 * Holds the playback state that the SDK listeners, lifecycle callbacks and control callbacks
 * share. Most state is plain fields written from the main thread; only the chat conversion runs on
 * an io thread, and it hands its result back through runInMainThread.
 */
public class DuiaRecordCCKit implements IDuiaRecordCCKit {

    boolean isPrepared = false;
    boolean isComplete = false;
    boolean isOnPause = false;
    /**
     * Set when onResume itself restarts the engine, so that the next onSurfaceTextureAvailable
     * returns early instead of starting playback a second time. onResume clears it at the start of
     * each non-early-return pass.
     */
    boolean isOnResumeStart = false;//是否走过onresume
    boolean isResetVideoSize = false;
    /**
     * Kept across detach/reattach of replay_videoView. onSurfaceTextureDestroyed returns false, so
     * TextureView does not release the texture, and this stored instance can be set back on the
     * view when it is re-added to another container.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Surface wrapping mSurfaceTexture, created once on the first onSurfaceTextureAvailable;
     * onResume only restarts the engine when this is non-null, i.e. after the view has been laid
     * out at least once.
     */
    Surface surface;

    /**
     * Toggled by onPlayOnBack. When true, onPause leaves the player running, onStop starts
     * PlayerService and onResume stops it again; when false, onStop marks isBackgourd instead.
     */
    boolean playOnBack;//互动手，判断是否后台播放
    private WindowManager wm;
    /**
     * Last speed chosen in changeBeisu; re-applied to both DWLiveReplay and DWLiveLocalReplay
     * together, and forced back to 1.0 by setCurrentTime when playback is within 3.5 s of the end.
     */
    float cSpeed = 1.0f;
    /**
     * Two-slot ring of touch times for the small-window double tap: the older timestamp sits in
     * slot 0 and the newest in slot 1, compared against a 300 ms window.
     */
    long[] mHits = new long[2];
    /**
     * Converted chat messages, index-aligned with list_chatTime (entry i was sent at time i); both
     * are replaced together on the main thread after each onChatMessage batch and passed to
     * RecordChatTimeLinkerKit.
     */
    ArrayList<DuiaChatMessage> chatEntities;
    /**
     * Millisecond send times stored as decimal strings, e.g. a message at 75 s is stored as
     * "75000".
     */
    ArrayList<String> list_chatTime = new ArrayList<>();

    String cc_login_type;
    SpHelper spUtils;

    RecordChatPoolManager recordChatPoolManager;//弹幕池
    RecordChatTimeLinkerKit recordChatTimeLinkerKit;
    RecordSubject mSubject;
    NotificationManager manager;
    /**
     * Read by onPrepared as the position to resume at, and written by seekTo, seekto, replayVideo
     * and onPause; a value within 3 s of the end or beyond the duration is reset to 0 there.
     */
    long currentPosition;//拖动时候赋值，视频加载不出来的时候
    MyOrientoinListener myOrientoinListener;
    DuiaRecordTimerTask timerTask;
    /**
     * Set by onStop when background play is off, cleared by onResume; if the player becomes
     * prepared while this is true, onPrepared pauses instead of starting.
     */
    boolean isBackgourd = false;

    private TextureView replay_videoView;
    private RelativeLayout cc_record_rl;
    private LinearLayout cc_record_ppt_layout;
    /**
     * One entry per document page, with the page start time in milliseconds, in the order the SDK
     * reports them. The list object doubles as the lock for rebuilding and reading it, so it is
     * cleared and refilled in place rather than replaced.
     */
    public List<ChapterInfo> chapterList=new ArrayList<>();
    int mDocTotalPage;
    private DocView replay_docView;
    private DWReplayPlayer player;

    RecordDataBuilder recordDataBuilder;
    RecordViewBuilder viewBuilder;
    private LayoutInflater inflater;
    private DWLiveReplay dwLiveReplay;

    /**
     * Taken once at construction from DWLiveLocalReplay.getInstance(); used only on the
     * containAction(256) branches, and its speed is still set by changeBeisu and setCurrentTime in
     * either mode.
     */
    private DWLiveLocalReplay dwLiveLocalReplay = DWLiveLocalReplay.getInstance();
    boolean onPrepared = false;

    /**
     * Callbacks for the online replay engine, registered through setReplayParams after a
     * successful login. Chat and page lists arrive here, and each is converted into the fields the
     * timer-driven setCurrentTime later reads.
     */
    private DWLiveReplayListener myDWLiveReplayListener = new DWLiveReplayListener() {
        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> chatMsgList) {
            // Collected off the main thread into fresh lists, so the fields the UI reads are never
            // half-filled; the swap happens in one main-thread callback below.
            final ArrayList<DuiaChatMessage> entities = new ArrayList<>();
            final ArrayList<String> times = new ArrayList<>();
            Observable.just(chatMsgList).subscribeOn(Schedulers.io()).subscribe(new RankingAdapter<TreeSet<ReplayChatMsg>>() {
                @Override
                public void accept(TreeSet<ReplayChatMsg> replayChatMsgs) throws Exception {
                    // destroy is checked per message so a long conversion stops soon after
                    // onDestroy; breaking here still reaches the check after the loop, which skips
                    // the swap.
                    for (ReplayChatMsg chatModel : replayChatMsgs) {
                        if(destroy) break;
                        try {
                            // With grouping switched on, a student message that carries a group ID
                            // different from the viewer's own is dropped, e.g. viewer group "A"
                            // drops a student message tagged "B" but keeps one with an empty
                            // group. If a getter throws, the stack trace is printed and the
                            // message is kept.
                            if(LVDataTransfer.getInstance().getLvData().groupSwitch && chatModel.getUserRole().equals("student") && !chatModel.getGroupId().equals("") && !chatModel.getGroupId().equals(LVDataTransfer.getInstance().getLvData().groupId)) {  //如果被设置分组了，走下面逻辑
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Teacher messages from the two fixed red-packet user IDs are skipped;
                        // unlike the group check, an exception here drops the message.
                        try {
                            if(chatModel.getUserRole().equals("teacher")){
                                if(chatModel.getUserId().equals("redPack:001")) continue;  //红包不使用弹幕
                                if(chatModel.getUserId().equals("redPack:002")) continue;  //红包不使用弹幕
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        // Each kept message is mapped onto a DuiaChatMessage with chat type -2 and
                        // VIP state 0, then passed through ChatUtils.chatTransform, whose returned
                        // object is the one stored.
                        DuiaChatMessage chatMessage=new DuiaChatMessage();
                        chatMessage.setSendName(chatModel.getUserName());
                        chatMessage.setCCCustomUa(chatModel.getUserCustomMark());
                        chatMessage.setChatType(-2);
                        chatMessage.setStrRich(chatModel.getContent());
                        chatMessage.setVipState(0);
                        chatMessage.setUserRole(chatModel.getUserRole());
                        chatMessage.setHeadImg(chatModel.getAvatar());
                        chatMessage= ChatUtils.chatTransform(chatMessage);
                        entities.add(chatMessage);
                        // SDK times are in seconds; multiplying by 1000 gives milliseconds, so 12
                        // becomes "12000", the unit the chat linker is compared against.
                        times.add((chatModel.getTime()* 1000)+"");
                    }
                    if(destroy) return;
                    // Both lists are assigned in the same main-thread callback, keeping them
                    // index-aligned for any reader on that thread.
                    BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                        @Override
                        public void mianThreadCallBack(int item) {
                            if(destroy) return;
                            chatEntities = entities;
                            list_chatTime = times;
                        }
                    });
                }
            }, new RankingAdapter<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        }

        @Override
        public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgList) {
            // The broadcast list is stored on the shared data bean as-is; nothing in this class
            // reads it.
            LVDataTransfer.getInstance().getDataBean().broadCastMsgList=broadCastMsgList;
        }

        @Override
        public void numberOfReceivedLinesWithVideoAndAudio(List<ReplayLineParams> videoList, List<ReplayLineParams> audioList) {

        }

        @Override
        public void numberOfReceivedLines(int lineNumber) {

        }

        @Override
        public void onInitFinished() {
            LoggerHelper.e("onInitFinished>>[]>>"+"",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            // Marks playback as normally underway on the shared data bean; onPrepared and the
            // first-render info event set the same flag.
            LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying=true;
        }

        @Override
        public void onException(DWLiveException exception) {
            // Any SDK exception switches the root layout to its record-create state on the main
            // thread; the exception itself is only logged.
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int item) {
                    viewBuilder.getRoot().showRecordCreate();
                }
            });
            LoggerHelper.e("onException>>[exception]>>",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs) {
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> info) {
            Log.e("DuiaRecordCCKit", "(onPageInfoList:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> onPageInfoList  496  info.size=" + info.size());
            // Runs under the chapterList lock so onPageChange, which reads the list on the main
            // thread, never sees it part-way through a rebuild.
            synchronized (chapterList) {
                //按回放的页信息重建章节列表
                if(chapterList != null){
                    chapterList.clear();
                }else{
                    chapterList = new ArrayList<>();
                }
                for (int i = 0; i < info.size(); i++) {
                    ChapterInfo chapterInfo=new ChapterInfo();
                    // Page times come in seconds and are stored in milliseconds, matching
                    // player.getCurrentPosition(); e.g. a page at 90 s is stored as 90000.
                    chapterInfo.setPageTimeStamp( info.get(i).getTime() * 1000);
                    chapterInfo.setPageTitle( info.get(i).getPageTitle());
                    chapterInfo.setPlayState(1);
                    chapterList.add(chapterInfo);
                }
                // The outline is refreshed with the same list instance; clicking an item seeks to
                // the value the outline reports and forces the play icon.
                if(viewBuilder != null && viewBuilder.getDGView()!=null) {
                    viewBuilder.getDGView().setData(chapterList, new RecordDGView.IOnDGItemClickListener() {
                        @Override
                        public void OnDGItemClickListener(int itemNum) {
                            seekTo(itemNum,false);
                            viewBuilder.getControlView().setPlayStateIcon("play");
                        }
                    });
                }
                // Reinstalls the page-arrow click listeners and updates their visibility now that
                // the page count is known.
                pptSwitchover();
            }
        }

        @Override
        public void onPageChange(final String docId, final String docName, final int docIndex, int docSerial, final int pageNum, final int docTotalPage) {
            LoggerHelper.e("onPageChange>>[docId, docName, pageNum, docTotalPage]>>"+pageNum+"///"+docTotalPage,""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            // Page events arrive off the main thread, so all view work is posted there.
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int item) {
                    // In document-on-top mode the loading indicator is shown on every page change.
                    if(isPPt)viewBuilder.getControlView().showLoading();
                    mDocTotalPage = docTotalPage;
                    synchronized (chapterList) {
                        //按当前播放位置计算所在的PPT页
                        if(chapterList != null && chapterList.size() > 0){
                            // currentPPTIndex ends up as the number of pages whose start time is
                            // at or before the current position, so it is a 1-based page number.
                            // With pages at 0, 60000 and 120000 and position 90000: 0 and 60000
                            // count, 120000 stops the loop, giving 2 and the label "2 / 3".
                            currentPPTIndex = 0;
                            for(ChapterInfo chapterInfo:chapterList){
                                // While the position is 0 or less nothing is counted, so the index
                                // stays 0 and the label falls back to "1 / n".
                                if(player.getCurrentPosition() <= 0){
                                    continue;
                                }
                                if(chapterInfo.getPageTimeStamp() <= player.getCurrentPosition()){
                                    currentPPTIndex++;
                                }else{
                                    break;
                                }
                            }
                            viewBuilder.getControlView().getPPTNumView().setText((currentPPTIndex > 0 ? currentPPTIndex : 1) +" / "+ chapterList.size());
                            // Updates arrow visibility and alpha from the new index, so the left
                            // arrow is hidden on page 1 and the right arrow on the last page.
                            exchangePPTSwitchover();
                            // Only when the reported page number falls inside the chapter list is
                            // the document background set to black and the outline asked to
                            // highlight the entry for the current position.
                            if(chapterList != null && chapterList.size() > 0 && chapterList.size() >= (pageNum + 1)){
                                DWLiveReplay.getInstance().changeDocBackgroundColor("#000000");
                                if(ToolUtils.NonNull(new Object[]{viewBuilder,viewBuilder.getDGView()})) viewBuilder.getDGView().onPageChangesCC(player!=null?player.getCurrentPosition():0);
                            }
                        }
                    }
                    // An empty document (0 pages) shown on top gets a white background instead.
                    if(docTotalPage == 0){
                        if("TAG_DOC".equals(viewBuilder.getRecord_topContainl().getTag())){
                            DWLiveReplay.getInstance().changeDocBackgroundColor("#ffffff");
                        }
                    }
                }
            });
        }

    };
    /**
     * Callbacks for the local engine used on the containAction(256) path, registered by startPlay.
     * They mirror the online listener, with the differences noted below.
     */
    private DWLiveLocalReplayListener dwLiveLocalReplayListener = new DWLiveLocalReplayListener() {
        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> chatMsgList) {
            final ArrayList<DuiaChatMessage> entities = new ArrayList<>();
            final ArrayList<String> times = new ArrayList<>();
            Observable.just(chatMsgList).subscribeOn(Schedulers.io()).subscribe(new RankingAdapter<TreeSet<ReplayChatMsg>>() {
                @Override
                public void accept(TreeSet<ReplayChatMsg> replayChatMsgs) throws Exception {
                    for (ReplayChatMsg chatModel : replayChatMsgs) {
                        if(destroy) break;
                        try {
                            if(LVDataTransfer.getInstance().getLvData().groupSwitch && chatModel.getUserRole().equals("student") && !chatModel.getGroupId().equals("") && !chatModel.getGroupId().equals(LVDataTransfer.getInstance().getLvData().groupId)) {  //如果被设置分组了，走下面逻辑
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if(chatModel.getUserRole().equals("teacher")){
                                if(chatModel.getUserId().equals("redPack:001")) continue;  //红包不使用弹幕
                                if(chatModel.getUserId().equals("redPack:002")) continue;  //红包不使用弹幕
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        // Same conversion as the online listener except that the VIP state is not
                        // set here.
                        DuiaChatMessage chatMessage=new DuiaChatMessage();
                        chatMessage.setSendName(chatModel.getUserName());
                        chatMessage.setCCCustomUa(chatModel.getUserCustomMark());
                        chatMessage.setChatType(-2);
                        chatMessage.setStrRich(chatModel.getContent());
                        chatMessage.setUserRole(chatModel.getUserRole());
                        chatMessage.setHeadImg(chatModel.getAvatar());
                        chatMessage= ChatUtils.chatTransform(chatMessage);
                        entities.add(chatMessage);
                        times.add((chatModel.getTime()* 1000)+"");
                    }
                    if(destroy) return;
                    BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                        @Override
                        public void mianThreadCallBack(int item) {
                            if(destroy) return;
                            chatEntities = entities;
                            list_chatTime = times;
                        }
                    });
                }
            }, new RankingAdapter<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        }

        @Override
        public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgList) {
            LVDataTransfer.getInstance().getDataBean().broadCastMsgList=broadCastMsgList;
        }

        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs) {

        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> info) {
            // A null page list returns early and leaves the previous chapters in place; otherwise
            // the list is rebuilt the same way as for the online engine.
            synchronized (chapterList) {
                //按回放的页信息重建章节列表
                if(info == null){
                    return;
                }
                chapterList.clear();
                for (int i = 0; i < info.size(); i++) {
                    ChapterInfo chapterInfo=new ChapterInfo();
                    chapterInfo.setPageTimeStamp( info.get(i).getTime() * 1000);
                    chapterInfo.setPageTitle( info.get(i).getPageTitle());
                    chapterInfo.setPlayState(1);
                    chapterList.add(chapterInfo);
                }
                if(viewBuilder.getDGView()!=null) {
                    viewBuilder.getDGView().setData(chapterList,new RecordDGView.IOnDGItemClickListener() {
                        @Override
                        public void OnDGItemClickListener(int itemNum) {
                            // When the end-of-play view is showing, the player has stopped, so an
                            // outline click goes through replayVideo, which rebuilds the layout
                            // before seeking; otherwise a plain seek is enough.
                            if(viewBuilder.getControlView().mPlayEndViewIsShow){
                                replayVideo(itemNum);
                            }else{
                                seekTo(itemNum,false);
                            }
                            viewBuilder.getControlView().setPlayStateIcon("play");
                        }
                    });
                }
                pptSwitchover();
            }
        }

        @Override
        public void onInitFinished() {
            LoggerHelper.e("onInitFinished>>[]>>"+"",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying=true;
        }

        @Override
        public void onException(DWLiveException exception) {
            LoggerHelper.e("onException>>[e]>>"+"",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int item) {
                    viewBuilder.getRoot().showRecordCreate();
                }
            });
        }

        @Override
        public void onInfo(TemplateInfo templateInfo, RoomInfo roomInfo) {
            LoggerHelper.e("onInfo>>[templateInfo, roomInfo]>>"+"",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        // Local page changes compute the page index the same way, but recolour the doc view's
        // ImageView directly (black for a valid page, white for an empty document on top) instead
        // of calling changeDocBackgroundColor.
        @Override
        public void onPageChange(final String docId, final String docName, final int pageNum, final int docTotalPage) {
            LoggerHelper.e("onPageChange>>[docId, docName, pageNum, docTotalPage]>>"+pageNum+"///"+docTotalPage,""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int item) {
                    mDocTotalPage = docTotalPage;
                    synchronized (chapterList) {
                        //按当前播放位置计算所在的PPT页
                        if(chapterList != null && chapterList.size() > 0){
                            currentPPTIndex = 0;
                            for(ChapterInfo chapterInfo:chapterList){
                                if(player.getCurrentPosition() <= 0){
                                    continue;
                                }
                                if(chapterInfo.getPageTimeStamp() <= player.getCurrentPosition()){
                                    currentPPTIndex++;
                                }else{
                                    break;
                                }
                            }
                            viewBuilder.getControlView().getPPTNumView().setText((currentPPTIndex > 0 ? currentPPTIndex : 1) +" / "+ chapterList.size());
                            exchangePPTSwitchover();
                            if(chapterList != null && chapterList.size() > 0 && chapterList.size() >= (pageNum + 1)){
                                if(replay_docView != null && replay_docView.getImageView() != null){
                                    replay_docView.getImageView().setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
                                }
                                if(ToolUtils.NonNull(new Object[]{viewBuilder,viewBuilder.getDGView()})) viewBuilder.getDGView().onPageChangesCC(player!=null?player.getCurrentPosition():0);
                            }
                        }
                    }
                    if(docTotalPage == 0){
                        if("TAG_DOC".equals(viewBuilder.getRecord_topContainl().getTag())){
                            if(replay_docView != null && replay_docView.getImageView() != null){
                                replay_docView.getImageView().setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
                            }
                        }

                    }
                }
            });
        }

    };
    /**
     * Handles document load failures by their reported index: indexes 7–9 just clear the overlay's
     * loading state, and indexes 3, 4 and 6 offer the reload dialog; other values are ignored.
     */
    private DocWebView.DocViewEventListener onDocViewListener=new DocWebView.DocViewEventListener() {
        @Override
        public void docLoadCompleteFailedWithIndex(int index) {
            Log.e("CCTime", "(docLoadCompleteFailedWithIndex:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> index=" + index);
            switch (index) {
                case 7:
                case 8:
                case 9:
                    viewBuilder.getControlView().showContent();
                    break;
                case 3:
                case 4:
                case 6:
                    // The dialog is shown only with a network connection and while the root is in
                    // its content state, so it does not stack on an error or loading screen. The
                    // root's context must be a DActivity for the cast to succeed.
                    if (LivingUtils.hasNetWorkConection(AppContextHolder.getContext()) && viewBuilder.getRoot().getViewStatus() == LvRootStateLayout.STATUS_CONTENT) {
                        LivingReloadDialog.Companion.getInstance().showDialog(
                                ((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(),
                                reloadListener, LivingReloadDialog.ErrorType.DocError);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates the DWReplayPlayer and attaches every listener before any engine receives it in
     * startPlay or login. It needs replay_videoView to exist already, which is why bind calls
     * initView first.
     */
    private void initPlayer() {
        replay_videoView.setSurfaceTextureListener(surfaceTextureListener);
        player = new DWReplayPlayer(AppContextHolder.getContext());
        player.setOnPreparedListener(onPreparedListener);  //准备播放的时候
        player.setOnInfoListener(onInfoListener);    //缓存的时候
        player.setOnVideoSizeChangedListener(onVideoSizeChangedListener);   //视频大小回调
        // The seek-complete listener is the one that clears the small window when a seek lands
        // exactly on the duration.
        player.setOnSeekCompleteListener(onVideoPlayCompleteListener); // 拖动完
        player.setOnCompletionListener(onCompletionListener); //播放完调用
        player.setOnErrorListener(onErrorListener);
        player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            }
        });
    }

    RecordControlView controlView;

    /**
     * Inflates the two layouts only to pull out the TextureView and DocView, wires the control
     * callbacks and the STK click, and starts the chat pool. recordChatPoolManager and viewBuilder
     * must already be set, so init and the first line of bind have to run first.
     */
    private void initView() {
        inflater = LayoutInflater.from(AppContextHolder.getContext());
        cc_record_rl = (RelativeLayout) inflater.inflate(R.layout.lv_layout_ccrecord, null);
        cc_record_ppt_layout = (LinearLayout) inflater.inflate(R.layout.lv_layout_record_ccppt, null);
        replay_videoView = (TextureView) cc_record_rl.findViewById(R.id.replay_videoView);
        replay_docView = (DocView) cc_record_ppt_layout.findViewById(R.id.replay_docView);
        replay_docView.setScrollable(false);
        replay_docView.setDocViewListener(onDocViewListener);
        // Detaches the video and doc views from their inflated parents; Android rejects addView
        // for a view that still has a parent, and resetUI and the layout helpers re-add them to
        // other containers.
        cc_record_ppt_layout.removeAllViews();
        cc_record_rl.removeAllViews();

        this.controlView = viewBuilder.getControlView();

        dwLiveReplay = DWLiveReplay.getInstance();

        //回放的控制view
        if (controlView != null) {
            controlView.setActionCallBack(controlCallBack);
        }
        // On the local path there is no login step to call resetUI, so the document-on-top layout
        // is built here.
        if(LVDataTransfer.getInstance().getLvData().containAction(256)) {
            resetUI();
        }
        // Opens the STK practice history; choosing an item seeks to its time in milliseconds plus
        // one second, e.g. a practice at 30 s goes to 31000.
        BindingClickHelper.bindClick(viewBuilder.getTv_stk_view(), new ClickListener() {
            @Override
            public void onClick(View view) {
                viewBuilder.getVod_stk_rl().onPracticeShowHistory(LVDataTransfer.getInstance().getDataBean().stkVodSTKEntity, new STKContract.STKVodItemClickListener() {
                    @Override
                    public void stkItemClick(VodSTKEntity.Practice practice) {
                        if(viewBuilder.getControlView().mPlayEndViewIsShow) {
                            // With the end-of-play view showing, the player is restarted through
                            // replayVideo instead of a bare seek.
                            replayVideo(new Long(practice.getTime()*1000L)
                                    .intValue()+1000);
                        } else {
                            seekTo(new Long(practice.getTime()*1000L)
                                    .intValue()+1000,false);
                        }

                        viewBuilder.getControlView().setPlayStateIcon("play");
                    }
                });
            }
        });

        // Registers the observer on the shared RecordSubject; onDestroy detaches the same
        // instance, and setCurrentTime pushes progress through this subject.
        mSubject = RecordSubject.getRecordSubject();
        mSubject.attach(recordPlayControl);

        // Decides in login whether the viewer token is built from the user ID ("2") or taken from
        // play_pass.
        cc_login_type = LivingUtils.getCCLoginType(AppContextHolder.getContext());

        // Channels must exist before PlayerService can post on API 26+; creating an existing
        // channel again is harmless on Android.
        createNotificationChannel();
        manager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Each danmu the pool releases is drawn on the main thread, but only while the "danmuShow"
        // preference is true (default true) and the danmu control exists; a seek reset also hides
        // the new-message hint.
        recordChatPoolManager.doFirstComming(new RecordChatHandlerMsgCallback() {
            @Override
            public void doPlayDanmu(final DuiaChatMessage item) {
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                    @Override
                    public void mianThreadCallBack(int stateCode) {
                        if (spUtils != null && spUtils.getBoolean("danmuShow", true)) {
                            DanmuControl danmu =  viewBuilder.getDuiaChatMessageView().getViewManager().danmuControl;
                            if(danmu!=null && item!= null) {
                                DanmuUtil.danmu(item, danmu);
                            }
                        }
                    }
                });
            }

            @Override
            public void resetuiBySeek() {
                if(viewBuilder != null && viewBuilder.getOtherAnimView() != null && viewBuilder.getOtherAnimView().getVisibility() == View.VISIBLE) viewBuilder.getOtherAnimView().hideNewMsg();
            }
        },viewBuilder.getDuiaChatMessageView().getViewManager());
    }

    /**
     * Requires init to have run first, since initView starts the chat pool it creates. The PPT
     * helpers run last because they read controlView, which initView assigns.
     */
    @Override
    public void bind(RecordViewBuilder viewBuilder, RecordDataBuilder recordDataBuilder) {
        this.viewBuilder=viewBuilder;
        this.recordDataBuilder=recordDataBuilder;
        initView();
        initPlayer();
        pptSwitchover();
        exchangePPTSwitchover();

    }

    /**
     * Creates the preference helper, chat pool and time linker only if they are absent, so
     * repeated calls keep the existing instances; the linker is built around the same pool.
     */
    @Override
    public void init() {
        if(spUtils == null){
            spUtils = new SpHelper(AppContextHolder.getContext(), "living_sp");
        }
        wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        if(recordChatPoolManager == null){
            recordChatPoolManager = new RecordChatPoolManager();
        }
        if(recordChatTimeLinkerKit == null){
            recordChatTimeLinkerKit =new RecordChatTimeLinkerKit(recordChatPoolManager);
        }
    }

    @Override
    public void process() {

    }

    /**
     * Returns early while the end-of-play view is showing or the user has paused, so coming back
     * to the screen never auto-resumes a stopped session.
     */
    @Override
    public void onResume() {
        isBackgourd = false;
        // The ratio control is shown only when the document is in the large container.
        if(ToolUtils.NonNull(viewBuilder))viewBuilder.getRecordContainerControl().GenOrCCRatioIsShow("TAG_VIDEO".equals(viewBuilder.getRecord_topContainl().getTag()) ? View.GONE:View.VISIBLE);
        if((viewBuilder.getControlView().mPlayEndViewIsShow || viewBuilder.getControlView().getCurrentPlayState().equals("pause")) && viewBuilder != null){
            return;
        }
        isOnResumeStart = false;
        Log.e("回放", "DuiaRecordCCKit>>onResume>>000");
        // Only when not playing in the background and the surface already exists: a player at its
        // very end (position equals duration) or not yet playable is restarted through the engine,
        // while a mid-stream player seeks to its position, which also calls start.
        if (!playOnBack && surface != null) {
            Log.e("回放", "DuiaRecordCCKit>>onResume>>111");
            if (player != null) {
                if (player.isPlayable()) {
                    if (player.getCurrentPosition() == player.getDuration()) {
                        if(LVDataTransfer.getInstance().getLvData().containAction(256)) {
                            dwLiveLocalReplay.start(surface);
                            isOnResumeStart = true;
                        }else{
                            dwLiveReplay.start();
                            isOnResumeStart = true;
                        }
                    } else {
                        seekTo(player.getCurrentPosition(),false);
                    }
                } else {
                    if(LVDataTransfer.getInstance().getLvData().containAction(256)) {
                        dwLiveLocalReplay.start(surface);
                        isOnResumeStart = true;
                    }else{
                        dwLiveReplay.start();
                        isOnResumeStart = true;
                    }
                }
            }
        }
        // Background play kept the service running while hidden; returning to the foreground stops
        // it.
        if(playOnBack){
            cancelNotification();
        }
    }

    /**
     * Clearing isPrepared and, unless background play is on, pausing and saving the position lets
     * onPrepared resume from the same spot, e.g. a pause at 125000 ms later resumes at 125000.
     */
    @Override
    public void onPause() {
        isPrepared = false;
        if (!playOnBack) {
            try {
                if (player != null) {
                    player.pause();
                    currentPosition = player.getCurrentPosition();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LoggerHelper.e("onPause>>[异常]>>"+e.getMessage(),""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }
    }

    /**
     * Sets destroy first so in-flight chat conversions stop, then stops the pool and timer,
     * detaches the observer, tears down both engines, empties the containers and lists, and stops
     * PlayerService. Everything after destroyPlayer is inside one try block, so an exception skips
     * the remaining steps and is logged.
     */
    @Override
    public void onDestroy() {
        destroy = true;
        LoggerHelper.e("onDestroy>>[开始销毁]>>"+"",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        if(recordChatPoolManager!=null){
            recordChatPoolManager.destroy();
        }
        destroyPlayer();
        if(myOrientoinListener!=null) myOrientoinListener.disable();
        try {
            if(mSubject!=null)mSubject.detach(recordPlayControl);
            if (dwLiveLocalReplay != null) {
                // The player is paused before the local engine is torn down.
                if (player != null)
                    player.pause();
                dwLiveLocalReplay.onDestroy();
            }
            if (dwLiveReplay != null) {
                dwLiveReplay.onDestroy();
            }
            if (myDWLiveReplayListener!=null) {
                myDWLiveReplayListener = null;
            }
            if(viewBuilder!=null && viewBuilder.getRecord_topContainl()!=null) viewBuilder.getRecord_topContainl().removeAllViews();
            if(viewBuilder!=null && viewBuilder.getRecord_secondaryContain()!=null) viewBuilder.getRecord_secondaryContain().removeAllViews();
            // The chat lists are nulled, not just emptied; seekTo checks chatEntities for null
            // before linking, so a late seek does nothing with them.
            if (chatEntities != null) {
                chatEntities.clear();
                chatEntities=null;
            }
            if (list_chatTime!=null) {
                list_chatTime.clear();
                list_chatTime=null;
            }
            // chapterList is emptied but kept, since it is also the lock object for the page
            // callbacks.
            if (chapterList!=null) {
                chapterList.clear();
            }
            cancelNotification();
            LoggerHelper.e("onDestroy>>[销毁完成...]>>"+"",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHelper.e("onDestroy>>[异常]>>"+e.getMessage(),""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * Cancels and drops the timer task so it cannot fire after teardown; onPrepared creates a
     * fresh one.
     */
    private void destroyPlayer() {
        try {
            if(timerTask != null){
                timerTask.cancel();
                timerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHelper.e("destroyPlayer>>[异常]>>"+e.getMessage(),""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

    }


    /**
     * Stops PlayerService; a failure is printed and ignored, so calling it when the service is not
     * running is tolerated.
     */
    private void cancelNotification() {
        try {
            AppContextHolder.getContext().stopService(new Intent(AppContextHolder.getContext(), PlayerService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged() {
        LoggerHelper.e(">>6666666",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Binds the player to the TextureView and starts the engine when the surface first becomes
     * available.
     */
    TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            try{
                // On reattach the stored texture is handed back to the view instead of adopting
                // the new one, so the player's existing Surface keeps rendering. Only the first
                // call creates the Surface and passes it to the player.
                if (mSurfaceTexture != null) {
                    replay_videoView.setSurfaceTexture(mSurfaceTexture);
                } else {
                    mSurfaceTexture = surfaceTexture;
                    surface = new Surface(surfaceTexture);
                    player.updateSurface(surface);
                }

                // onResume already restarted the engine, so starting it here would be a second
                // start.
                if (isOnResumeStart) return;
                // A player that is already playing is left alone; otherwise the engine for the
                // current mode is started with the surface.
                if (!player.isPlaying()) {
                    if(LVDataTransfer.getInstance().getLvData().containAction(256)) {
                        dwLiveLocalReplay.start(surface);
                    }
                    else{
                        dwLiveReplay.start(surface);
                    }
                    Log.e("回放", "DuiaRecordCCKit>>surfaceTextureListener>>onSurfaceTextureAvailable>>222");
                } else {
                    Log.e("回放", "DuiaRecordCCKit>>surfaceTextureListener>>onSurfaceTextureAvailable>>111");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            LoggerHelper.e("onSurfaceTextureDestroyed>>[surface]>>"+"",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            // Returning false keeps the SurfaceTexture alive after the view is detached, which the
            // reuse branch above depends on.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };
    /**
     * Runs each time the player becomes ready: in the background it only pauses; otherwise it
     * binds the surface, starts, restores currentPosition, recreates the timer task and re-checks
     * the ZMGX layout.
     */
    IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            onPrepared = true;
            LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying=true;
            if (isBackgourd) {
                player.pause();
            } else {
                Log.e("回放", "DuiaRecordCCKit>>onPreparedListener>>onPrepared");
                isPrepared = true;
                if (surface != null) {
                    player.updateSurface(surface);
                }
                player.start();
                LoggerHelper.e("onPrepared>>[iMediaPlayer]>>"+player.getDuration()+"currentPosition:"+currentPosition,""+"",false ,"回放"+DuiaRecordCCKit.class.getSimpleName()+">>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                // A saved position within 3 s of the end restarts from 0, e.g. duration 600000 and
                // saved 598500 gives 1500 < 3000, so playback starts at 0 rather than ending at
                // once.
                if(player.getDuration() - currentPosition < 3000){
                    currentPosition = 0;
                }
                // A saved position past the duration also falls back to 0.
                if(player.getDuration() < currentPosition) currentPosition = 0;
                player.seekTo(currentPosition);
                // Any previous timer is cancelled before a new one is created, so repeated
                // prepares keep a single task.
                if(timerTask != null){
                    timerTask.cancel();
                    timerTask = null;
                }
                timerTask = new DuiaRecordTimerTask(DuiaRecordCCKit.this);
                // Runs after prepare because it needs the template info the engine has loaded.
                resetZMGXUI();
            }
        }
    };
    /**
     * Maps player info events to overlay states on the main thread; it always returns false, and
     * events are ignored while the control is in the paused state.
     */
    IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, final int what, int extra) {
            if (viewBuilder.getControlView().getCurrentPlayState().equals("pause")) {
                return false;
            }
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int item) {
                    switch (what) {
                        // The first rendered frame reveals content, hides the small-window
                        // placeholder, notifies the first-start callback once per event and starts
                        // a new orientation listener.
                        case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://第一次进入 开始播放
                            LoggerHelper.e("accept>>[integer]>>"+"第一次进入 开始播放",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                            viewBuilder.getRoot().showContent();
                            viewBuilder.getControlView().showContent();
                            viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
                            LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying=true;
                            if(livingPlayerFirstStart!=null) livingPlayerFirstStart.playerFirstStart();
                            myOrientoinListener = new MyOrientoinListener(viewBuilder.getRoot().getContext());
                            myOrientoinListener.enable();
                            try {
                                if (viewBuilder != null && viewBuilder.tv_online_count!=null) {
                                    viewBuilder.tv_online_count.setDuration(1000);
                                    // The online-count view animates to 100 when it has no tag,
                                    // otherwise to its tag, which must be an Integer for the cast.
                                    if (viewBuilder.tv_online_count.getTag() == null) {
                                        viewBuilder.tv_online_count.dance(100f);
                                        Log.e("DuiaRecordCCKit", "(mianThreadCallBack:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 设置人数100");
                                    } else {
                                        viewBuilder.tv_online_count.dance((Integer) viewBuilder.tv_online_count.getTag());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Offline without the local flag shows the network error. Otherwise the
                        // loading spinner is shown unless the document is on top outside ZMGX
                        // mode, where page changes already drive the spinner.
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                            LoggerHelper.e("accept>>[integer]>>"+"缓存中",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                            if(!StringUtils2.isNetworkConnected() && !LVDataTransfer.getInstance().getLvData().containAction(256)){
                                viewBuilder.getControlView().showNetError();
                            }
                            else {
                                if(isPPt && !LVDataTransfer.getInstance().getDataBean().ifZMGX) break;
                                viewBuilder.getControlView().showLoading();
                            }
                            break;
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                            LoggerHelper.e("accept>>[integer]>>"+"缓存完毕",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                            if(!StringUtils2.isNetworkConnected() && !LVDataTransfer.getInstance().getLvData().containAction(256)){
                                viewBuilder.getControlView().showNetError();
                            }
                            else {
                                // Buffering end restores content under the same condition that
                                // suppressed the spinner, and always hides the placeholder.
                                if(!isPPt || LVDataTransfer.getInstance().getDataBean().ifZMGX) viewBuilder.getControlView().showContent();
                                viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
                            }
                            break;
                    }

                }
            });

            return false;
        }
    };


    /**
     * Optional callback fired on each first-render event; null means nothing is notified.
     */
    LivingPlayerFirstStartImpl livingPlayerFirstStart;

    @Override
    public void setLivingPlayerFirstStartImpl(LivingPlayerFirstStartImpl livingPlayerFirstStartimpl) {
        livingPlayerFirstStart=livingPlayerFirstStartimpl;
    }

    //数据错误
    private LivingReloadDialog.ReloadListener reloadListener=new LivingReloadDialog.ReloadListener() {
        // Reload dialog actions: back closes the record activity, and the two reload actions hand
        // the doc view or the video back to DWLive.
        @Override
        public void back() {
            LivingJumpAppUtils.shutRecordActivity();
        }

        @Override
        public void docReload() {
            DWLive.getInstance().setDWLivePlayDocView(replay_docView);
        }

        @Override
        public void liveReload() {
            DWLive.getInstance().reloadVideo();
        }
    };

    /**
     * Last non-zero video size, used by reversalPlayUI to size the container when video moves to
     * the large slot.
     */
    double mVideoWidth = 0;
    double mVideoHeight = 0;

    IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
            // Zero sizes are ignored so a transient 0×0 report does not overwrite the last real
            // size.
            if (width == 0 || height == 0) {
                return;
            }
            mVideoWidth = width;
            mVideoHeight = height;
            // isResetVideoSize only limits the size log to the first report; the stored width and
            // height are updated every time.
            if (!isResetVideoSize) {
                Log.e("回放", "DuiaRecordCCKit>>onVideoSizeChangedListener>>onVideoSizeChanged>>" + "width" + width + ">>height" + height);
                isResetVideoSize = true;

            }
        }
    };

    IMediaPlayer.OnSeekCompleteListener onVideoPlayCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            // A seek that lands exactly on the duration empties the small-window container; any
            // other completion only logs.
            if (iMediaPlayer.getCurrentPosition() == iMediaPlayer.getDuration()) {
                if(viewBuilder.getRecord_secondaryContain()!=null) viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                LoggerHelper.e("onSeekComplete>>[iMediaPlayer]>>"+"onVideoPlayCompleteListener 播放完成",""+"",false ,"回放"+DuiaRecordCCKit.class.getSimpleName()+">>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            } else {
                LoggerHelper.e("onSeekComplete>>[iMediaPlayer]>>"+"onVideoPlayCompleteListener初始化完成",""+"",false ,"回放"+DuiaRecordCCKit.class.getSimpleName()+">>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }
    };
    IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            LoggerHelper.e("onError>>[iMediaPlayer, i, i1]>>"+"播放失败",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            // As for document errors, the reload dialog appears only with network and while the
            // root shows content; returning false leaves further error handling to the player.
            if (LivingUtils.hasNetWorkConection(AppContextHolder.getContext()) && viewBuilder.getRoot().getViewStatus() == LvRootStateLayout.STATUS_CONTENT) {
                LivingReloadDialog.Companion.getInstance().showDialog(
                        ((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(),
                        reloadListener, LivingReloadDialog.ErrorType.LiveError);
            }
            return false;
        }
    };
    IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            isComplete = true;
            LoggerHelper.e("onCompletion>>[iMediaPlayer]>>"+"OnCompletionListener 完成",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    };

    /**
     * Exposes the same player instance the engines were given; null until bind has run.
     */
    @Override
    public DWReplayPlayer getCCPlayer() {
        return player;
    }

    /**
     * Background play on: start PlayerService to keep playing. Off: mark isBackgourd so a later
     * prepare pauses.
     */
    @Override
    public void onStop() {
        if (!playOnBack) {
            isBackgourd = true;
        }
        if(playOnBack){
            showNotification();
        }
    }


    private void showNotification() {
        try {
            AppContextHolder.getContext().startService(new Intent(AppContextHolder.getContext(), PlayerService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by onDestroy and checked by the chat conversion on the io thread and on its main-thread
     * callback.
     */
    boolean destroy=false;
    /**
     * Seeks and starts in one step, so every seek also resumes playback; isForceStart is not read.
     * The chat timeline is re-synced for the new position only when chat entries exist. Any
     * failure, e.g. a null player before bind, is logged and swallowed.
     */
    private void seekTo(final long pos,boolean isForceStart) {
        try {
            // Saving the target first means a prepare triggered by the seek resumes at the same
            // position.
            currentPosition = pos;
            player.seekTo(pos);
            player.start();
            if (chatEntities != null && chatEntities.size() > 0 && recordChatTimeLinkerKit!=null) {
                recordChatTimeLinkerKit.linkChatMessage(pos, Contract.PlayModel.PLAY_SEEKTOUCH,recordDataBuilder,chatEntities,list_chatTime);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            LoggerHelper.e("seekTo>>[异常]>>"+e.getMessage(),""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

    }

    /**
     * 播放模式
     */
    @Override
    public void startPlay() {
        // Shows loading, then on the local path configures DWLiveLocalReplay with the local
        // listener, player, doc view and unzipped file directory and reveals content at once;
        // otherwise it starts the asynchronous login. Returns without effect if bind has not run.
        LoggerHelper.e("startPlay>>[]>>开始播放",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        if(viewBuilder==null) return;
        viewBuilder.getControlView().showLoading();
        if(LVDataTransfer.getInstance().getLvData().containAction(256)) {
            dwLiveLocalReplay.setReplayParams(dwLiveLocalReplayListener, player, replay_docView, ToolUtils.getUnzipDir(LVDataTransfer.getInstance().getLvData().filePath));
            viewBuilder.getRoot().showContent();
        }
        else{
            login();
        }
    }

    /**
     * Builds the login info from the transfer data and registers callbacks before startLogin, so a
     * success or failure from the SDK always finds them.
     */
    private void login() {
        // A null or empty username falls back to the default nickname.
        String viewerName = StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().username).equals("")?ChatResourceManager.DEFAULTNICKNAME:LVDataTransfer.getInstance().getLvData().username;
        String viewerToken="";
        // Login type "2" uses the token derived from the user ID; any other value, including null,
        // uses play_pass.
        if("2".equals(cc_login_type)){
            viewerToken=getViewerToken();
            Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>>>startSite>ViewerToken start:"+"1配接口验证+后台挂了不能播2配免密验证+后台挂了也能播");
        } else {
            viewerToken = LVDataTransfer.getInstance().getLvData().play_pass;
            Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>>>startSite>PlayPass start:");
        }

        // subStrNull is applied so a missing token becomes a string rather than null.
        viewerToken= StringUtils.subStrNull(viewerToken);
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId("YOUR_CC_USER_ID");
        replayLoginInfo.setRoomId(LVDataTransfer.getInstance().getLvData().vodPlayUrl);
        replayLoginInfo.setLiveId(LVDataTransfer.getInstance().getLvData().vodccLiveId);//直播间ID
        replayLoginInfo.setGroupId(LVDataTransfer.getInstance().getLvData().groupId);//分组Id
        replayLoginInfo.setRecordId(LVDataTransfer.getInstance().getLvData().vodccRecordId);//回放ID
        replayLoginInfo.setViewerName(viewerName);
        replayLoginInfo.setViewerToken(viewerToken);
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(final DWLiveException exception) {
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                    @Override
                    public void mianThreadCallBack(int item) {
                        // A login failure shows a toast, finishes the hosting DActivity and clears
                        // livingIsShow; the SDK message is logged only when present.
                        if(exception!=null&&exception.getMessage()!=null){
                            LoggerHelper.e("mianThreadCallBack>>[v1]>>"+exception.getMessage()+"errocode"+exception.getErrorCode(),""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus,"播放失败,请重新进入");
                        LoggerHelper.e("accept>>[integer]>>"+"播放失败",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        ((DActivity) viewBuilder.getRoot().getContext()).finish();
                        LVDataTransfer.getInstance().getDataBean().livingIsShow=false;
                    }
                });
            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                    @Override
                    public void mianThreadCallBack(int item) {
                        LoggerHelper.e("mianThreadCallBack>>[v1]>>" + "登录成功,ApplicationsHelper.context ():" + AppContextHolder.getContext(), "", false, "回放DuiaLivingCCKit>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        Context cxt = null;
                        if (AppContextHolder.getContext() != null) {
                            cxt = AppContextHolder.getContext();
                        }
                        // The root view's context, when present, overrides the application
                        // context, so setReplayParams gets the activity.
                        if (viewBuilder.getRoot().getContext() != null) {
                            cxt = (DActivity)viewBuilder.getRoot().getContext();
                        }
                        // Only after login are the listener, player and doc view handed to the
                        // online engine; resetUI then places the doc on top and the video in the
                        // small window, which is made visible.
                        DWLiveReplay.getInstance().setReplayParams(myDWLiveReplayListener, cxt, player, replay_docView);
                        Log.e("DuiaLivingCCKit", "(mianThreadCallBack:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> setDwlivePlayParams over");
                        resetUI();
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
                    }
                });
            }
        },replayLoginInfo);
        DWLiveReplay.getInstance().startLogin();
    }


    /**
     * Notification channels exist only from API 26 (O); on older versions nothing is created.
     */
    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel("duia", "常驻通知", NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel("subscribe", "订阅消息", NotificationManager.IMPORTANCE_DEFAULT);
        }
    }
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }


	/**
	 * 1-based page number computed in onPageChange, 0 before any position is counted; the arrow
	 * handlers and exchangePPTSwitchover read it.
	 */
	int currentPPTIndex = 0;
    /**
     * True while the document is in the large container (resetPlayUI) and false while the video is
     * (reversalPlayUI); it gates the page arrows and the spinner on buffering.
     */
    boolean isPPt = true;
    /**
     * Installs the page-arrow listeners only when all required controls exist, replacing any
     * earlier listeners, and refreshes their visibility first.
     */
    private void pptSwitchover(){
        if(viewBuilder != null && controlView!=null && controlView.getPPTNumView()!=null && controlView.getIvRecordPptLeftClickL() != null && controlView.getIvRecordPptRightClickL() != null){
            exchangePPTSwitchover();
            controlView.getIvRecordPptLeftClickL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("DuiaRecordCCKit", "(onClick:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> left click");
                    viewBuilder.getControlView().startTimer();
                    // On page 1, or before the index is known, the left arrow does nothing.
                    if(currentPPTIndex <= 1){
                        return;
                    }
                    // currentPPTIndex is 1-based, so the previous page is at list index
                    // currentPPTIndex - 2; from page 3 this is index 1, the second page. The clamp
                    // keeps it at 0 or above.
                    int leftClickIndex = currentPPTIndex - 2;
                    if(leftClickIndex <= 0){
                        leftClickIndex = 0;
                    }
                    if(viewBuilder.getControlView().mPlayEndViewIsShow) {
                        replayVideo(chapterList.get(leftClickIndex).getPageTimeStamp());
                    } else {
                        seekTo(chapterList.get(leftClickIndex).getPageTimeStamp(),false);
                    }
                    viewBuilder.getControlView().setPlayStateIcon("play");
                }
            });
            controlView.getIvRecordPptRightClickL().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("DuiaRecordCCKit", "(onClick:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> right click");
                    viewBuilder.getControlView().startTimer();
                    // The next page is at list index currentPPTIndex because the index is 1-based;
                    // on the last page (index equals size) nothing happens.
                    if(currentPPTIndex >= chapterList.size()){
                        return;
                    }
                    if(viewBuilder.getControlView().mPlayEndViewIsShow) {
                        replayVideo(chapterList.get(currentPPTIndex).getPageTimeStamp());
                    } else {
                        seekTo(chapterList.get(currentPPTIndex).getPageTimeStamp(),false);
                    }
                    viewBuilder.getControlView().setPlayStateIcon("play");
                }
            });
        }
    }

    /**
     * Arrows are shown only with more than one chapter, the document on top, ZMGX off and the
     * local flag absent. Alpha hides an arrow that has nowhere to go, e.g. with 3 chapters on page
     * 1 the left alpha is 0 and the right is 1.
     */
    private void exchangePPTSwitchover() {
        if(chapterList.size() > 1 && isPPt && !LVDataTransfer.getInstance().getDataBean().ifZMGX && !LVDataTransfer.getInstance().getLvData().containAction(256)){
            controlView.getIvRecordPptLeftClickL().setVisibility(View.VISIBLE);
            controlView.getIvRecordPptRightClickL().setVisibility(View.VISIBLE);
            controlView.getIvRecordPptLeftClickL().setAlpha(currentPPTIndex <= 1 ? 0f : 1f);
            controlView.getIvRecordPptRightClickL().setAlpha(currentPPTIndex < chapterList.size() ? 1f : 0f);
        }else{
            controlView.getIvRecordPptLeftClickL().setVisibility(View.INVISIBLE);
            controlView.getIvRecordPptRightClickL().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Observer instance that is attached in initView and detached in onDestroy; keeping the same
     * reference lets detach find it.
     */
    RecordPlayObserver recordPlayControl = new RecordPlayObserver() {

    };

    /**
     * Builds the default layout: existing video or doc children are cleared from both containers,
     * then the doc goes into the large container tagged TAG_DOC and the video into the small
     * window.
     */
    private void resetUI(){
        if(viewBuilder.getRecord_topContainl().getChildAt(0) instanceof  TextureView
                || viewBuilder.getRecord_topContainl().getChildAt(0) instanceof DocView)
            viewBuilder.getRecord_topContainl().removeAllViews();
        if(viewBuilder.getRecord_secondaryContain().getView_living_container().getChildAt(0) instanceof  TextureView
                || viewBuilder.getRecord_secondaryContain().getView_living_container().getChildAt(0) instanceof DocView)
            viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
        viewBuilder.getRecord_topContainl().setTag("TAG_DOC");
        viewBuilder.getRecord_topContainl().addView(replay_docView);
        // In portrait the doc height is width × 9/16 when skuID is 775 and width × 10/16
        // otherwise; e.g. a 1080 px screen gives 607 or 675 px.
        if(LivingUtils.isPortrait()){
            int skuId=LVDataTransfer.getInstance().getLvData().skuID;
            replay_docView.setDocLayoutParams(StringUtils2.getScreenWidth(),
                    StringUtils2.getScreenWidth()*(skuId==775?9:10)/16, true, false);
        }
        viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_videoView);
        // Closing the small window hides it with animation and then tells the control which view
        // remains in the large container: 1 for video, 2 for document.
        viewBuilder.getRecord_secondaryContain().getView_living_close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                    }
                });
                if(viewBuilder.getRecord_topContainl().getChildAt(0) != null){
                    if(viewBuilder.getRecord_topContainl().getChildAt(0) instanceof  TextureView){
                        controlView.setToggleTypeView(1);
                    }else if(viewBuilder.getRecord_topContainl().getChildAt(0) instanceof  DocView){
                        controlView.setToggleTypeView(2);
                    }
                }
            }
        });
        // Touches are ignored while the end-of-play view shows. Two touches less than 300 ms apart
        // swap the views, e.g. at 1000 ms and 1200 ms the gap of 200 triggers exchangeView; a
        // slower single touch toggles the close button.
        viewBuilder.getRecord_secondaryContain().getView_living_container().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(viewBuilder.getControlView().mPlayEndViewIsShow) return false;
                // Shifts the previous newest time into slot 0 before recording the current one in
                // the last slot.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                // 记录本次时间
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // 判断时间间隔
                if (mHits[mHits.length - 1] - mHits[0] < 300) {
                    exchangeView();
                } else {
                    viewBuilder.getRecord_secondaryContain().changeCloseState();
                }
                return false;
            }
        });
    }

    /**
    * 中美高新 切换大小窗口
    */
    private void resetZMGXUI(){
        // Needs template info from the engine in use; until it is loaded nothing changes.
        if (LVDataTransfer.getInstance().getLvData().containAction(256)) {
            if (dwLiveLocalReplay.getTemplateInfo() == null) {
                return;
            }
            // Any pdfView value other than "1" (null counts as empty) switches to ZMGX mode: the
            // video alone fills the large container, the small window and the toggle are hidden,
            // and the screen toggle helper runs. Once set, ifZMGX is not cleared in this class.
            if (!StringUtils.subStrNull(dwLiveLocalReplay.getTemplateInfo().getPdfView()).equals("1")) {
                LVDataTransfer.getInstance().getDataBean().ifZMGX = true;
                viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                viewBuilder.getRecord_secondaryContain().removeAllViews();
                viewBuilder.getRecord_topContainl().removeAllViews();
                viewBuilder.getRecord_topContainl().addView(replay_videoView);
                viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getRecord_secondaryContain().getView_living_container().setVisibility(View.GONE);
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                        viewBuilder.getControlView().getToggleView().setVisibility(View.GONE);
                    }
                });
                LivingScreenToggleHelper.screenToggle(viewBuilder.getRecordContainerControl(), viewBuilder.getRecord_topContainl());
            }
        } else {
            if (DWLiveReplay.getInstance().getTemplateInfo() == null) {
                return;
            }
            if (!StringUtils.subStrNull(DWLiveReplay.getInstance().getTemplateInfo().getPdfView()).equals("1")) {
                LVDataTransfer.getInstance().getDataBean().ifZMGX = true;
                viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                viewBuilder.getRecord_secondaryContain().removeAllViews();
                viewBuilder.getRecord_topContainl().removeAllViews();
                viewBuilder.getRecord_topContainl().addView(replay_videoView);
                viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                        viewBuilder.getControlView().getToggleView().setVisibility(View.GONE);
                    }
                });
                LivingScreenToggleHelper.screenToggle(viewBuilder.getRecordContainerControl(), viewBuilder.getRecord_topContainl());
            }
        }
    }

    /**
     * Swaps the contents of the two containers based on the current tag, then hides the small
     * window in portrait when currentFragmentMode is above 1.
     */
    private void exchangeView(){
        if("TAG_VIDEO".equals(viewBuilder.getRecord_topContainl().getTag())){
            viewBuilder.getRecord_topContainl().setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
            resetPlayUI();
        }else{
            reversalPlayUI();
        }
        if(LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1 && LivingUtils.isPortrait()) {
            viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                @Override
                public void callback() {
                    viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Puts the document on top and the video in the small window. Both views are removed from
     * whatever parent holds them before re-adding, since a view with a parent cannot be added
     * again.
     */
    private void resetPlayUI(){
        try{
            isPPt = true;
            exchangePPTSwitchover();
            if(ToolUtils.NonNull(viewBuilder)) viewBuilder.getRecordContainerControl().GenOrCCRatioIsShow(View.VISIBLE);
            viewBuilder.getRecord_topContainl().setPadding(0, 0, 0, 0);
            viewBuilder.getRecord_topContainl().setTag("TAG_DOC");
            if (replay_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_docView.getParent()).removeView(replay_docView);
            }
            if (replay_videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_videoView.getParent()).removeView(replay_videoView);
            }
            replay_docView.setVisibility(View.VISIBLE);

            viewBuilder.getRecord_topContainl().addView(replay_docView);
            viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_videoView);
            // Ratio status 3 is used on the local path and 1 otherwise, applied to the doc view in
            // the top container.
            if(LVDataTransfer.getInstance().getLvData().containAction(256)){
                ToolUtils.setRatioStatus(3, replay_docView,viewBuilder.getRecord_topContainl());
            }
            else {
                ToolUtils.setRatioStatus(1, replay_docView,viewBuilder.getRecord_topContainl());
            }
            LoggerHelper.e(">>aaaaaaaaa",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Puts the video on top, sized from the last reported video dimensions, and the document in
     * the small window; the page arrows are hidden because isPPt is false.
     */
    private void reversalPlayUI(){
        try {
            isPPt = false;
            exchangePPTSwitchover();
            if(ToolUtils.NonNull(viewBuilder)) viewBuilder.getRecordContainerControl().GenOrCCRatioIsShow(View.GONE);
            viewBuilder.getRecord_topContainl().setTag("TAG_VIDEO");

            if (replay_videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_videoView.getParent()).removeView(replay_videoView);
            }
            if (replay_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_docView.getParent()).removeView(replay_docView);
            }
            viewBuilder.getRecord_topContainl().addView(replay_videoView);
            ToolUtils.changeCCVideoSize(mVideoWidth,mVideoHeight, viewBuilder.getRecord_topContainl());
            replay_docView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_docView);
            // The ratio call is posted so it runs after the current main-thread work, once the doc
            // view has been added to its new container.
            replay_docView.post(new Runnable() {
                @Override
                public void run() {
                    if(LVDataTransfer.getInstance().getLvData().containAction(256)){
                        ToolUtils.setRatioStatus(3,replay_docView,viewBuilder.getRecord_topContainl());
                    }
                    else {
                        ToolUtils.setRatioStatus(1, replay_docView,viewBuilder.getRecord_topContainl());
                    }
                }
            });

            LoggerHelper.e(">>bbbbbbbbbb",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Reapplies the layout the top container's tag already records, rather than swapping it. In
     * ZMGX mode only the video-on-top layout is used; otherwise the small window is shown again
     * unless in portrait with currentFragmentMode above 1.
     */
    @Override
    public void resetLivingPlayUI() {
        LoggerHelper.e(">>999999999",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        if(viewBuilder==null) return;
        if(!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            if ("TAG_DOC".equals(viewBuilder.getRecord_topContainl().getTag())) {
                resetPlayUI();
            } else {
                reversalPlayUI();
            }
            if(LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1 && LivingUtils.isPortrait()) return;
            viewBuilder.getControlView().setToggleTypeView(0);
            viewBuilder.getRecord_secondaryContain().showView(new LivingSubContainerView.animationListener() {
                @Override
                public void callback() {
                    viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
                }
            });
        }else{
            reversalPlayUI();
        }
    }

    /**
     * A user ID of 0 or -1 yields an empty token. Any other ID is passed as its decimal string to
     * LivingUtils.DESEncrypt with the configured key.
     */
    private String getViewerToken() {
        long currentId = LVDataTransfer.getInstance().getLvData().userID;
        if (currentId == 0 || currentId == -1) {
            return "";
        }
        String token = LivingUtils.DESEncrypt(String.valueOf(currentId), "YOUR_CC_USER_KEY");
        return token;
    }

    /**
     * Restarts playback after the end view or on reload: -1 keeps the player's current position,
     * and any other value is used as the position in milliseconds. Layout and overlay are rebuilt
     * before seeking, and the seek also starts playback.
     */
    @Override
    public void replayVideo(int position) {
        if(position == -1){
            if(player != null){
                currentPosition = player.getCurrentPosition();
            }
        }else{
            currentPosition = position;
        }

        resetPlayUI();
        // Re-checks ZMGX mode after resetPlayUI, since resetPlayUI always puts the doc on top.
        resetZMGXUI();
        viewBuilder.getControlView().showContent();
        viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
        viewBuilder.getRecord_secondaryContain().showView(new LivingSubContainerView.animationListener() {
            @Override
            public void callback() {
                viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
            }
        });
        seekTo(currentPosition,true);

    }

    RecordDGView mRecordDGView;

    /**
     * Actions from the record control view, set on controlView in initView.
     */
    RecordControlCallBack controlCallBack=new RecordControlCallBack() {

        QuestionPostsView mQuestionPostsView;

        @Override
        public void onQuiz() {
            // Asking a question needs a network connection, and is refused when containAction(8)
            // is set.
            if(!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())){
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus,AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
                return;
            }
            if(LVDataTransfer.getInstance().getLvData().containAction(8)){
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus,AppContextHolder.getContext().getResources().getString(R.string.toast_other_noquiz));
                return;
            }
            mQuestionPostsView=new QuestionPostsView(viewBuilder.getRoot().getContext());
            mQuestionPostsView.closeView(new LivingQuestionCloseCallBack() {
                @Override
                public void QuestionPostsClose() {
                    viewBuilder.getControlView().hideFunctionLayout();
                }
            });
            viewBuilder.getControlView().showFunctionLayout(mQuestionPostsView);
        }

        @Override
        public void onDaGang() {
            // The outline view is created once and reused; each open refreshes its data from
            // chapterList.
            if (mRecordDGView == null) {
                mRecordDGView = new RecordDGView(AppContextHolder.getContext());
            }
            mRecordDGView.findViewById(R.id.dg_layout).setBackgroundColor(Color.parseColor("#33252525"));
            mRecordDGView.showDG();
            mRecordDGView.setData(chapterList, new RecordDGView.IOnDGItemClickListener() {
                @Override
                public void OnDGItemClickListener(int itemNum) {
            if(viewBuilder.getControlView().mPlayEndViewIsShow) {
                replayVideo(itemNum);
            } else {
            	seekTo(itemNum,false);
            }
            viewBuilder.getControlView().setPlayStateIcon("play");

        }
            });
            viewBuilder.getControlView().showFunctionLayout(mRecordDGView);
        }

        @Override
        public void onSuiTangKao() {

        }

        @Override
        public void onData() {
            if (UserInfoUtils.isLogin2()) {
                LivingDialogUtils.showZLLogin((((DActivity) viewBuilder.getRoot().getContext())).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
            } else {
                LivingDialogUtils.showZLLogin((((DActivity) viewBuilder.getRoot().getContext())).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
            }
        }

        @Override
        public void onPlayOnBack() {
            // The view's tag holds the toggle state; with no tag yet, the first press turns
            // background play on.
            if(controlView.getPlayOnBackView().getTag() != null && controlView.getPlayOnBackView().getTag().equals("playOnBack")){
                controlView.getPlayOnBackView().setTag("noPlayOnBack");
                playOnBack=false;
                controlView.getPlayOnBackView().setImageResource(R.drawable.lv_icon_function_playonback);
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus,"后台播放已关闭");
            }else{
                controlView.getPlayOnBackView().setTag("playOnBack");
                playOnBack=true;
                controlView.getPlayOnBackView().setImageResource(R.drawable.lv_icon_function_playonback_g);
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus,"后台播放已打开");
            }
        }

        @Override
        public void onSeekBarStopTouch(int pos) {
            // Seeking without network is refused with a toast unless the local flag is set, since
            // local playback does not need the network.
            if(!LivingUtils.hasNetWorkConection(AppContextHolder.getContext()) && !LVDataTransfer.getInstance().getLvData().containAction(256)){
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus,AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
            } else {
                LoggerHelper.e("onSeekBarStopTouch>>[pos]>>"+"",""+"",false ,"回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                seekTo(pos, false);
            }
        }

        @Override
        public void onReplay() {
            // Replays from the start by restarting at position 0.
            replayVideo(0);
        }

        @Override
        public void onPause() {
            setPlayerStatus(false);
        }

        @Override
        public void onPlay() {
            setPlayerStatus(true);
        }

        @Override
        public void onClickContorl(boolean isDoubleClick) {
            // A double tap flips play/pause and syncs the icon with the player state afterwards; a
            // single tap only hides the small window's close button.
            if (isDoubleClick){
                Log.e("回放", "DuiaRecordCCKit>>RecordControlCallBack>>onDoubleClick ");
                if (player.isPlaying()) {
                    setPlayerStatus(false);
                } else {
                    setPlayerStatus(true);
                }
                viewBuilder.getControlView().setDoubleClickRecordStateIcon(player.isPlaying());
            }else{
                viewBuilder.getRecord_secondaryContain().hideSubContainerClose();
            }
        }

        @Override
        public void onToggle() {
            // With the small window visible, or when currentFragmentMode is above 1, the views are
            // swapped; otherwise the small window is brought back with toggle type 0.
            if(viewBuilder.getRecord_secondaryContain().getVisibility() == View.VISIBLE){
                exchangeView();
            }else if(LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1){
                exchangeView();
            } else {
                viewBuilder.getControlView().setToggleTypeView(0);
                viewBuilder.getRecord_secondaryContain().showView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        /**
         * 倍速播放
         *
         * @param speed
         */
        @Override
        public void changeBeisu(float speed) {
            try {
                String showSpeedStr = "";
                // Only the exact speeds 1, 1.25, 1.5, 1.75 and 2 update cSpeed and the icon; any
                // other value leaves cSpeed as it was, and that previous speed is applied again
                // below.
                if (speed == 1.0f) {
                    cSpeed = 1.0f;
                    showSpeedStr = "1";
                    viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon);
                } else if (speed == 1.25f) {
                    cSpeed = 1.25f;
                    showSpeedStr = "1.25";
                    viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_125);
                } else if (speed == 1.5f) {
                    cSpeed = 1.5f;
                    showSpeedStr = "1.5";
                    viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_15);
                } else if (speed == 1.75f) {
                    cSpeed = 1.75f;
                    showSpeedStr = "1.75";
                    viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_175);
                } else if (speed == 2f) {
                    cSpeed = 2f;
                    showSpeedStr = "2";
                    viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_2);
                }
                ToastUtils2.showCenter("已切换为" + showSpeedStr + "倍速度播放");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both engines receive the speed regardless of which one is playing.
            DWLiveReplay.getInstance().setSpeed(cSpeed);
            DWLiveLocalReplay.getInstance().setSpeed(cSpeed);
        }

        @Override
        public void onReloadVideo() {
            replayVideo(-1);
        }

        @Override
        public void onRatio(int status) {
            // The doc background is reset to black and the ratio status reapplied: 3 on the local
            // path, 1 otherwise.
            DWLiveReplay.getInstance().changeDocBackgroundColor("#000000");
            if(LVDataTransfer.getInstance().getLvData().containAction(256)){
                ToolUtils.setRatioStatus(3,replay_docView,viewBuilder.getRecord_topContainl());
            }
            else {
                ToolUtils.setRatioStatus(1, replay_docView,viewBuilder.getRecord_topContainl());
            }

        }

        @Override
        public void onChangeProgress(int progress) {
            // Rounds to the nearest second before display: 1499 becomes 1000 and 1500 becomes
            // 2000. Within 1 s of the duration the duration itself is shown, so the label reaches
            // the total.
            double a = progress / 1000.0;
            long b = Math.round(a);
            progress = Integer.parseInt(String.valueOf(b*1000));
            int progressT = Integer.parseInt(String.valueOf(player.getDuration()));
            String currentTime = TimeUtils.getTime(Math.abs(progressT - progress) < 1000 ? progressT/1000 : progress/1000);//当前进度
            String sumTime = TimeUtils.getTime(progressT / 1000);//总进度
            controlView.get_P_CurrentTimeView().setText(currentTime + " / " + sumTime);
            controlView.get_l_CurrentOrSumTimeView().setText(currentTime + " / " + sumTime);
        }
    };

    /**
     * Takes a position in milliseconds and, on the main thread, updates the progress, the STK
     * link, the observer state and the chat timeline while playing, or the small-window background
     * after the end.
     */
    @Override
    public void setCurrentTime(final long pos) {
        BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
            @Override
            public void mianThreadCallBack(int item) {
                if (player.isPlaying()) {
                    // While playing with the end view still showing, only the placeholder is
                    // restored.
                    if(viewBuilder.getControlView().mPlayEndViewIsShow) {
                        if (viewBuilder.getRecord_secondaryContain() != null && viewBuilder.getRecord_secondaryContain().getView_living_placeholder().getVisibility() != View.VISIBLE) {
                            viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    if(!viewBuilder.getControlView().getCurrentPlayState().equals("play")) {
                        viewBuilder.getControlView().setPlayStateIcon("play");
                    }

                    // The position is rounded to whole seconds, e.g. 12345 becomes 12000.
                    double a = pos / 1000.0;
                    long b = Math.round(a);
                    int progress = Integer.parseInt(String.valueOf(b*1000));
                    int progressT = Integer.parseInt(String.valueOf(player.getDuration()));
                    try {
                        // Within 3.5 s of the end the speed is reset to 1.0 on both engines and
                        // the placeholder shown. Within 2 s the displayed progress snaps to the
                        // duration, e.g. duration 600000 and pos 598600 rounds to 599000, a gap of
                        // 1000, so both apply.
                        if(Math.abs(progressT - progress) < 3500){
                            cSpeed = 1.0f;
                            viewBuilder.getControlView().resetBeisu();
                            DWLiveReplay.getInstance().setSpeed(cSpeed);
                            DWLiveLocalReplay.getInstance().setSpeed(cSpeed);
                            if(viewBuilder.getRecord_secondaryContain() != null && viewBuilder.getRecord_secondaryContain().getView_living_placeholder().getVisibility() != View.VISIBLE){
                                viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(Math.abs(progressT - progress) < 2000){
                        progress = progressT;
                        if(viewBuilder.getRecord_secondaryContain() != null && viewBuilder.getRecord_secondaryContain().getView_living_placeholder().getVisibility() != View.VISIBLE){
                            viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.VISIBLE);
                        }
                    }

                    String currentTime = TimeUtils.getTime(progress / 1000);//当前进度
                    String sumTime = TimeUtils.getTime(progressT / 1000);//总进度

                    if(LVDataTransfer.getInstance().getDataBean().stkVodSTKEntity != null) {
                        // STK items are matched by whole seconds, e.g. progress 42000 checks
                        // second 42.
                        viewBuilder.getVod_stk_rl().linkSTKItem(progress/1000);
                    }
                    mSubject.setRecordState(controlView, progress, progressT, currentTime, sumTime);

                    if (recordChatTimeLinkerKit!=null) {
                        // Chat uses the unrounded pos with PLAY_COMMON; seekTo uses PLAY_SEEKTOUCH
                        // for jumps.
                        recordChatTimeLinkerKit.linkChatMessage(pos, Contract.PlayModel.PLAY_COMMON,recordDataBuilder,chatEntities,list_chatTime);
                    }
                } else {
                    // When not playing in ZMGX mode nothing changes. Otherwise, while the end view
                    // shows, the small window is emptied and given the player background drawable.
                    if(LVDataTransfer.getInstance().getDataBean().ifZMGX) return;
                    //播放结束页显示时清空小窗并显示占位背景
                    if (viewBuilder.getRecord_secondaryContain() != null && viewBuilder.getControlView().mPlayEndViewIsShow ) {
                        viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                        viewBuilder.getRecord_secondaryContain().getView_living_container().setBackground(ContextCompat.getDrawable(AppContextHolder.getContext(), R.drawable.lv_icon_playerbg));
                    }
                }
            }
        });

    }

    /**
     * Keeps the player and the chat pool in step: play sets the pool state to 0 and pause to -1.
     * start is skipped while DWLiveEngine has no instance, but the pool state is still set.
     */
    public void setPlayerStatus(boolean isPlaying) {
            if(isPlaying){
                if (DWLiveEngine.getInstance() != null) {
                    player.start();
                }
                if (recordChatPoolManager != null) {
                    recordChatPoolManager.setRecordState(0);
                }
            }else{
                 player.pause();
                if (recordChatPoolManager != null) {
                    recordChatPoolManager.setRecordState(-1);
                }
            }
    }

    /**
     * Only records the position without seeking; onPrepared and replayVideo later seek to
     * currentPosition.
     */
    @Override
    public void seekto(int currentMTime) {
        currentPosition = currentMTime;
    }
}
