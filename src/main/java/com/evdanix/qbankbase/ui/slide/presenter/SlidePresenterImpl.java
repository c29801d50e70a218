/*
 * Drives the side-slip screen from the title index and paper values it receives at construction.
 * initData sets up the status bar, the tab titles and a single material-answer page, and hides the
 * submit button when the paper is handed in or in mode 4 or 5. Pages read the current title back
 * through getCurrentTitle, which looks it up by index in the shared data manager on every call.
 */
package com.evdanix.qbankbase.ui.slide.presenter;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.common.QbankDataManager;
import com.evdanix.qbankbase.ui.slide.contract.SlideContract;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideBaseFragment;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideMaterialAnswerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The side-slip screen of the answer page's current title (index): its sub-titles are answered on
 * the first page; a finished paper (state 100) or a browsed one (mode 5) has nothing to hand in.
 */
public class SlidePresenterImpl implements SlideContract.SlidePresenter {
    private final SlideContract.SlideView view;
    private final int titleIndex;
    private final int paperMode;
    private final int paperState;
    private final int paperSource;

    public SlidePresenterImpl(SlideContract.SlideView view, int titleIndex, int paperMode, int paperState, int paperSource) {
        this.view = view;
        this.titleIndex = titleIndex;
        this.paperMode = paperMode;
        this.paperState = paperState;
        this.paperSource = paperSource;
    }

    @Override
    public void initData() {
        view.initStatusBar();
        view.showTitles(Arrays.asList("做题", ""));
        List<QbankSlideBaseFragment> fragments = new ArrayList<>();
        fragments.add(new QbankSlideMaterialAnswerFragment());
        view.setFragments(fragments);
        // Submit hides for state 100, mode 5 or mode 4; every other combination keeps it visible.
        if (paperState == 100 || paperMode == 5 || paperMode == 4) {
            view.hideSubmitButton();
        }
    }

    /**
     * No work is done when the layout is ready, on finish, or after the guide closes.
     */
    @Override
    public void onLayoutReady() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onGuideDismissed() {
    }

    @Override
    public Title getCurrentTitle() {
        // No title is cached. Each call asks the data manager again, so a page sees whatever title
        // that index holds at that moment.
        return QbankDataManager.getInstance().getTitle(titleIndex);
    }

    @Override
    public int getTitleIndex() {
        return titleIndex;
    }

    @Override
    public int getPaperMode() {
        return paperMode;
    }

    @Override
    public int getPaperSource() {
        return paperSource;
    }
}
