/*
 * Plays one listening passage and exposes its widgets and texts to the player and presenter
 * through ListeningViewProvider. newInstance stores the original text, translation and voice url
 * in the arguments. onActivityCreated reads them, binds the views, gives itself to the player,
 * then starts or prepares playback depending on whether the parent ListeningView is playing, and
 * last wires player clicks and word lookups. The fragment is registered with EventBus from
 * onAttach to onDetach, and it stops playback on pause or when a guide view event arrives. Several
 * getters map onto fields with unrelated names, e.g. getTitle returns voiceUrl and getAuthor the
 * original text.
 */
package com.evdanix.cet.listening.lookoriginal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.listening.view.ListeningPlayer;
import com.evdanix.cet.listening.view.ListeningSentenceCallbacks;
import com.evdanix.cet.listening.view.ListeningSentenceView;
import com.evdanix.cet.vip.view.DredgeVipDialogFragment;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.callbacks.PageActions;
import app.listening2.ListeningViewProvider;
import app.report3.GuideViewEvent;
import app.usetime.VipEntranceStats;
import util.ToastUtils;
import ui.dialog2.PopupView;
import ui.listening.ListeningView;
import listen.ListeningHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.ListeningStudyPresenter;
import presenter.ListeningStudyPresenterImpl;

/**
 * 听力研习听课文界面
 */
@NBSInstrumented
public class ListeningStudyFragment extends BaseFragment implements ListeningViewProvider, PageActions {
    /**
     * These three hold the argument strings, filled by readArguments and read back through the
     * getters.
     */
    String listeningOriginal;
    String translate;
    String voiceUrl;
    TextView originalTextView;
    SimpleDraweeView clickSeeWordTips;
    ListeningSentenceView sentenceView;
    ListeningPlayer player;
    TextView translateTextView;
    SimpleDraweeView lookOriginalTips;
    TextView translateTv;
    SimpleDraweeView firstStudyLookOriginalTips;
    View rootView = null;
    /**
     * Built at field initialisation, so the presenter exists before any lifecycle callback uses
     * it.
     */
    ListeningStudyPresenter presenter = new ListeningStudyPresenterImpl(this);
    /**
     * Set by onRetry and consumed once by onRefresh.
     */
    boolean pendingPlay = false;
    /**
     * True from onDestroyView until the next onCreateView; isPlaying returns this flag.
     */
    boolean viewDestroyed = false;

    /**
     * Requires rootView from onCreateView; until this runs, player and sentenceView are null.
     */
    private void initViews() {
        sentenceView = (ListeningSentenceView) rootView.findViewById(R.id.listening_sentence_textview);
        originalTextView = (TextView) rootView.findViewById(R.id.original_text_tv);
        translateTv = (TextView) rootView.findViewById(R.id.translate_tv);
        player = (ListeningPlayer) rootView.findViewById(R.id.listening_player);
        lookOriginalTips = (SimpleDraweeView) rootView.findViewById(R.id.look_original_click_to_translate_tips_sdv);
        firstStudyLookOriginalTips = (SimpleDraweeView) rootView.findViewById(R.id.listening_first_study_click_look_original_tips);
        translateTextView = (TextView) rootView.findViewById(R.id.translate_text_tv);
        clickSeeWordTips = (SimpleDraweeView) rootView.findViewById(R.id.cet_listening_first_study_click_see_word_tips);

    }

    /**
     * Requires the arguments bundle that newInstance sets, since getArguments is used without a
     * null check.
     */
    private void readArguments() {
        final Bundle bundle = getArguments();
        listeningOriginal = bundle.getString("listeningOriginal");
        translate = bundle.getString("translate");
        voiceUrl = bundle.getString("voiceUrl");
    }

    public static ListeningStudyFragment newInstance(String listeningOriginal, String translate, String voiceUrl) {
        ListeningStudyFragment listeningStudyFragment = new ListeningStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("listeningOriginal", listeningOriginal);
        bundle.putString("translate", translate);
        bundle.putString("voiceUrl", voiceUrl);
        listeningStudyFragment.setArguments(bundle);
        return listeningStudyFragment;
    }

    /**
     * The null check lets pause and guide events arrive before initViews has bound the player.
     */
    private void pausePlayer() {
        if (player != null) {
            player.stopPlayback();
        }
    }

    /**
     * Lookups happen only when the host activity is a PopupView; the querying word is cleared
     * right after the dialog opens and again from the dialog's callback.
     */
    private void setupQueryWordCallback() {
        getSentenceView().setQueryWordCallBack(new ListeningSentenceCallbacks.QueryWordListener() {
            @Override
            public void onQueryWord(String word) {
                FragmentActivity activity = getActivity();
                if (activity instanceof PopupView) {
                    ((PopupView) activity).showDialog(word, () -> refreshSentence());
                    refresh();
                }
            }

            private void refreshSentence() {
                refresh();
            }
        });
    }

