/*
 * Plays back a recorded class with the Gensee VOD player and wires the player's video and document
 * views into the host layout. bind() builds the views, the player configuration and vodSite.
 * init() creates the chat helpers, process() loads offline chat, and startPlay() begins playback,
 * so that order is needed: chatDataOK uses recordChatPoolManager without a null check, and
 * startPlay uses the views and vodSite. Player callbacks then update the shared state
 * (currentPosition and videoTotalTime in milliseconds, chatEntities with list_chatTime,
 * chapterList) and push progress, outline and chat replay to the UI. The top container's tag,
 * TAG_DOC or TAG_VIDEO, records which surface is shown large.
 */
package duia.living.sdk.record.play.playerkit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.PageInfo;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.ChatUtils;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import com.evdanix.tool_core.base.DActivity;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.TimeUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.view.control.danmu.DanmuControl;
import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;
import duia.living.sdk.core.view.control.record.RecordControlCallBack;
import duia.living.sdk.core.view.control.record.RecordControlView;
import duia.living.sdk.core.view.control.record.RecordPlayObserver;
import duia.living.sdk.core.view.control.record.RecordSubject;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.living.chat.kit.DanmuUtil;
import duia.living.sdk.record.chat.contract.ChatContract;
import duia.living.sdk.record.chat.entity.VodChatMessage;
import duia.living.sdk.record.chat.kit.RecordChatHandlerMsgCallback;
import duia.living.sdk.record.chat.kit.RecordChatPoolManager;
import duia.living.sdk.record.chat.kit.RecordChatTimeLinkerKit;
import duia.living.sdk.record.chat.presenter.RecordGenseeChatPresenter;
import duia.living.sdk.record.dg.entity.ChapterInfo;
import duia.living.sdk.record.dg.widget.RecordDGView;
import duia.living.sdk.record.play.contract.Contract;

import app.account.UserInfoUtils;
import app.config.OnlineConfigManager;

import app.helper.StringUtils2;
import utils.SpHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

/**
 * Implements both the player kit interface and the chat contract view, so the chat presenter
 * created in initOthers calls back into chatDataOK or chatDataFaile on this same object.
 */
@NBSInstrumented
public class DuiaRecordGenseeKit implements IDuiaRecordGenseeKit, ChatContract.view {

    /**
     * Supplied by bind. It holds the host containers (top container, floating secondary container,
     * control view, root) that almost every method below reads, so those methods assume bind has
     * already run.
     */
    RecordViewBuilder viewBuilder;
    /**
     * Never read here; it is passed on unchanged to the chat time linker on each seek and each
     * position tick.
     */
    RecordDataBuilder recordDataBuilder;
    /**
     * Cached from viewBuilder in initView and used directly by onChangeProgress, onPlayOnBack and
     * the progress update in onPosition.
     */
    RecordControlView controlView;
    private LayoutInflater inflater;
    /**
     * Shared subject from RecordSubject.getRecordSubject(). recordPlayControl is attached in
     * initPlayer and the same instance is detached in onDestroy, and onPosition publishes progress
     * through it.
     */
    RecordSubject mSubject;

    /**
     * Inflated only to pull out the video and document surfaces; both wrappers are emptied in
     * initView so those surfaces can be re-parented.
     */
    RelativeLayout cast_record_rl;
    LinearLayout cast_record_ppt_lin;
    /**
     * The two player surfaces. They move between the top container and the secondary container,
     * depending on which one is currently shown large.
     */
    GSVideoView replay_videoView;
    GSDocViewGx replay_docView;
    /**
     * Created lazily by the first startPlay and reused after that. It is null until then, which is
     * why onPause, onResume, seekTo and onDestroy test it.
     */
    private VODPlayer mVodPlayer;
    /**
     * Resolves a recording id from initParam asynchronously; the result or an error code arrives
     * in onVodListener.
     */
    private VodSite vodSite;
    /**
     * Built once in initRecordParam and passed to getVodObject whenever playback starts without a
     * local file.
     */
    private InitParam initParam;

    /**
     * Set to true on the first onVideoSize call whose size arguments are nonzero, and not reset
     * afterwards.
     */
    boolean isResetVideoSize = false;
    boolean isDoubleClicked = false;
    /**
     * Times of the last two touch events on the small window, oldest first. Two entries less than
     * 300 ms apart count as a double tap.
     */
    long[] mHits = new long[2];
    /**
     * Current playback speed, starting at normal. changeBeisu replaces it and applies it to the
     * player when one exists.
     */
    PlaySpeed ps = PlaySpeed.SPEED_NORMAL;

    RecordGenseeChatPresenter presenter;
    /**
     * Chat messages converted for display, kept index for index with list_chatTime. The list is
     * rebuilt on the main thread after each chat load.
     */
    ArrayList<DuiaChatMessage> chatEntities = new ArrayList<>();
    RecordChatPoolManager recordChatPoolManager;
    RecordChatTimeLinkerKit recordChatTimeLinkerKit;
    /**
     * Raw chat list as delivered to chatDataOK; it is the source for the background conversion.
     */
    public ArrayList<VodChatMessage> list_chatTempData;
    /**
     * Send time of each chat message, in the same order and with the same size as chatEntities
     * once a load has finished; the time linker reads the two lists together.
     */
    ArrayList<String> list_chatTime = new ArrayList<>();
    /**
     * Outline entries built from document pages by dgInit. The outline panel opened in onDaGang
     * and the DG view both use this same list object.
     */
    public List<ChapterInfo> chapterList =new ArrayList<>();

    /**
     * Stored by onVideoSize from its first two arguments, but only when its second and third
     * arguments are both nonzero.
     */
    double mVideoWidth = 0;
    double mVideoHeight = 0;

