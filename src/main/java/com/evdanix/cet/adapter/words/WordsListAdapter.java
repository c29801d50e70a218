/*
 * Keeps the full word list apart from the shown list. The filter builds a new list of the words
 * whose text starts with the typed prefix. Publishing that list replaces the shown one, redraws,
 * and tells the listener the count. Every shown row hides the learned label, and a picked row is
 * reported as the word itself.
 */
package com.evdanix.cet.adapter.words;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evdanix.cet.entity.WordsObject;
import com.evdanix.cet4.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The search of the word book: the words that begin with what the learner typed, for the search
 * box's drop-down.
 */
public class WordsListAdapter extends BaseAdapter implements Filterable {

    /** Told how many words the typed text finds. */
    public interface OnFilterListener {
        void onFiltered(int count);
    }

    private final Context context;
    private final OnFilterListener listener;
    private List<WordsObject> words;
    /**
     * Starts empty, so nothing shows until the first filter pass. Each published result replaces
     * this list rather than changing it.
     */
    private List<WordsObject> shown = new ArrayList<>();

    public WordsListAdapter(List<WordsObject> words, Context context, OnFilterListener listener) {
        this.words = words == null ? new ArrayList<>() : words;
        this.context = context;
        this.listener = listener;
    }

    public List<WordsObject> getWords() {
        return words;
    }

    /** Forgets the words found. */
    public void clearSelection() {
        // Empties the shown list without a redraw, so the change appears only when the adapter is
        // next notified or filtered.
        shown.clear();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public WordsObject getItem(int position) {
        return shown.get(position);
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
        WordsObject word = shown.get(position);
        ((TextView) convertView.findViewById(R.id.cet_item_vocabulary_word_tv)).setText(word.getWord());
        ((TextView) convertView.findViewById(R.id.cet_item_vocabulary_explain_tv)).setText(word.getExplain());
        convertView.findViewById(R.id.cet_item_vocabulary_learned_tv).setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching ignores case and surrounding spaces: typed "Ap " becomes "ap" and finds
                // "apple" and "April". Null or empty text finds nothing. Text of only spaces trims
                // to "" and so finds every word that has text.
                List<WordsObject> found = new ArrayList<>();
                if (constraint != null && constraint.length() > 0) {
                    String prefix = constraint.toString().trim().toLowerCase(Locale.ROOT);
                    for (WordsObject w : words) {
                        if (w.getWord() != null && w.getWord().toLowerCase(Locale.ROOT).startsWith(prefix)) {
                            found.add(w);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = results.values == null ? new ArrayList<>() : (List<WordsObject>) results.values;
                notifyDataSetChanged();
                // The listener hears only about non-empty typed text, so clearing the box updates
                // the rows without reporting a count.
                if (listener != null && constraint != null && constraint.length() > 0) {
                    listener.onFiltered(shown.size());
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Gives the word itself, rather than the object's string form, as the text for a
                // picked drop-down row.
                return ((WordsObject) resultValue).getWord();
            }
        };
    }
}
