package com.evdanix.cet.activity.words.wrongwords.presenter;

import android.content.Context;

import com.evdanix.cet.activity.words.wrongwords.view.WrongWordView;
import com.evdanix.cet.db.dao.WordDataProcessor;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordStateTable;

import java.util.List;

/**
 * Builds the wrong-words drill: one question a word that the learner answered wrong (WordStateTable
 * iswrong = 1 in the user database), the word and three other words of the word book as its
 * options.
 */
public class WrongWordPresenter {
    private final WrongWordView view;

    public WrongWordPresenter(Context context, WrongWordView view, int courseId) {
        this.view = view;
    }

    public void loadTestPapers(int courseId, int userId, TestPaperEnum.TestType testType,
                               TestPaperEnum.TestScope testScope, int scopeType) {
        List<WordStateTable> states = WordRecordManager.getInstance().findStates(userId, courseId, "iswrong", 1);
        view.setPaperList(WordDataProcessor.getInstance().buildTestPapers(states));
    }
}