    /**
     * Playback position in milliseconds. Seeks write it, and so does onPosition while the end view
     * is hidden. onInit uses it to resume and onReloadVideo to reload.
     */
    int currentPosition;
    /**
     * Recording length in milliseconds, set in onInit. Until then it is zero, so the end-of-video
     * checks in seekTo and onPosition compare against zero.
     */
    int videoTotalTime;
    /**
     * Becomes true on the first resume callback from the player and stays true. Double taps swap
     * the surfaces only after that.
     */
    boolean isonPlayResume;
    /**
     * When true, onPause and onResume leave the player alone so playback continues in the
     * background. onPlayOnBack toggles it.
     */
    boolean playOnBack;
    private RecordDGView mRecordDGView;

    /**
     * Preference store created by init. chatDataOK reads the danmuShow flag from it, with true as
     * the default.
     */
    SpHelper spUtils;


    /**
     * Optional hook that onInit fires on the main thread before it restores progress.
     */
    LivingPlayerFirstStartImpl livingPlayerFirstStart;

    /********************MARK:IDuiaRecordGenseeKit**************************/

    @Override
    public void bind(RecordViewBuilder viewBuilder, RecordDataBuilder recordDataBuilder) {
        // Both builders must be stored before initView runs, because initView reads viewBuilder
        // immediately.
        this.viewBuilder = viewBuilder;
        this.recordDataBuilder = recordDataBuilder;
        // Initializes the VOD library with an empty result callback, so the outcome of that
        // initialization is ignored here.
        VodSite.init(AppContextHolder.getContext(), new OnTaskRet() {
            @Override
            public void onTaskRet(boolean b, int i, String s) {
            }
        });
        // The views are built before initPlayer. startPlay later needs both the views and the
        // vodSite listener in place.
        initView();
        initPlayer();
    }

    private void initPlayer() {
        mSubject = RecordSubject.getRecordSubject();
        // Registers this kit's observer on the shared subject; onDestroy detaches the same
        // instance.
        mSubject.attach(recordPlayControl);
        initRecordParam();
        vodSite = new VodSite(AppContextHolder.getContext());
        // The listener must be set before startPlay calls getVodObject, otherwise the resolved id
        // would have no receiver.
        vodSite.setVodListener(onVodListener);
    }