    @Override
    public void refresh() {
        ListeningSentenceView sentenceView = getSentenceView();
        if (null != sentenceView) {
            sentenceView.clearQueryingWord();
        }
    }

    /**
     * Returns false while the host activity blocks playback; otherwise it follows the parent's
     * visible hint, and true with no parent. The cast requires a ListeningHost activity.
     */
    @Override
    public boolean isEnabled() {
        final ListeningHost context = (ListeningHost) getActivity();
        if (context.isPlaybackBlocked()) {
            return false;
        }

        final Fragment parent = getParentFragment();
        return parent != null ? parent.getUserVisibleHint() : true;
    }

    @Override
    public boolean isPlaying() {
        return viewDestroyed;
    }

    @Override
    public SimpleDraweeView getCoverView() {
        return lookOriginalTips;
    }

    /**
     * Returns the app-wide context from ApplicationHelper instead of the fragment's own context.
     */
    @Override
    public Context getContext2() {
        return ApplicationHelper.Companion.getMAppContext();
    }

    @Override
    public ListeningPlayer getPlayer() {
        return player;
    }

    @Override
    public String getSubtitle() {
        return translate;
    }

    /**
     * The arguments and views are loaded before the player gets this provider, so its getters
     * return them. The cast requires a ListeningView parent, whose playing state picks start(true)
     * or prepare.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        initViews();
        player.setListeningPlayerView(this);
        if (((ListeningView) getParentFragment()).isPlaying()) {
            presenter.start(true);
        } else {
            presenter.prepare();
        }
        setupPlayerClick();
        setupQueryWordCallback();
    }

    /**
     * Registration here pairs with unregistering in onDetach, so subscriber methods run only while
     * attached.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment", container);
        // Resets the flag when the view is recreated after an earlier onDestroyView.
        viewDestroyed = false;
        rootView = inflater.inflate(R.layout.cet_fragment_listening_study, container, false);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The flag is set first, then any word dialog the activity shows is hidden, and the player is
     * released before the superclass destroys the view.
     */
    @Override
    public void onDestroyView() {

        viewDestroyed = true;

        FragmentActivity activity = getActivity();
        if (activity instanceof PopupView) {
            ((PopupView) activity).hideDialog();
        }
        player.release();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; playback stops while a guide view is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideViewShow(GuideViewEvent evt) {
        pausePlayer();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();

        //暂停播放
        pausePlayer();
    }

    @Override
    public TextView getDurationView() {
        return translateTextView;
    }


    @Override
    public TextView getCountView() {
        return translateTv;
    }


    @Override
    public String getAuthor() {
        return listeningOriginal;
    }


    @Override
    public ListeningSentenceView getSentenceView() {
        return sentenceView;
    }

    @Override
    public void init() {

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onRetry() {
        pendingPlay = true;
    }

    @Override
    public String getTitle() {
        return voiceUrl;
    }

    /**
     * While the player is downloading, a tap only shows a please-wait toast and does not reach the
     * presenter. Every exit path calls onClickEventExit, so the enter and exit calls stay paired.
     */
    public void setupPlayerClick() {
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (getPlayer().isDownloading()) {
                    ToastUtils.showTextToast(getContext(), "下载中，请稍后");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                presenter.onPlayerClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        };

        getPlayer().setOnClickListener(listener);
    }

    /**
     * Reports the parent ListeningView's mode, or 0 under any other parent.
     */
    @Override
    public int getProgress() {
        if (getParentFragment() instanceof ListeningView) {
            return ((ListeningView) getParentFragment()).getMode();
        }

        return 0;
    }


    /**
     * Plays the voice url at most once per retry: onRetry followed by two onRefresh calls plays
     * once, because the flag is cleared first.
     */
    @Override
    public void onRefresh() {
        if (pendingPlay) {
            pendingPlay = false;
            getPlayer().play(getTitle());
        }
    }

    @Override
    public TextView getTimeView() {
        return originalTextView;
    }

    @Override
    public SimpleDraweeView getAvatarView() {
        return clickSeeWordTips;
    }


    /**
     * The entrance click is recorded with the "_5" tag on every tap, but the VIP dialog opens only
     * when paused is false.
     */
    @Override
    public void onSentenceTap() {
        new VipEntranceStats().onBuyEntranceClicked(getContext(), "_5");
        if (!paused) {
            new DredgeVipDialogFragment()
                    .show(getChildFragmentManager(), DredgeVipDialogFragment.class.getName());
        }
    }

    @Override
    public SimpleDraweeView getImageView() {
        return firstStudyLookOriginalTips;
    }


    /**
     * This and the following overrides only wrap the superclass call in instrumentation session
     * calls.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
