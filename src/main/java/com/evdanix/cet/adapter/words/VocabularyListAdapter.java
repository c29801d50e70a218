/*
 * Draws every word of a list with its meaning. The learned label shows only when the word's id is
 * in the activity's shared set of learned ids. release drops the list, after which the adapter
 * reports no rows.
 */
package com.evdanix.cet.adapter.words;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.cet.activity.words.wordList.view.VocabularyActivity;
import com.evdanix.cet.entity.WordsObject;
import com.evdanix.cet4.R;

import java.util.List;

/**
 * The word book A to Z: each word with its meaning, the learner's learned words marked.
 */
public class VocabularyListAdapter extends BaseAdapter {
    private final Context context;
    private List<WordsObject> words;

    public VocabularyListAdapter(Context context, List<WordsObject> words) {
        this.context = context;
        this.words = words;
    }

    public List<WordsObject> getWords() {
        return words;
    }

    /**
     * After this call getCount returns 0, so an attached list stops asking for rows.
     */
    public void release() {
        words = null;
    }

    @Override
    public int getCount() {
        return words == null ? 0 : words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cet_item_vocabulary_word, parent, false);
        }
        WordsObject word = words.get(position);
        ((TextView) convertView.findViewById(R.id.cet_item_vocabulary_word_tv)).setText(word.getWord());
        ((TextView) convertView.findViewById(R.id.cet_item_vocabulary_explain_tv)).setText(word.getExplain());
        // The learned set is static on the activity and is read at draw time. When it is null, no
        // word is marked. The label is shown or hidden on each call because rows are recycled.
        boolean learned = VocabularyActivity.learnedWordIds != null && VocabularyActivity.learnedWordIds.contains(word.getId());
        convertView.findViewById(R.id.cet_item_vocabulary_learned_tv).setVisibility(learned ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
