/*
 * Declares the two sides of the side-slip screen. The view is driven by the presenter to set up
 * tabs, pages, the status bar and the submit button. The presenter is called by the view on
 * lifecycle events and reports the current title, its index, the paper mode and the paper source.
 */
package com.evdanix.qbankbase.ui.slide.contract;

import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideBaseFragment;

import java.util.List;

/** The side-slip page of a title (its sub-titles to answer, and their analysis) and its presenter. */
public interface SlideContract {

    interface SlideView {
        void showTitles(List<String> titles);

        void setFragments(List<QbankSlideBaseFragment> fragments);

        void initStatusBar();

        void initImmersiveStatusBar();

        void scrollToLastPage();

        void hideSubmitButton();

        void showPingjiaGuide();
    }

    interface SlidePresenter {
        void initData();

        void onLayoutReady();

        void onFinish();

        void onGuideDismissed();

        com.evdanix.qbankbase.bean.Title getCurrentTitle();

        int getTitleIndex();

        int getPaperMode();

        int getPaperSource();
    }
}
