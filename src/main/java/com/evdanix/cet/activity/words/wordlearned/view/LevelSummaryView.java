package com.evdanix.cet.activity.words.wordlearned.view;

import com.evdanix.cet.entity.Rankinfo;

/**
 * The summary page of a finished mission, as its presenter sees it: the learner's place on the
 * words hero board, or a hint when the board can't be reached.
 */
public interface LevelSummaryView {
    void onLoadStart();

    void onLoadSuccess();

    void onLoadError();

    void onLoadEmpty();

    void onRetry();

    /** Asks the board again (without a new score). */
    void submitSummary();

    void showRank(Rankinfo data);

    /** The board could not be asked: a plain hint instead of the place. */
    void showDistanceHint();
}
