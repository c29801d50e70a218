package com.evdanix.cet.activity.words.wordlearned.view;

import com.evdanix.cet.entity.WordMissionLearn;

/**
 * The word learning page, as its loader and dialogs see it.
 */
public interface WordLearnView {
    void onWordMissionLoaded(WordMissionLearn mission);

    void onLoadStart();

    void onLoadEnd();

    void onShowEmpty();

    void onShowError();

    void onFinishLearn();
}
