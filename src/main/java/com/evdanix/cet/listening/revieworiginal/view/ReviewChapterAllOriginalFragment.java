/*
 * Shows all sentences of a chapter's listening text in a list and plays their audio in order,
 * highlighting and scrolling to each sentence as it plays. On activity creation the fragment
 * builds the adapter and a per-sentence array of local audio paths. It then either starts playback
 * or downloads the missing files one at a time before starting. Playback is held back while the
 * host activity is listening or the parent fragment is hidden; pendingPlayerResume records this,
 * and onRefresh or a guide-dismiss event starts it later. A VIP-gated button toggles translations,
 * word lookups open the host's dialog, and destroying the view cancels queued tasks and download
 * calls.
 */
package com.evdanix.cet.listening.revieworiginal.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.listening.view.ListeningSentenceCallbacks;
import com.evdanix.cet.listening.view.ListeningSentenceView;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.cet.vip.view.DredgeVipDialogFragment;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.callbacks.PageActions;

import app.audio.ListeningMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import callback.Callback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.listening2.ListeningRefreshable;

import task.TaskQueue;

import app.http.AudioDownloader;

import app.report3.GuideViewDismissEvent;
import app.report3.GuideViewEvent;

import app.listen.ListenAnswerView;

import ui.dialog2.PopupView;

import vip.VipHelper;

import util.ToastUtils;

import util.NetworkUtils;

import app.usetime.VipEntranceStats;

//浏览整个章节原文页面
@NBSInstrumented
public class ReviewChapterAllOriginalFragment extends BaseFragment implements ListeningRefreshable, PageActions {

    /**
     * Stays null until every audio path is filled; reloadPlayback uses that null to choose between
     * initPlayer and replaying.
     */
    ListeningMediaPlayer player;
    TextView translateTextView;
    //标识是否还有引导阶段后的播放未恢复
    boolean pendingPlayerResume = false;
    RecyclerView recyclerView;
    ReviewChapterAllOriginalRecyclerViewAdapter adapter;
    public static final String TAG = ReviewChapterAllOriginalFragment.class.getName();
    /**
     * Read from the arguments in onCreateView; its order matches voicePaths and the adapter
     * positions index for index.
     */
    ArrayList<ListeningSencenceInfo> sentences;
    //如果不为-1表示，adapter还没初始化完成，先记下来
    int pendingScrollPosition = -1;
    /**
     * One entry per sentence at the same index; an empty entry counts as missing and is filled in
     * by downloadVoice as each download succeeds.
     */
    String[] voicePaths;
    /**
     * True while a download chain runs, so reloadPlayback does not start a second chain.
     */
    boolean downloading = false;
    /**
     * Download results reach the UI through this queue, which onDestroyView cancels.
     */
    TaskQueue taskQueue = new TaskQueue();
    // 滚动状态标志
    private boolean scrollPending;
    private int scrollTargetPosition;
    LoadingLayout loadingLayout;

    /**
     * Gains one Call per downloaded file; onDestroyView cancels any that are not yet cancelled.
     */
    List<Call> calls=new ArrayList<>();

    /**
     * 音频都已就绪则创建播放器，否则先下载缺失的音频
     */
    private void initPlayer() {
        // getFirstMissingVoice returns null when no path is empty, so the isEmpty check covers the
        // case where all audio is ready.
        String voice = getFirstMissingVoice();
        if (TextUtils.isEmpty(voice)) {//都准备好了
            player = new ListeningMediaPlayer(getAppContext());
            // When the page cannot play now, onRetry marks playback as pending so onRefresh or a
            // guide dismissal starts it later.
            if (isEnabled()) {
                playSentences(player, voicePaths);
            } else {
                onRetry();
            }
        } else {//没准备好，继续下载
            // The message stays until finishLoading or hideLoadingOnly hides the loading view.
            loadingLayout.showLoadingMessage(getString(R.string.cet_audio_downloading));
            AudioDownloader downloader = new AudioDownloader();
            downloadVoice(downloader, new Callback() {
                @Override
                public void onSuccess(Object result) {
                    // The callback can arrive after the fragment has left its activity; this check
                    // skips creating a player then.
                    if(getActivity()!=null&&getAppContext()!=null){
                        player = new ListeningMediaPlayer(getAppContext());
                        if (isEnabled()) {
                            playSentences(player, voicePaths);
                        } else {
                            onRetry();
                        }
                    }
                }
            });
            // The success and failure callbacks in downloadVoice set this back to false.
            downloading = true;
        }
    }

