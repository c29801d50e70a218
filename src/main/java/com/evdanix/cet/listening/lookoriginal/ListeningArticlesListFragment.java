/*
 * Shows the listening articles of one paper and decides, for a tapped article, whether to open it
 * directly, offer to continue it or offer to restart it. onCreateView reads the paper and article
 * ids from saved state or arguments and seeds the shared ListenProgressManager current id.
 * onActivityCreated then builds the presenter from those ids, and initView wires the list and
 * starts loading, so onCreateView must run first. The presenter answers through the
 * ListeningArticleView methods, which switch between the RecyclerView and the LoadingLayout. When
 * an article opens under a PlaybackView parent, its id becomes the current id, and that id is
 * written back to the arguments and saved state so a recreated fragment reselects it.
 */
package com.evdanix.cet.listening.lookoriginal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.cet.R;
import com.evdanix.cet.adapter.ListenArticlesAdapter;
import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.loadding.LoadingLayout;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.helper.ArticleNameFormatter;
import app.helper.ListenProgressManager;
import app.listen.PlaybackView;
import app.listening2.ListeningArticleView;
import app.rx.ClickObserver;
import dialog.ListenDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import presenter.ListeningArticlesPresenter;

@NBSInstrumented
public class ListeningArticlesListFragment extends BaseFragment implements ListeningArticleView {
    /**
     * The same three keys are used in the arguments and in the nested saved-state bundle, so one
     * set of reads in onCreateView serves both sources.
     */
    private static String bundleKeyArticleId = "BUNDLE_KEY_ARTICLE_ID";
    private static String bundleKeyPaperId = "BUNDLE_KEY_PAPER_ID";
    private static String bundleKeySaveState = "BUNDLE_KEY_SAVE_STATE";
    /**
     * Stays 0 when no bundle supplies a paper id; the value is passed to the presenter and saved
     * again in onSaveInstanceState.
     */
    private long paperId = 0;
    /**
     * The article selected on entry; it goes to the adapter, and it seeds the shared current id
     * when the manager still holds 0.
     */
    private long articleId;
    private ListenArticlesAdapter adapter;

    private LoadingLayout loadingLayout;
    private RecyclerView recyclerView;
    private ListeningArticlesPresenter presenter;

