/*
 * load runs synchronously on the calling thread and reads all words ordered by word. It stores the
 * list and the learner's learned word ids in VocabularyActivity's static fields. Then it either
 * shows the warning or fills the ListView and sets its click handler.
 */
package com.evdanix.cet.activity.words.wordList.presenter;

import android.content.Intent;
import android.widget.AdapterView;

import com.evdanix.cet.activity.words.wordList.view.VocabularyActivity;
import com.evdanix.cet.activity.words.wordList.view.VocabularyCallback;
import com.evdanix.cet.adapter.words.VocabularyListAdapter;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.WordDataProcessor;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.Words;
import com.evdanix.cet.entity.WordsObject;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.core.helper.LoginHelper;

/**
 * Reads the word book (the words table, A to Z) into the word list screen, with the learner's
 * learned words marked; a word of the list opens its detail page.
 */
public class WordListLoader {
    /** The word detail page; it is opened by name. */
    static final String DETAIL_ACTIVITY = "com.evdanix.cet.activity.words.wordList.view.WordDetailActivity_";

    private final VocabularyCallback callback;

    public WordListLoader(VocabularyCallback callback) {
        this.callback = callback;
    }

    public void load() {
        List<WordsObject> words = new ArrayList<>();
        try {
            // A missing table or a DbException leaves the list empty, which ends in showWarning.
            if (DbManager.getWordDb().tableIsExist(Words.class)) {
                List<Words> rows = DbManager.getWordDb().findAll(Selector.from(Words.class).orderBy("word"));
                if (rows != null) {
                    words.addAll(rows);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Both static fields are set before the empty check; ItemClickListener later looks up
        // positions in wordList.
        VocabularyActivity.wordList = words;
        VocabularyActivity.learnedWordIds = WordRecordManager.getInstance().getLearnedWordIds(LoginHelper.getInstance().getUserId());
        if (words.isEmpty()) {
            callback.showWarning();
            return;
        }
        callback.getListView().setAdapter(new VocabularyListAdapter(callback.getContext(), words));
        // The list position equals the index in wordList, because the adapter was built from that
        // same list. The ids extra is built at click time from VocabularyActivity.wordList.
        callback.getListView().setOnItemClickListener((AdapterView<?> parent, android.view.View view, int position, long id) ->
                callback.getActivity().startActivity(new Intent().setClassName(callback.getContext(), DETAIL_ACTIVITY)
                        .putExtra("ids", WordDataProcessor.getInstance().getWordIds(VocabularyActivity.wordList))
                        .putExtra("position", position)));
    }
}
