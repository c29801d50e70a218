package com.evdanix.cet.activity.words.newwords.presenter;

import android.content.Context;

import com.evdanix.cet.activity.words.newwords.view.NewWordsView;
import com.evdanix.cet.db.dao.WordDataProcessor;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordStateTable;

import java.util.List;

/**
 * Builds the new-words cards: one a word of the learner's new-words book (WordStateTable isnew = 1
 * in the user database: words not known when learned, or put in the book), with three other words
 * of the word book as the options of its quiz.
 */
public class NewWordsPresenter {
    private final NewWordsView view;

    public NewWordsPresenter(Context context, NewWordsView view, int paperId) {
        this.view = view;
    }

    public void loadPapers(int paperId, int userId, TestPaperEnum.TestType testType,
                           TestPaperEnum.TestScope testScope, int scopeType) {
        List<WordStateTable> states = WordRecordManager.getInstance().findStates(userId, paperId, "isnew", 1);
        view.showPapers(WordDataProcessor.getInstance().buildTestPapers(states));
    }
}