    private View rootView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new ListeningArticlesPresenter(this, paperId, articleId);
        initView();
    }

    /**
     * Progress counts as finished only when both the title and sentence counters equal their
     * totals, e.g. title 3 of 3 and sentence 20 of 20; title 3 of 3 with sentence 12 of 20 is
     * partial and leads to the continue dialog.
     */
    private void handleArticleClick(ListenArticle article) {
        boolean finished;
        long currentId;
        int studySentenceNo = article.getStudySentenceNo();
        int sentenceNum = article.getSentenceNum();
        int studyTitleNo = article.getStudyTitleNo();
        int titleNum = article.getTitleNum();
        finished = studyTitleNo == titleNum && studySentenceNo == sentenceNum;
        currentId = article.getId();

        //点击的是当前课文时交由父页面处理
        if (currentId == ListenProgressManager.getInstance().getCurrentId()
                && getParentFragment() instanceof PlaybackView) {
            ((PlaybackView) getParentFragment()).onCompletion();
            return;
        }

        // This zero check comes before the finished check, so an article whose totals are also 0
        // opens directly instead of prompting a restart.
        if (studyTitleNo == 0 && studySentenceNo == 0) {
            showSelectedArticle(article);
        } else if (finished) {
            showRestartDialog(article);
        } else {
            showContinueDialog(article);
        }
    }

    /**
     * The position indexes the adapter's current data, which showArticles replaces whenever a load
     * succeeds.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ListenArticle article = (ListenArticle) baseQuickAdapter.getData().get(position);
        handleArticleClick(article);
    }

    /**
     * The ids travel in the arguments bundle under the same keys that onCreateView reads back.
     */
    public static ListeningArticlesListFragment newInstance(long paperId, long articleId) {
        ListeningArticlesListFragment fragment = new ListeningArticlesListFragment();
        Bundle args = new Bundle();
        args.putLong(bundleKeyArticleId, articleId);
        args.putLong(bundleKeyPaperId, paperId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs rootView from onCreateView and the presenter from onActivityCreated, so it is called
     * only after both exist.
     */
    private void initView() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.listening_articles_loading_v);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listening_articles_rv);
        adapter = new ListenArticlesAdapter(context, articleId);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        presenter.loadArticles();
        adapter.setOnItemClickListener(this::onItemClick);
        // The loading layout shows the failure and no-data states, and tapping it reloads;
        // throttleFirst keeps the first tap in each 2-second window, so three taps within 2 s
        // cause one reload.
        com.jakewharton.rxbinding2.view.RxView.clicks(loadingLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onClick() {
                        presenter.reload();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * The confirm button opens the article where it stands through showSelectedArticle, and the
     * cancel button asks the presenter to restudy it from the start.
     */
    public void showContinueDialog(final ListenArticle article) {
        ListenDialog dialog = new ListenDialog(context, getString(R.string.listen_already_record),
                ArticleNameFormatter.formatArticleName(article),
                getString(R.string.listen_continue),
                getString(R.string.listen_restudy),
                new ListenDialog.ListenDialogCancelListener() {
                    @Override
                    public void alertPopComfirmClick() {
                        showSelectedArticle(article);
                    }

                    @Override
                    public void alertPopConcelClick() {
                        presenter.restudy(article);
                    }
                });
        dialog.show();
    }

    /**
     * Only the confirm button acts, by restudying the article; the cancel callback does nothing
     * here.
     */
    public void showRestartDialog(final ListenArticle article) {
        ListenDialog dialog = new ListenDialog(context, getString(R.string.listen_restart_title),
                getString(R.string.listen_yes),
                getString(R.string.listen_no),
                new ListenDialog.ListenDialogCancelListener() {
                    @Override
                    public void alertPopComfirmClick() {
                        presenter.restudy(article);

                    }

                    @Override
                    public void alertPopConcelClick() {

                    }
                });
        dialog.show();
    }

    /**
     * Hides the list and shows the failure state, which the click listener from initView turns
     * into a reload.
     */
    @Override
    public void onLoadFailed() {
        recyclerView.setVisibility(View.INVISIBLE);
        loadingLayout.hideCurrentView();
        loadingLayout.showLoadFailed();
    }

    /**
     * Acts only under a PlaybackView parent. Updating the arguments matters because onCreateView
     * falls back to them when no saved state exists, so a recreated view reselects this article.
     * The rows are redrawn after the current id changes, and the parent gets the id, sentence
     * total, studied sentence number and name.
     */
    @Override
    public void showArticle(ListenArticle article) {
        if (getParentFragment() instanceof PlaybackView) {
            ListenProgressManager.getInstance().setCurrentId(article.getId());
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                bundle.putLong(bundleKeyArticleId, article.getId());
                setArguments(bundle);
            }

            adapter.notifyDataSetChanged();

            ((PlaybackView) getParentFragment()).onRecordSaved(
                    article.getId(),
                    article.getSentenceNum(),
                    article.getStudySentenceNo(),
                    article.getName());
        }
    }

    @Override
    public void showArticles(List<ListenArticle> articles) {
        adapter.setNewData(articles);
    }

    /**
     * Used for an empty result: hides the list and shows the no-data state, which is also tappable
     * for a reload.
     */
    @Override
    public void hideContent() {
        recyclerView.setVisibility(View.INVISIBLE);
        loadingLayout.hideCurrentView();
        loadingLayout.showNoData();
    }

    @Override
    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        loadingLayout.hideCurrentView();
        loadingLayout.onSuccess();
    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    /**
     * The null check covers a call made before initView has assigned the layout.
     */
    @Override
    public void hideLoading() {

        if (loadingLayout != null) {
            loadingLayout.hideCurrentView();
        }
    }

    /**
     * Direct opens and the continue dialog both come through here into the presenter.
     */
    @Override
    public void showSelectedArticle(ListenArticle article) {
        presenter.openArticle(article);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment", container);
        rootView = inflater.inflate(R.layout.cet_fragment_listening_articles_list, container, false);

        // A nested saved-state bundle wins over the arguments, so after recreation the article
        // that was current at save time is used, not the one first passed in.
        Bundle savedState = null;
        if (savedInstanceState != null && savedInstanceState.getBundle(bundleKeySaveState) != null) {
            savedState = savedInstanceState.getBundle(bundleKeySaveState);
        } else if (getArguments() != null) {
            savedState = getArguments();
        }

        if (savedState != null) {
            articleId = savedState.getLong(bundleKeyArticleId, 0);
            paperId = savedState.getLong(bundleKeyPaperId, 0);
        }

        // Seeds the manager only when it holds 0, so an id already set stays; e.g. manager 0 and
        // articleId 42 gives current id 42.
        long currentId = ListenProgressManager.getInstance().getCurrentId();
        if (currentId == 0) {
            ListenProgressManager.getInstance().setCurrentId(articleId);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared progress state is reset before the presenter is released.
        ListenProgressManager.getInstance().clear();
        presenter.destroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle temp = new Bundle();
        // Saves the manager's current id rather than the articleId field, so the most recently
        // opened article survives recreation.
        temp.putLong(bundleKeyArticleId, ListenProgressManager.getInstance().getCurrentId());
        temp.putLong(bundleKeyPaperId, paperId);
        outState.putBundle(bundleKeySaveState, temp);
    }

    @Override
    public void init() {

    }

    /**
     * Shows the same failed state as onLoadFailed.
     */
    @Override
    public void onRetry() {
        recyclerView.setVisibility(View.INVISIBLE);
        loadingLayout.hideCurrentView();
        loadingLayout.showLoadFailed();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is null until initView runs, and the hint can arrive earlier; when the page
        // becomes visible, its rows are redrawn.
        if(isVisibleToUser && adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This and the remaining lifecycle overrides only wrap the superclass call in instrumentation
     * session calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment");
    }
}