    private void initView() {
        inflater = LayoutInflater.from(AppContextHolder.getContext());
        // Inflated without a parent; only the child surfaces found below are kept.
        cast_record_rl = (RelativeLayout) inflater.inflate(R.layout.lv_layout_castrecord, null);
        cast_record_ppt_lin = (LinearLayout) inflater.inflate(R.layout.lv_layout_castppt, null);
        replay_videoView = cast_record_rl.findViewById(R.id.cast_videoView);
        replay_docView = cast_record_ppt_lin.findViewById(R.id.cast_docView);
        // The placeholder drawable is decoded and drawn into the video surface before any playback
        // starts.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(AppContextHolder.getContext().getResources(), R.drawable.lv_icon_playerbg);
        replay_videoView.renderDrawble(bitmap, true);
        // A view that still has a parent cannot be added to another ViewGroup, so both surfaces
        // are detached from their wrappers before the addView calls below.
        cast_record_rl.removeAllViews();
        cast_record_ppt_lin.removeAllViews();
        //初始情况下
        viewBuilder.getRecord_topContainl().setTag("TAG_DOC");
        viewBuilder.getRecord_topContainl().addView(replay_docView);
        viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_videoView);
        controlView = viewBuilder.getControlView();
        // The control callback is registered only when the builder supplies a control view.
        if (controlView != null) {
            controlView.setActionCallBack(controlCallBack);
        }
        // The close button slides the small window out. It then sets the toggle control to mode 1
        // or 2, depending on the top container's tag, so the window can be brought back later.
        viewBuilder.getRecord_secondaryContain().getView_living_close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                    }
                });
                if (viewBuilder.getRecord_topContainl().getTag() == "TAG_VIDEO") {
                    viewBuilder.getControlView().setToggleTypeView(1);
                } else {
                    viewBuilder.getControlView().setToggleTypeView(2);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        replay_docView.setTouchforbidden(true);

        // Each event the listener receives shifts mHits left and records the current time. For
        // example, events at 1000 and 1250 ms give a gap of 250 < 300, which swaps the surfaces
        // once playback has resumed. A larger gap toggles the close button instead. The listener
        // returns false so the container's own handling still receives the event.
        viewBuilder.getRecord_secondaryContain().getView_living_container().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All touches are ignored while the end-of-playback view is showing.
                if (!viewBuilder.getControlView().mPlayEndViewIsShow) {
                    //双击检测
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    if (mHits[mHits.length - 1] - mHits[0] < 300) {
                        if (isonPlayResume) {
                            exchangeView();
                        }
                    } else {
                        viewBuilder.getRecord_secondaryContain().changeCloseState();
                    }
                }
                return false;
            }
        });


        // The SKU_zmgx config value is searched for gx followed by the sku id and a bar. For sku
        // 12 it looks for gx12|, and the trailing bar keeps sku 1 (gx1|) from matching it. A match
        // sets ifZMGX for the session.
        if (StringUtils.subStrNull(OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "SKU_zmgx")).contains("gx" + LVDataTransfer.getInstance().getLvData().skuID + "|")) {
            LVDataTransfer.getInstance().getDataBean().ifZMGX = true;
        }
        // Runs after the flag is set, so a matching session starts with the video-only layout.
        resetZMGXUI();
    }

    private void initRecordParam() {
        initParam = new InitParam();
        //初始化点播模式
        initParam.setDomain("vod.example");
        // The recording id comes from the shared launch data.
        initParam.setLiveId(LVDataTransfer.getInstance().getLvData().vodPlayUrl);
        initParam.setLoginAccount("YOUR_LOGIN_ACCOUNT");
        initParam.setLoginPwd("YOUR_LOGIN_PASSWORD");
        initParam.setVodPwd("");
        String nick = "";
        // A username that is empty after subStrNull falls back to the default chat nickname.
        if (StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().username).equals("")) {
            nick = ChatResourceManager.DEFAULTNICKNAME;
        } else {
            nick = LVDataTransfer.getInstance().getLvData().username;
        }
        initParam.setNickName(nick);
        initParam.setServiceType(ServiceType.ST_CASTLINE);
    }

    @Override
    public void chatDataFaile(Object errorObj, int faileType) {
        // Only failure type 1 is logged; every other failure type is silently ignored.
        if (1 == faileType) {
            LoggerHelper.e("chatDataFaile>>[o, faileType]>>聊天记录获取失败","", false,"回放>>"
                    + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        }
    }

    @Override
    public void chatDataOK(Object chatDatas) {
        // The pool manager receives its callbacks and the chat view manager before the list is
        // examined, so it is wired even when the result turns out to be empty.
        recordChatPoolManager.doFirstComming(new RecordChatHandlerMsgCallback() {
            @Override
            public void doPlayDanmu(final DuiaChatMessage duiaChatMessage) {
                // Danmaku are drawn on the main thread, and only when the danmuShow preference is
                // on and both the danmaku control and the message are non-null.
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                    @Override
                    public void mianThreadCallBack(int messageWhat) {
                        if (spUtils != null && spUtils.getBoolean("danmuShow", true)) {
                            DanmuControl danmuControl = viewBuilder.getDuiaChatMessageView().getViewManager().danmuControl;
                            if (danmuControl != null) {
                                if (duiaChatMessage != null) {
                                    DanmuUtil.danmu(duiaChatMessage, danmuControl);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void resetuiBySeek() {
                if (viewBuilder != null && viewBuilder.getOtherAnimView() != null && viewBuilder.getOtherAnimView().getVisibility() == View.VISIBLE) {
                    viewBuilder.getOtherAnimView().hideNewMsg();
                }
            }
        }, viewBuilder.getDuiaChatMessageView().getViewManager());

        // Cleared first so that a null or empty result leaves no stale messages for the time
        // linker.
        chatEntities.clear();
        // The cast assumes the presenter delivers an ArrayList of VodChatMessage.
        list_chatTempData = (ArrayList<VodChatMessage>) chatDatas;
        if (list_chatTempData == null || list_chatTempData.size() == 0) {
            return;
        }
        // Reset now but filled only when the background conversion finishes. Until then, seeks
        // link against an empty time list.
        list_chatTime = new ArrayList<>();
        // The conversion runs on a background scheduler; both lists are handed over together on
        // the main thread once it finishes.
        Observable.just(list_chatTempData).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<ArrayList<VodChatMessage>>() {
            @Override
            public void accept(ArrayList<VodChatMessage> vodChatMessages) throws Exception {
                // Built in local lists rather than in the fields, so the main thread never sees a
                // half-filled list.
                final ArrayList<String> times = new ArrayList<>();
                final ArrayList<DuiaChatMessage> entities = new ArrayList<>();
                for (VodChatMessage vodChatMessage : vodChatMessages) {
                    times.add(vodChatMessage.getTime());
                    //消息的时间
                    DuiaChatMessage duiaChatMessage = new DuiaChatMessage();
                    duiaChatMessage.setSendName(vodChatMessage.getSender());
                    duiaChatMessage.setChatType(-1);
                    duiaChatMessage.setStrRich(vodChatMessage.getMsg());
                    duiaChatMessage.setSendTime(vodChatMessage.getTime());
                    duiaChatMessage.setHeadImg(vodChatMessage.getSendHeadImg());
                    // The message produced by chatTransform, not the raw one built above, is the
                    // one stored for display.
                    DuiaChatMessage recordGuestChatMessage = ChatUtils.chatTransform(duiaChatMessage);
                    entities.add(recordGuestChatMessage);
                }
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                    @Override
                    public void mianThreadCallBack(int messageWhat) {
                        // Both lists are replaced in one main-thread step, so index i of
                        // list_chatTime keeps matching index i of chatEntities.
                        list_chatTime = times;
                        chatEntities.clear();
                        chatEntities.addAll(entities);
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A conversion failure is only printed, and both lists keep their earlier
                // contents.
                throwable.printStackTrace();
            }
        });

    }

    @Override
    public int getCurrentPosition() {
        // Milliseconds, as last written by a seek or by a position callback.
        return this.currentPosition;
    }

    @Override
    public int getTotalDuration() {
        // Milliseconds; zero until onInit reports the duration.
        return this.videoTotalTime;
    }

    @Override
    public void init() {
        // Each helper is created only if it is still null, so repeated init calls keep the
        // existing chat state.
        if (spUtils == null) {
            spUtils = new SpHelper(AppContextHolder.getContext(), "living_sp");
        }
        if (recordChatPoolManager == null) {
            recordChatPoolManager = new RecordChatPoolManager();
        }
        if (recordChatTimeLinkerKit == null) {
            // The time linker shares the pool manager instance created just above.
            recordChatTimeLinkerKit = new RecordChatTimeLinkerKit(recordChatPoolManager);
        }
    }

    @Override
    public void onConfigurationChanged() {

        // Only portrait sessions that are not ZMGX reposition the floating window.
        if (!LivingUtils.isPortrait() || LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            return;
        }
        // A Handler created here posts to the current thread's looper; resetPos runs 200 ms later,
        // if the secondary container still exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewBuilder.getRecord_secondaryContain() != null) {
                    viewBuilder.getRecord_secondaryContain().resetPos();
                }
            }
        }, 200);

    }

    @Override
    public void onDestroy() {
        // Chat and the observer are torn down before the player is stopped and then released.
        // After that, both surface fields are null.
        if (recordChatPoolManager != null) {
            recordChatPoolManager.destroy();
        }
        if (mSubject != null) {
            mSubject.detach(recordPlayControl);
        }

        if (mVodPlayer != null) {
            mVodPlayer.stop();
        }

        if (mVodPlayer != null) {
            mVodPlayer.release();
        }
        replay_docView = null;
        replay_videoView = null;

        LoggerHelper.e("onDestroy>>[]>>", "",false,"回放>>"
                + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        // Empties the host containers so that neither surface stays attached to them.
        if (viewBuilder.getRecord_topContainl() != null) {
            viewBuilder.getRecord_topContainl().removeAllViews();
        }
        if (viewBuilder.getRecord_secondaryContain() != null) {
            viewBuilder.getRecord_secondaryContain().removeAllViews();
        }

    }

    @Override
    public void onPause() {
        // With background play on, the player keeps running. Otherwise it pauses and the control
        // view switches to its content state.
        if (!playOnBack && mVodPlayer != null) {
            mVodPlayer.pause();
            viewBuilder.getControlView().showContent();
        }
    }

    @Override
    public void onResume() {
        // Resumes only if playback had not ended, the control state is not pause (so a user pause
        // is kept), and background play is off, since with background play on the player was never
        // paused.
        if (!viewBuilder.getControlView().mPlayEndViewIsShow && !viewBuilder.getControlView().getCurrentPlayState().equals("pause")) {
            if (!playOnBack && mVodPlayer != null) {
                mVodPlayer.resume();
            }
        }

    }

    @Override
    public void onStop() {

    }

    @Override
    public void process() {
        // Starts the offline chat load; the result comes back through chatDataOK or chatDataFaile.
        initOthers();
    }

    @Override
    public void replayVideo(int position) {
        // Position 0 is a full restart: the document-on-top layout, the content state, the hidden
        // placeholder and the ZMGX layout are restored before seeking. Any other position only
        // seeks.
        this.currentPosition = position;
        if (position == 0) {
            resetPlayUI();
            viewBuilder.getControlView().showContent();
            viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
            resetZMGXUI();
        }
        seekTo(position);
    }

    @Override
    public void resetLivingPlayUI() {
        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            porResetSmall();
            // TAG_DOC rebuilds the document-on-top layout and any other tag rebuilds video-on-top,
            // so the current tag decides which layout is re-applied.
            if ("TAG_DOC".equals(viewBuilder.getRecord_topContainl().getTag())) {
                resetPlayUI();
            } else {
                reversalPlayUI();
            }
            // In portrait with currentFragmentMode above 1, the window stays as porResetSmall left
            // it, visible.
            if (!(LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1 && LivingUtils.isPortrait())) {
                if (LivingUtils.isPortrait()) {
                    viewBuilder.getRecord_secondaryContain().resetPos();
                    // Toggle mode 0 is also set when onToggle reopens the window; the close button
                    // uses 1 or 2.
                    viewBuilder.getControlView().setToggleTypeView(0);

                    viewBuilder.getRecord_secondaryContain().showView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    landscapeResetSmall();
                }
            }
        } else {
            reversalPlayUI();
        }
    }

    @Override
    public void seekto(int position) {
        // Public entry point: stores the position and runs the same seek path the controls use.
        this.currentPosition = position;
        seekTo(this.currentPosition);
    }

    @Override
    public void setLivingPlayerFirstStartImpl(LivingPlayerFirstStartImpl livingPlayerFirstStart) {
        this.livingPlayerFirstStart = livingPlayerFirstStart;
    }

    @Override
    public void startPlay() {
        // The player is created and bound to both surfaces only on the first call; later calls
        // reuse it and just start playback again.
        if (mVodPlayer == null) {
            mVodPlayer = new VODPlayer();
            // Portrait fills the document area and landscape fits it to the height, the same
            // choice resetPlayUI makes.
            if (LivingUtils.isPortrait()) {
                replay_docView.showFillView();
            } else {
                replay_docView.showAdaptViewHeight();
            }
            mVodPlayer.setGSVideoView(replay_videoView);
            mVodPlayer.setGSDocViewGx(replay_docView);
        }
        // Action 128 on the launch data selects local-file playback, which starts directly.
        // Otherwise the recording id is first resolved through vodSite, and onVodObject starts
        // playback with it.
        if (LVDataTransfer.getInstance().getLvData().containAction(128)) {
            mVodPlayer.play(LVDataTransfer.getInstance().getLvData().filePath, onVodPlayListener, "", false);
        } else {
            vodSite.getVodObject(initParam);
            // The loading state stays until a player or site callback replaces it.
            viewBuilder.getControlView().showLoading();
        }
    }

    /********************MARK:END IDuiaRecordGenseeKit**************************/

    private void initOthers() {
        // A new presenter is created on every call, and it requests the offline chat right away.
        presenter = new RecordGenseeChatPresenter(this);
        presenter.getOffLineChatData();
    }

    /**
     * Makes the floating window, its container and the container's first child visible. Each step
     * is skipped if that view is missing.
     */
    private void porResetSmall() {
        if (viewBuilder.getRecord_secondaryContain()==null){
            return;
        }
        viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
        if (viewBuilder.getRecord_secondaryContain().getView_living_container() != null) {
            viewBuilder.getRecord_secondaryContain().getView_living_container().setVisibility(View.VISIBLE);
            if (viewBuilder.getRecord_secondaryContain().getView_living_container().getChildAt(0) != null) {
                viewBuilder.getRecord_secondaryContain().getView_living_container().getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirror of porResetSmall, used in landscape: it hides the same three views.
     */
    private void landscapeResetSmall() {
        if (viewBuilder.getRecord_secondaryContain()==null){
            return;
        }
        viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
        if (viewBuilder.getRecord_secondaryContain().getView_living_container() != null) {
            viewBuilder.getRecord_secondaryContain().getView_living_container().setVisibility(View.GONE);
            if (viewBuilder.getRecord_secondaryContain().getView_living_container().getChildAt(0) != null) {
                viewBuilder.getRecord_secondaryContain().getView_living_container().getChildAt(0).setVisibility(View.GONE);
            }
        }
    }

    private void exchangeView() {
        //切换窗口工作区
        if ("TAG_VIDEO".equals(viewBuilder.getRecord_topContainl().getTag())) {
            resetPlayUI();
        } else {
            reversalPlayUI();
        }

        // In portrait with currentFragmentMode above 1, the small window is hidden after the swap.
        if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1 && LivingUtils.isPortrait()) {
            viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                @Override
                public void callback() {
                    viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                }
            });
        }
    }

    public void resetPlayUI() {
        // Both surfaces are detached from whatever parent they have before being re-added, since a
        // view can have only one parent. Any exception, for example from null fields after
        // onDestroy, is only printed.
        try {
            // The tag is set first, so it changes even if a later step throws.
            viewBuilder.getRecord_topContainl().setTag("TAG_DOC");
            if (replay_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_docView.getParent()).removeView(replay_docView);
            }
            if (replay_videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_videoView.getParent()).removeView(replay_videoView);
            }
            replay_docView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_topContainl().addView(replay_docView);
            if (LivingUtils.isPortrait()) {
                replay_docView.showFillView();
            } else {
                replay_docView.showAdaptViewHeight();
            }
            replay_videoView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_videoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reversalPlayUI() {
        // Inverse of resetPlayUI: the video goes in the top container and the document in the
        // small window. The small document always uses the height-fit mode, whatever the
        // orientation.
        try {
            viewBuilder.getRecord_topContainl().setTag("TAG_VIDEO");
            if (replay_videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_videoView.getParent()).removeView(replay_videoView);
            }
            if (replay_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_docView.getParent()).removeView(replay_docView);
            }
            replay_videoView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_topContainl().addView(replay_videoView);

            replay_docView.showAdaptViewHeight();
            replay_docView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_docView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetZMGXUI() {
        // Does nothing unless ifZMGX is set. It empties every container and puts only the video on
        // top. After the hide animation it hides the small window and the toggle button.
        if (LVDataTransfer.getInstance().getDataBean().ifZMGX) {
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
        }
    }

    /**
     * Seeks to a target in milliseconds. Only currentPosition changes until the player exists.
     * Within 1000 ms of the end, for example 599200 of 600000, it pauses and shows the placeholder
     * instead of seeking. Otherwise it seeks and resumes, so a seek leaves playback running.
     * Either way, chat is then relinked.
     */
    private void seekTo(int position) {
        this.currentPosition = position;
        if (mVodPlayer != null) {
            if (Math.abs(this.videoTotalTime - position) <= 1000) {
                LoggerHelper.e("seekTo>>[position]>>"+videoTotalTime +">>position:"+position, "", false, "回放>>"
                        + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                mVodPlayer.pause();
                if (viewBuilder.getRecord_secondaryContain() != null && viewBuilder.getRecord_secondaryContain().getView_living_placeholder().getVisibility() != View.VISIBLE) {
                    viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.VISIBLE);
                }
            } else {
                mVodPlayer.seekTo(position);
                mVodPlayer.resume();
            }
            if (recordChatTimeLinkerKit != null) {
                // Seek mode PLAY_SEEKTOUCH, in contrast to PLAY_COMMON used by onPosition.
                recordChatTimeLinkerKit.linkChatMessage(position, Contract.PlayModel.PLAY_SEEKTOUCH, recordDataBuilder, chatEntities, list_chatTime);
            }
        }
    }


    /**
     * Resume sets chat pool state 0 and pause sets -1, keeping chat replay in step with the
     * player. The player must already exist when this is called.
     */
    public void setPlayerStatus(boolean isPlayPlayer) {
        if (isPlayPlayer) {
            mVodPlayer.resume();
            if (recordChatPoolManager != null) {
                recordChatPoolManager.setRecordState(0);
            }
        } else {
            mVodPlayer.pause();
            if (recordChatPoolManager != null) {
                recordChatPoolManager.setRecordState(-1);
            }
        }
    }

    /**
     * Callbacks for vodSite lookups. onVodObject and onVodErr hop to the main thread before
     * touching views; the others only log.
     */
    VodSite.OnVodListener onVodListener = new VodSite.OnVodListener() {

        @Override
        public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {
            Log.e("回放", "DuiaRecordCastKit>>onChatHistory>>s:" + s);
            Log.e("回放", "DuiaRecordCastKit>>onChatHistory>>list:" + (list != null ? list.size() : 0));

        }

        @Override
        public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {
            Log.e("回放", "DuiaRecordCastKit>>onQaHistory>>s:" + s);
            Log.e("回放", "DuiaRecordCastKit>>onQaHistory>>list:" + (list != null ? list.size() : 0));

        }

        @Override
        public void onVodDetail(VodObject vodObject) {
            Log.e("回放", "DuiaRecordCastKit>>onVodDetail>>");

        }

        @Override
        public void onVodErr(final int errCode) {
            Log.e("回放", "DuiaRecordCastKit>>onVodErr>>errCode:" + errCode);
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int messageWhat) {
                    getErrMsg(errCode);
                    if (errCode == -104) {
                        viewBuilder.getRoot().showNetError();
                    } else if (errCode == -101) {
                        viewBuilder.getRoot().showNetBad();
                    } else {
                        viewBuilder.getRoot().showRecordCreate();
                    }
                }
            });
        }

        @Override
        public void onVodObject(final String vodId) {
            Log.e("回放", "DuiaRecordCastKit>>onVodObject>>vodId:" + vodId);
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int messageWhat) {
                    LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying = true;
                    Log.e("回放", "DuiaRecordCastKit>>onVodObject  开始去播放设置监听>>");
                    mVodPlayer.play(vodId, onVodPlayListener, "", false);
                }
            });

        }
    };


    /**
     * Player event callbacks. Most that touch views post to the main thread first, but onPlayPause
     * and onPlayStop change views directly.
     */
    VODPlayer.OnVodPlayListener onVodPlayListener = new VODPlayer.OnVodPlayListener() {
        @Override
        public void onAudioLevel(int i) {

        }

        @Override
        public void onBroadCastMsg(List<BroadCastMsg> list) {

        }

        @Override
        public void onCaching(final boolean b) {
            Log.e("回放", "DuiaRecordCastKit>>onCaching>>b:" + b);
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int messageWhat) {
                    if (b) {
                        if (StringUtils2.isNetworkConnected() || LVDataTransfer.getInstance().getLvData().containAction(256))
                            viewBuilder.getControlView().showLoading();
                        else {
                            viewBuilder.getControlView().showNetError();
                        }
                    } else {
                        viewBuilder.getControlView().showContent();
                        viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void onChat(List<ChatMsg> list) {
            Log.e("回放", "DuiaRecordCastKit>>onChat>>list:" + (list != null ? list.size() : 0));
        }

        @Override
        public void onChatCensor(String s, String s1) {
        }

        @Override
        public void onDocInfo(List<DocInfo> list) {
            dgInit(list);
        }

        @Override
        public void onError(int i) {
            LoggerHelper.e("onError>>[i]>>"+i,"", false,"回放>>"
                    + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onInit(int i, boolean b, final int duration, List<DocInfo> list) {
            Log.e("回放", "DuiaRecordCastKit>>00000000000第一次播放0");
            dgInit(list);
            Log.e("回放", "DuiaRecordCastKit>>00000000001第一次播放1");
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int messageWhat) {
                    //第一个初始化完成的时候加载进度
                    if (livingPlayerFirstStart != null) {
                        livingPlayerFirstStart.playerFirstStart();
                    }
                    Log.e("回放", "DuiaRecordCastKit>>00000000002第一次播放2");
                    videoTotalTime = duration;
                    viewBuilder.getControlView().get_P_SeekBarView().setMax(videoTotalTime / 1000);
                    viewBuilder.getControlView().get_L_SeekBarView().setMax(videoTotalTime / 1000);
                    Log.e("回放", "DuiaRecordCastKit>>000第一次播放3");
                    if (videoTotalTime - currentPosition < 3000) {
                        currentPosition = 0;
                    }
                    Log.e("回放", "DuiaRecordCastKit>>111第一次播放4" + currentPosition);
                    viewBuilder.getRoot().showContent();
                    viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
                    // Goes through seekTo, so chat is also relinked to the restored position.
                    seekTo(currentPosition);
                    Log.e("回放", "DuiaRecordCastKit>>222第一次播放5" + currentPosition);
                    try {

                        // Animates the online count from the stored tag value, or from 100 when no
                        // tag exists, then stores 100 as the tag. Any failure is only printed.
                        if (viewBuilder != null && viewBuilder.tv_online_count != null) {
                            if (viewBuilder.tv_online_count.getTag() == null) {
                                viewBuilder.tv_online_count.dance(100);

                                Log.e("DuiaRecordCCKit", "(mianThreadCallBack:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> " + "设置人数" + (100));
                            } else {
                                viewBuilder.tv_online_count.dance((Integer) viewBuilder.tv_online_count.getTag());
                                Log.e("DuiaRecordCCKit", "(mianThreadCallBack:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> " + "设置人数" + (Integer) viewBuilder.tv_online_count.getTag());

                            }
                            viewBuilder.tv_online_count.setTag(100);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Set on the callback thread, outside the posted block.
            LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying = true;
        }

        @Override
        public void onLayoutSet(int i, int i1) {
        }

        @Override
        public void onPageSize(final int i, final int i1, final int i2) {
            // Only the first argument is forwarded, to the outline view's onPageChanges, on the
            // main thread.
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int messageWhat) {
                    viewBuilder.getDGView().onPageChanges(i);
                }
            });
            Log.e("回放", "DuiaRecordCastKit>>onPageSize>>i:" + i + ">>i1:" + i1 + ">>i2:" + i2);
        }

        @Override
        public void onPlayPause() {
            Log.e("回放", "DuiaRecordCastKit>>onPlayPause>>");
            // The small window's container is emptied only while the end-of-playback view is
            // showing.
            if (viewBuilder.getControlView().mPlayEndViewIsShow) {
                Log.e("回放", "DuiaRecordCastKit>>onPlayPause>>" + "1111");
                if (viewBuilder.getRecord_secondaryContain() != null) {
                    viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                    Log.e("回放", "DuiaRecordCastKit>>onPlayPause>>" + "2222");

                }
            }
        }

        @Override
        public void onPlayResume() {
            isonPlayResume = true;
            Log.e("回放", "DuiaRecordCastKit>>onPlayResume>>");

        }

        @Override
        public void onPlayStop() {
            Log.e("回放", "DuiaRecordCastKit>>onPlayStop>>");
            // Empties the small window's container whenever playback stops.
            if (viewBuilder.getRecord_secondaryContain() != null) {
                viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
            }
        }

        @Override
        public void onPosition(final int i) {
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int messageWhat) {
                    if (viewBuilder.getControlView().mPlayEndViewIsShow) {
                        if (viewBuilder.getRecord_secondaryContain() != null && viewBuilder.getRecord_secondaryContain().getView_living_placeholder().getVisibility() != View.VISIBLE) {
                            viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.VISIBLE);
                        }
                        return;
                    } else {
                        currentPosition = i;
                    }
                    // near the end the display snaps to the total duration
                    int displayPosition = i;
                    // Within 2 s of the end, the display snaps to the total. For 598500 of 600000
                    // (a gap of 1500) it reports 600000 as both current and total, while
                    // currentPosition and chat linking keep 598500.
                    if (Math.abs(videoTotalTime - i) < 2000) {
                        if (viewBuilder.getRecord_secondaryContain() != null && viewBuilder.getRecord_secondaryContain().getView_living_placeholder().getVisibility() != View.VISIBLE) {
                            viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.VISIBLE);
                        }
                        displayPosition = videoTotalTime;
                    }
                    // Whole seconds go to the formatter, so displayed times are truncated toward
                    // zero.
                    String currentStr = TimeUtils.getTime(displayPosition / 1000);
                    String totalStr = TimeUtils.getTime(videoTotalTime / 1000);
                    mSubject.setRecordState(controlView, displayPosition, videoTotalTime, currentStr, totalStr);
                    if (recordChatTimeLinkerKit != null) {
                        recordChatTimeLinkerKit.linkChatMessage(i, Contract.PlayModel.PLAY_COMMON, recordDataBuilder, chatEntities, list_chatTime);
                    }
                }
            });
        }

        @Override
        public void onRecordInfo(long l, long l1, long l2) {
        }

        @Override
        public void onSeek(int i) {
        }

        @Override
        public void onVideoSize(int i, int i1, int i2) {
            Log.e("回放", "DuiaRecordCastKit>>onPageSize>>i:" + i + ">>i1:" + i1 + ">>i2:" + i2);
            // Sizes with a zero second or third argument are ignored.
            if (i1 != 0 && i2 != 0) {
                mVideoWidth = i;
                mVideoHeight = i1;
                if (!isResetVideoSize) {
                    isResetVideoSize = true;
                }
            }
        }

        @Override
        public void onVideoStart() {
            Log.e("回放", "DuiaRecordCastKit>>onVideoStart>>" + "111");
        }
    };

    /**
     * Observer with no overridden methods; it is only attached to and detached from mSubject.
     */
    RecordPlayObserver recordPlayControl = new RecordPlayObserver() {

    };

    /**
     * Handlers for the control view's actions, registered in initView only when a control view
     * exists.
     */
    RecordControlCallBack controlCallBack = new RecordControlCallBack() {
        QuestionPostsView mQuestionPostsView;
        // Flips on each screen double click and drives the play-state icon; it is separate from
        // the player's actual state.
        boolean isPlay = false;

        @Override
        public void changeBeisu(float type) {
            String ss = "";
            try {
                if (type == 1.0f) {
                    ps = PlaySpeed.SPEED_NORMAL;
                    ss = "1";
                    viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon);
                } else if (type == 1.25f) {
                    ps = PlaySpeed.SPEED_125;
                    ss = "1.25";
                    viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_125);
                } else if (type == 1.5f) {
                    ps = PlaySpeed.SPEED_150;
                    ss = "1.5";
                    viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_15);
                } else if (type == 1.75f) {
                    ps = PlaySpeed.SPEED_175;
                    ss = "1.75";
                    viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_175);
                } else if (type == 2.0f) {
                    ps = PlaySpeed.SPEED_200;
                    ss = "2";
                    viewBuilder.getRecordContainerControl().getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_2);
                }
                ToastUtils2.showCenter("已切换为" + ss + "倍速度播放");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mVodPlayer != null) {
                mVodPlayer.setSpeed(ps, null);
            }
        }

        @Override
        public void onChangeProgress(int position) {
            // The String round trip only converts the long from Math.round back to int; a value
            // outside int range would throw NumberFormatException.
            position = Integer.parseInt(String.valueOf(Math.round(position / 1000d) * 1000));
            int videoDuration = Integer.parseInt(String.valueOf(getTotalDuration()));
            if (Math.abs(videoDuration - position) < 1000) {
                position = videoDuration;
            }
            String progressStr = TimeUtils.getTime(position / 1000);
            String totalStr = TimeUtils.getTime(videoDuration / 1000);
            controlView.get_P_CurrentTimeView().setText(progressStr + "/" + totalStr);
            controlView.get_l_CurrentOrSumTimeView().setText(progressStr + "/" + totalStr);
        }

        @Override
        public void onClickContorl(boolean isScreenClick) {

            // A screen click flips isPlay and updates the icon; any other click hides the small
            // window's close button.
            if (isScreenClick) {
                Log.e("回放", "DuiaRecordCastKit>>RecordControlCallBack>>onDoubleClick");
                if (isPlay) {
                    isPlay = false;
                } else {
                    isPlay = true;
                }
                viewBuilder.getControlView().setDoubleClickRecordStateIcon(isPlay);
            } else {
                viewBuilder.getRecord_secondaryContain().hideSubContainerClose();
            }
        }

        @Override
        public void onDaGang() {
            // A single outline view is created once and reused on every later open.
            if (mRecordDGView == null) {
                mRecordDGView = new RecordDGView(AppContextHolder.getContext());
            }
            // ARGB color: alpha 0x33 (about 20 percent) over a dark gray.
            mRecordDGView.findViewById(R.id.dg_layout).setBackgroundColor(Color.parseColor("#33252525"));
            mRecordDGView.showDG();
            // Picking an entry replays from that time if playback had ended, or seeks otherwise.
            // Both paths end in seekTo, which resumes unless the target is within 1 s of the end,
            // and the icon is then set to play.
            mRecordDGView.setData(chapterList, new RecordDGView.IOnDGItemClickListener() {
                @Override
                public void OnDGItemClickListener(int pageTimeStamp) {
                    if (viewBuilder.getControlView().mPlayEndViewIsShow) {
                        replayVideo(pageTimeStamp);
                    } else {
                        seekTo(pageTimeStamp);
                    }
                    viewBuilder.getControlView().setPlayStateIcon("play");
                }
            });
            viewBuilder.getControlView().showFunctionLayout(mRecordDGView);
        }

        @Override
        public void onData() {
            // The dialog variant depends on login state. The root view's context must be a
            // DActivity for the cast to succeed.
            if (UserInfoUtils.isLogin2()) {
                LivingDialogUtils.showZLLogin(((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
            } else {
                LivingDialogUtils.showZLLogin(((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
            }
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
        public void onPlayOnBack() {
            // The button's tag holds the toggle state: playOnBack switches background play off,
            // and any other tag, including none, switches it on. The playOnBack field mirrors the
            // tag for onPause and onResume.
            if (controlView.getPlayOnBackView().getTag() != null && controlView.getPlayOnBackView().getTag().equals("playOnBack")) {
                controlView.getPlayOnBackView().setTag("noPlayOnBack");
                playOnBack = false;
                controlView.getPlayOnBackView().setImageResource(R.drawable.lv_icon_function_playonback);
                ToastUtils2.showCenter("后台播放已关闭");
            } else {
                controlView.getPlayOnBackView().setTag("playOnBack");
                playOnBack = true;
                controlView.getPlayOnBackView().setImageResource(R.drawable.lv_icon_function_playonback_g);
                ToastUtils2.showCenter("后台播放已打开");
            }

        }

        @Override
        public void onQuiz() {
            // Requires a network connection. Action 8 on the launch data blocks quizzes with a
            // toast; otherwise a new question view is opened each time.
            if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
                return;
            }
            if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.toast_other_noquiz));
            } else {
                mQuestionPostsView = new QuestionPostsView(viewBuilder.getRoot().getContext());
                viewBuilder.getControlView().showFunctionLayout(mQuestionPostsView);
            }
        }

        @Override
        public void onReloadVideo() {
            // Reloads at the stored position; replayVideo resets the UI only when that position is
            // 0.
            replayVideo(currentPosition);
        }

        @Override
        public void onReplay() {
            replayVideo(0);
        }

        @Override
        public void onSeekBarStopTouch(int progress) {
            // Offline seeking is allowed only for local-file playback (action 128); otherwise a
            // network error toast is shown and no seek happens.
            if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext()) && !LVDataTransfer.getInstance().getLvData().containAction(128)) {
                ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
            } else {
                seekTo(progress);
            }
        }

        @Override
        public void onToggle() {
            // A visible small window, or currentFragmentMode above 1, swaps the surfaces;
            // otherwise the hidden window slides back in without swapping.
            if (viewBuilder.getRecord_secondaryContain().getVisibility() == View.VISIBLE) {
                exchangeView();
            } else if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1) {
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

        @Override
        public void onRatio(int currentRatio) {

        }

        @Override
        public void onSuiTangKao() {

        }
    };


    /**
     * Flattens every page of every document, in order, into chapterList, each with its time stamp,
     * title and play state 1. It then hands the list to the DG view on the main thread, where
     * picking an entry seeks. A null or empty list leaves the previous outline untouched.
     */
    private void dgInit(final List<DocInfo> curList) {
        Log.e("回放", "DuiaRecordCastKit>>onDocInfo>>list:" + (curList != null ? curList.size() : 0));
        if (curList != null && curList.size() > 0) {
            // Cleared only when new data is present, so documents without pages yield an empty
            // outline.
            chapterList.clear();
            for (DocInfo docInfo : curList) {
                List<PageInfo> pageInfoList = docInfo.getPages();
                if (pageInfoList != null && pageInfoList.size() > 0) {
                    for (int i = 0; i < pageInfoList.size(); i++) {
                        PageInfo genseePageInfo = pageInfoList.get(i);
                        ChapterInfo chapterInfo = new ChapterInfo();
                        chapterInfo.setPageTimeStamp(genseePageInfo.getTimeStamp());
                        chapterInfo.setPageTitle(genseePageInfo.getTitle());
                        chapterInfo.setPlayState(1);
                        chapterList.add(chapterInfo);
                    }
                }
            }
            // The list is built on the callback thread and passed to the view later; it is the
            // same object the outline panel in onDaGang reads.
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                @Override
                public void mianThreadCallBack(int messageWhat) {
                    if (viewBuilder.getDGView() != null) {
                        viewBuilder.getDGView().setData(chapterList, new RecordDGView.IOnDGItemClickListener() {
                            @Override
                            public void OnDGItemClickListener(int pageTimeStamp) {
                                seekTo(pageTimeStamp);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Maps each listed code to its message text; any code not listed yields an empty string.
     */
    private String getErrMsg(int errCode) {
        String errMsg = "";

        if (errCode == -201) {
            errMsg = "请先调用getVodObject";
        } else if (errCode == -101) {
            errMsg = "超时";
        } else if (errCode == -100) {
            errMsg = "domain 不正确";
        } else if (errCode == -107) {
            errMsg = "请检查参数";
        } else if (errCode == -106) {
            errMsg = "请检查填写的serviceType";
        } else if (errCode == -105) {
            errMsg = "数据过期";
        } else if (errCode == -104) {
            errMsg = "无网络请检查网络连接";
        } else if (errCode == -103) {
            errMsg = "站点不可用";
        } else if (errCode == 14) {
            errMsg = "调用getVodObject失败";
        } else if (errCode == 15) {
            errMsg = "点播编号不存在或点播不存在";
        } else if (errCode == 16) {
            errMsg = "点播密码错误";
        } else if (errCode == 17) {
            errMsg = "登录帐号或登录密码错误";
        } else if (errCode == 18) {
            errMsg = "不支持移动设备";
        }

        return errMsg;
    }


}
