package com.evdanix.cet.activity.words.intelligencewords.presenter;

import android.content.Context;

import com.evdanix.cet.activity.words.intelligencewords.listener.MissionPaperListener;
import com.evdanix.cet.db.dao.WordDataProcessor;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordStateTable;

import java.util.List;

/**
 * Builds a review round: one question a learned word that stands at the round's review state
 * (WordStateTable review_state: 0 learned and not yet reviewed, 1 reviewed once, 2 reviewed twice),
 * the word and three other words of the word book as its options.
 */
public class IntelligencePresenter {
    private final MissionPaperListener listener;

    public IntelligencePresenter(Context context, MissionPaperListener listener, int subjectId) {
        this.listener = listener;
    }

    /**
     * @param scopeType 0 the first review, 1 the second review, 2 the whole review
     */
    public void loadPapers(int subjectId, int userId, TestPaperEnum.TestType testType,
                           TestPaperEnum.TestScope testScope, int scopeType) {
        List<WordStateTable> states = WordRecordManager.getInstance().findStates(userId, subjectId, "review_state", scopeType);
        listener.onPaperListLoaded(WordDataProcessor.getInstance().buildTestPapers(states));
    }
}