    /**
     * 将listeningVoice按序装到String数组里
     */
    private String[] buildVoicePaths(ArrayList<ListeningSencenceInfo> sentences) {
        // For example, three sentences give a three-element array in which voices[1] is the local
        // path for sentence 1's voice name in the listening_audio folder.
        String[] voices = new String[sentences.size()];
        AudioDownloader downloader = new AudioDownloader();
        for (int i = 0; i < sentences.size(); i++) {
            String voiceName = sentences.get(i).getVoice();
            //计算地址
            //传进本地存储地址，句子音频文件夹名，按序创建array
            voices[i] = downloader.getLocalPath(getAppContext(),"listening_audio", voiceName);
        }
        return voices;
    }

    /**
     * 获取voice地址数组中第一个不存在的voice
     */
    private String getFirstMissingVoice() {
        int index = findFirstMissingIndex();
        if (index < 0) {
            return null;
        }
        return sentences.get(index).getVoice();
    }

    /**
     * Linear scan that returns -1 when no path is empty; paths ["a", "", ""] give 1.
     */
    private int findFirstMissingIndex() {
        for (int i = 0; i < voicePaths.length; i++) {
            if (TextUtils.isEmpty(voicePaths[i])) {
                return i;
            }
        }
        return -1;
    }

    private void setupAdapter(boolean showTranslation) {
        // Builds a new adapter and layout manager on every call; pendingScrollPosition becomes the
        // initial highlight and is reset to -1 below, so it is applied only once.
        adapter = new ReviewChapterAllOriginalRecyclerViewAdapter(
                sentences,showTranslation,queryWordListener,pendingScrollPosition);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getAppContext());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.bindToRecyclerView(recyclerView);
        if (pendingScrollPosition > -1) {
            recyclerView.smoothScrollToPosition(pendingScrollPosition);
            pendingScrollPosition = -1;
        }
    }

    public static ReviewChapterAllOriginalFragment newInstance(ArrayList<ListeningSencenceInfo> sentences) {
        // A null list becomes an empty one so onCreateView always reads a list back under the same
        // key.
        if (sentences == null) {
            sentences = new ArrayList<>();
        }
        ReviewChapterAllOriginalFragment fragment = new ReviewChapterAllOriginalFragment();
        Bundle args = new Bundle();
        args.putSerializable("listeningSencenceInfoArgumensKey", sentences);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 下载voice
     * @param callback 全部下载完成后执行的代码块
     */
    private void downloadVoice(AudioDownloader downloader,
                               final Callback callback) {
        // Requests only the first missing voice; the success callback calls this method again, so
        // files are fetched one after another in list order.
        String voice = getFirstMissingVoice();
        //获取call用于取消请求
        Call call = downloader.download(getAppContext(),"listening_audio", voice, new AudioDownloader.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String result) {
                //将下载成功的本地地址填入voicePaths相应位置
                int index = findFirstMissingIndex();
                voicePaths[index] = result;
                String voice = getFirstMissingVoice();
                if (TextUtils.isEmpty(voice)) {
                    downloading = false;
                    // Completion goes through taskQueue, which hides the loading view and then
                    // runs the caller's callback.
                    taskQueue.enqueue(() -> finishLoading(callback));
                } else {
                    downloadVoice(downloader, callback);
                }
            }

            @Override
            public void onDownloadFailed(String message) {
                // A failure ends the chain but keeps the paths already filled, so a later
                // initPlayer resumes from the first slot that is still empty.
                downloading = false;
                downloader.showToast(getAppContext(), message);
                taskQueue.enqueue(this::hideLoadingOnly);
            }

            private void hideLoadingOnly() {
                loadingLayout.hideCurrentView();
            }

            private void finishLoading(Callback callback) {
                loadingLayout.hideCurrentView();
                callback.onSuccess(null);
            }
        });
        calls.add(call);
    }

    private void playSentences(ListeningMediaPlayer player, String[] voicePaths) {
        // The player reports the index of each sentence it reaches, and that index is used
        // directly as the adapter position.
        player.play2(new ListeningMediaPlayer.PlayIndexListener() {
            @Override
            public void onPlayIndex(int index) {
                // With an adapter the row is highlighted and scrolled into place; without one, the
                // index is saved in pendingScrollPosition for setupAdapter.
                if (adapter != null) {
                    adapter.setHighlightPosition(index);
                    adapter.notifyDataSetChanged();
                    scrollToPosition(getRecyclerView(), index);
                    // For example, with 10 rows index 9 is the last, which hides the host's popup
                    // dialog.
                    boolean isLastIndex=index==adapter.getItemCount()-1;
                    if (isLastIndex){
                        //隐藏该浮层
                        notifyHostDismiss();
                    }
                } else {
                    pendingScrollPosition = index;
                }

            }

            @Override
            public void onError2() {

            }

            // The parent fragment must be a ListenAllOriginalFragment for this cast to hold. On
            // completion the parent re-runs its visible handling, the last row is switched to show
            // all its words, and the highlight is cleared.
            @Override
            public void onComplete() {
                ((ListenAllOriginalFragment)getParentFragment()).onBecomeVisible();
                RecyclerView recyclerView = getRecyclerView();
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) {
                    return;
                }
                final int position = adapter.getItemCount() - 1;
                // Returns null when the last row is not laid out, and the instanceof check then
                // skips it.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder instanceof BaseViewHolder) {
                    ListeningSentenceView sentenceView = ((BaseViewHolder) viewHolder).itemView.findViewById(R.id.item_original_listening_sentence_view);
                    sentenceView.showAllWordsText();
                }
                if (adapter instanceof ReviewChapterAllOriginalRecyclerViewAdapter){
                    ReviewChapterAllOriginalRecyclerViewAdapter adapter1= (ReviewChapterAllOriginalRecyclerViewAdapter) adapter;
                    adapter1.setHighlightPosition(-1);
                }
            }
        }, voicePaths);
    }

    /**
     * 翻译点击事件
     */
    private void setTranslateClickListener() {
        getTranslateTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without a network the click only shows a toast and leaves the view enabled.
                if (!NetworkUtils.isNetworkAvailable(getContext())){
                    ToastUtils.showResToast(getContext(),R.string.net_error_tip);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //规避掉快速点击
                v.setEnabled(false);
                v.setClickable(false);
                // The VIP check answers asynchronously; every branch that gets past the null check
                // re-enables the view before returning.
                VipHelper.manager.checkIsVip(isVipAccess -> {
                    if (v==null){
                        return null;
                    }else if (!VipHelper.manager.isStateFetched()){
                        ToastUtils.showResToast(getAppContext(),R.string.cet_load_failure_please_retry);
                        v.setEnabled(true);
                        v.setClickable(true);
                        return null;
                    }else if(!isVipAccess){
                        // 埋点：点击次数（购买入口）
                        new VipEntranceStats().onBuyEntranceClicked(getAppContext(), "_6");
                        //打开vip购买的页面
                        if (!paused){
                            // Non-VIP users get the purchase dialog, and only while the fragment
                            // is not paused.
                            DredgeVipDialogFragment dredgeVipDialogFragment = new DredgeVipDialogFragment();
                            dredgeVipDialogFragment.show(getChildFragmentManager(), DredgeVipDialogFragment.class.getName());
                        }
                    }else {
                        // For a VIP, a missing adapter is built with translations on; otherwise
                        // the flag flips, for example shown to hidden, and the label color follows
                        // the new state: cet_color25 when shown, cet_color38 when hidden.
                        if (adapter==null){
                            getTranslateTextView().setTextColor(getResources().getColor(R.color.cet_color25));
                            setupAdapter(true);
                        }else {
                            boolean showTranslation=!adapter.isShowTranslation();//本次需要显示的状态
                            adapter.setShowTranslation(showTranslation);
                            adapter.notifyDataSetChanged();
                            if (showTranslation){
                                getTranslateTextView().setTextColor(getResources().getColor(R.color.cet_color25));
                            }else {
                                getTranslateTextView().setTextColor(getResources().getColor(R.color.cet_color38));
                            }
                        }
                    }
                    v.setEnabled(true);
                    v.setClickable(true);
                    return null;
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }

    /**
     * 词典事件的回调接口
     */
    ListeningSentenceCallbacks.QueryWordListener queryWordListener=new ListeningSentenceCallbacks.QueryWordListener() {
        @Override
        public void onQueryWord(String word) {
            // Only a host that is a PopupView shows the word. refresh runs once right away and
            // again through the dialog's callback, clearing the row's selected word both times.
            FragmentActivity activity = getActivity();
            if (activity instanceof PopupView){
                ((PopupView)activity).showDialog(word, () -> refresh());
                refresh();
            }
        }
    };

    /**
     * 清除列表中的查词选中状态
     */
    @Override
    public void refresh(){
        // Uses the adapter attached to the list rather than the field, and returns quietly before
        // the view or adapter exists.
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView==null){
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter==null){
            return;
        }
        if (adapter instanceof ReviewChapterAllOriginalRecyclerViewAdapter){
            ReviewChapterAllOriginalRecyclerViewAdapter adapter1= (ReviewChapterAllOriginalRecyclerViewAdapter) adapter;
            adapter1.clearQueryWord();
        }
    }

    /**
     * 是否可操作,页面是否显示（使用了懒加载）
     */
    @Override
    public boolean isEnabled(){
        // The host activity must implement ListenAnswerView for this cast. It returns false while
        // that activity is listening; otherwise it follows the parent's user-visible hint, or true
        // when there is no parent.
        if (((ListenAnswerView)getActivity()).isListening()){//禁止操作
            return false;
        }else {
            Fragment parentFragment = getParentFragment();
            return parentFragment!=null?parentFragment.getUserVisibleHint():true;
        }
    }

    @Override
    public void onRefresh() {
        //恢复播放
        if (pendingPlayerResume){
            // The flag is cleared before playback starts, so a second call does nothing until
            // onRetry sets it again.
            pendingPlayerResume=false;
            playSentences(player, voicePaths);
        }
    }

    @Override
    public void onRetry() {
        //引导阶段中断音频播放 ，需标记
        pendingPlayerResume=true;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getTranslateTextView() {
        return translateTextView;
    }

    public Context getAppContext() {
        return ApplicationHelper.Companion.getMAppContext();
    }

    /**
     * 重新播放
     */
    public void reloadPlayback() {

        // With no player, a running download starts playback on its own when it finishes;
        // otherwise initPlayer runs the setup again. With a player, it releases any active
        // playback, clears the highlight, scrolls to the top, and plays again.
        if (player == null) {
            if (downloading){
                return;
            }else {
                initPlayer();
            }
        } else {
            if (player.isActive()) {
                player.release();
            }
            if (adapter != null) {
                adapter.setHighlightPosition(-1);
                adapter.notifyDataSetChanged();
                scrollToPosition(getRecyclerView(), 0);
            }
            playSentences(player, voicePaths);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the adapter must exist before playback reports indices, and voicePaths
        // must be built before initPlayer reads it.
        setupAdapter(false);
        setTranslateClickListener();
        voicePaths = buildVoicePaths(sentences);
        initPlayer();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so guide events are received only while
        // the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),
                "com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment", container);
        Bundle arguments = getArguments();
        // Expects the arguments set by newInstance; the list read here feeds setupAdapter and
        // buildVoicePaths.
        sentences = (ArrayList<ListeningSencenceInfo>) arguments.getSerializable("listeningSencenceInfoArgumensKey");
        View view = inflater.inflate(R.layout.cet_fragment_review_chapter_all_original, container, false);
        loadingLayout = view.findViewById(R.id.review_all_chapter_loading_view);
        translateTextView= view.findViewById(R.id.review_chapter_all_original_translate_text_tv);
        recyclerView = view.findViewById(R.id.cet_listening_chapter_all_original_rcv);
        // Second step of scrollToPosition for targets below the screen: once scrolling settles,
        // the target is placed again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollPending = false;
                    // 确保目标位置在当前可视范围内
                    scrollToPosition(recyclerView, scrollTargetPosition);
                }
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),
                "com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment");
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //播放器
        if (player != null) {
            // Only a player that was created is released; a fragment whose download never finished
            // has none.
            player.release();
        }
    }

    @Override
    public void onDestroyView() {
       activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Cancels the queued UI tasks and every outstanding download call, then hides any popup
        // dialog, before the view is torn down.
        taskQueue.cancel(null);
        //取消未完成的下载请求
        for (Call call:calls){
            if (call!=null&&!call.isCanceled()){
                call.cancel();
            }
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof PopupView){
            ((PopupView)activity).hideDialog();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    //监听到事件 在gui线程回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideViewDismiss(GuideViewDismissEvent event) {
        // If playback was held back, it starts now through onRefresh; otherwise a player paused by
        // onGuideViewShow resumes.
        if (pendingPlayerResume){
            onRefresh();
        }else {
            if (player!=null){
                player.resume();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideViewShow(GuideViewEvent event) {
        // Pauses playback while the guide overlay is shown; onGuideViewDismiss undoes this.
        if (player!=null){
            player.pause();
        }
    }

    public void notifyHostDismiss(){
        // Does nothing unless the host activity is a PopupView.
        FragmentActivity activity = getActivity();
        if(activity instanceof PopupView){
            ((PopupView)activity).hideDialog();
        }
    }

    /**
     * 定位到指定位置的 item
     * @param position 目标位置
     */
    private void scrollToPosition(RecyclerView recyclerView, int position) {
        // 1. 获取当前可视区域的第一个和最后一个 item 的位置
        int firstVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        // The visible range comes from the layout positions of the first and last attached
        // children.
        int lastVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        // 2. 判断目标 item 是否在当前可视范围内
        if (position < firstVisibleItemPosition) {
            // 目标在屏幕上方，直接滚动到该位置
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisibleItemPosition) {
            // 目标在屏幕内，计算滚动距离，使其定位到顶部
            int middleItemPosition = position - firstVisibleItemPosition;
            if (middleItemPosition >= 0 && middleItemPosition < recyclerView.getChildCount()) {
                View targetView = recyclerView.getChildAt(middleItemPosition);
                recyclerView.smoothScrollBy(0, targetView.getTop());
            }
        } else {
            // 目标在屏幕下方，先滚动到该位置，滚动停止后通过监听器再次定位
            recyclerView.smoothScrollToPosition(position);
            // 标记需要进一步调整
            scrollTargetPosition = position;
            // The scroll listener reads these two fields when scrolling goes idle and repositions
            // once.
            scrollPending = true;
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation session calls bracket each lifecycle super call, with begin calls
        // before super and end calls after.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),
                "com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),
                "com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),
                "com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),
                "com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
