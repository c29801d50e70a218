package com.evdanix.qbankbase.ui.slide.fragment;

import android.app.Activity;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;

/** A page of the side-slip screen: it shows the screen's current title, which its host provides. */
public abstract class QbankSlideBaseFragment extends QbankBaseFragment {

    /** the side-slip screen, as its pages see it */
    public interface ActivityProvider {
        Activity getActivity();

        Title getCurrentTitle();

        int getTitleIndex();

        int getPaperMode();

        int getPaperSource();
    }

    /** the host screen */
    public ActivityProvider getProvider() {
        return (ActivityProvider) getActivity();
    }

    /** the title the page shows */
    public Title getDataProvider() {
        return getProvider().getCurrentTitle();
    }

    /** the paper source of the title's paper (the kind of paper) */
    public int getPaperType() {
        return getProvider().getPaperSource();
    }

    /** the answer mode of the paper */
    public int getSceneType() {
        return getProvider().getPaperMode();
    }

    /**
     * what the page allows: the paper's state (0 new, 2 going on, 100 handed in), or 4 while wrong
     * titles are looked through
     */
    public int getAnswerMode() {
        if (getSceneType() == 4) {
            return 4;
        }
        return getActivity().getIntent().getIntExtra("QBANK_PAPER_STATE", 0);
    }
}
