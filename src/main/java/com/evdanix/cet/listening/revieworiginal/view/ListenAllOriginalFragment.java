/*
 * Fetches one article's sentences and hands them to a child ReviewChapterAllOriginalFragment in
 * fl_listen_all_original. The load starts only while that container is empty, and success and
 * error both reach showSentences, which drops the result once the view is gone. The data source is
 * disposed with the view, and onBecomeVisible passes a refresh on to a PageActions parent.
 */
package com.evdanix.cet.listening.revieworiginal.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.listening.ListeningSencenceInfo;

import java.util.ArrayList;

import app.callbacks.PageActions;
import app.http.SuccessListener;
import listening.data.ListeningDataRepository;
import listening.data.ListeningDataSource;

/**
 * The whole original text of one listening article (arguments paperId, articleId, articleTitle):
 * loads the article's sentences and shows them in a ReviewChapterAllOriginalFragment.
 */
public class ListenAllOriginalFragment extends Fragment {

    private final ListeningDataSource dataSource = new ListeningDataRepository();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cet_fragment_listen_all_original, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A child already in the container, as restored after recreation, means the sentences were
        // shown before, so no second load is started.
        if (getChildFragmentManager().findFragmentById(R.id.fl_listen_all_original) != null) {
            return;
        }
        // Missing arguments fall back to an empty Bundle, whose getLong gives 0 for both ids.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        dataSource.fetchListeningSentences(args.getLong("paperId"), args.getLong("articleId"),
                new SuccessListener<ArrayList<ListeningSencenceInfo>>() {
                    @Override
                    public void onSuccsess(ArrayList<ListeningSencenceInfo> sentences) {
                        showSentences(sentences);
                    }

                    @Override
                    public void onError(ArrayList<ListeningSencenceInfo> sentences) {
                        // The error callback also carries a list, so the page is built either way.
                        showSentences(sentences);
                    }
                });
    }

    /** A failed load shows the page with no sentences. */
    private void showSentences(ArrayList<ListeningSencenceInfo> sentences) {
        // The answer can arrive after the fragment is detached or its view destroyed, and
        // getChildFragmentManager needs the fragment attached, so the result is dropped then.
        if (!isAdded() || getView() == null) {
            return;
        }
        // commitAllowingStateLoss lets the replacement go through even after the state has been
        // saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_listen_all_original, ReviewChapterAllOriginalFragment.newInstance(sentences))
                .commitAllowingStateLoss();
    }

    /** Called by the sentence page when the whole article has played: the host page is refreshed. */
    public void onBecomeVisible() {
        Fragment host = getParentFragment();
        if (host instanceof PageActions) {
            ((PageActions) host).onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        dataSource.dispose();
        super.onDestroyView();
    }
}
