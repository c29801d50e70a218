/*
 * Shows a sentence as a wrapping row of tappable words. setText either splits a string or takes an
 * array, then builds one fixed-height TextView per word, adds a narrow spacer after most words,
 * and lets the AutoNewlineLinearLayout parent place them. A tap goes to onWordClicked, which looks
 * the word up with the WordLookupHelper and calls showWordPopup. showWordPopup opens the word
 * popup below the tapped view, or above it when there is too little room below.
 */
package com.evdanix.english.words.custom_view.sentence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.evdanix.arch.widget.AutoNewlineLinearLayout;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.global.select_words.SelectWordsPopBottom;
import com.evdanix.english.words.business.global.select_words.SelectWordsPopTop;

import wordlookup.WordLookupHelper;
import cet.date.TextCheckUtils;

public class WordsSentenceTextView extends AutoNewlineLinearLayout {

    /**
     * One helper shared by every word view in this row for lookups on tap.
     */
    private WordLookupHelper wordLookup = new WordLookupHelper();
    /**
     * Fixed pixel height of every word view and every spacer, so items in a row line up.
     */
    private int itemHeight = SizeUtils.dp2px(20.0F);
    private int spacerWidth = SizeUtils.dp2px(6.0F);
    private CharSequence[] words = null;
    /**
     * Passed to TextView.setTextSize, which reads the value in scaled pixels.
     */
    private int textSize = 14;

    public WordsSentenceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onWordClicked(View v) {
        TextView textView = (TextView) v;
        String text = textView.getText().toString();
        // no popup for skipped text or blanks made of underscores
        if (!TextCheckUtils.shouldSkip(text) && !RegexUtils.isMatch("_+", text))
            showWordPopup(textView, wordLookup.lookup(getContext(), text));
    }

    private TextView createWordView(CharSequence word) {
        TextView textView = new TextView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        textView.setLayoutParams(lp);
        textView.setTextSize(textSize);
        textView.setTextColor(getResources().getColor(R.color.words_t1));
        textView.setText(word);
        return textView;
    }

    private void showWordPopup(TextView view, String word) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int height = ScreenUtils.getAppScreenHeight();
        SelectWordsPopBottom bottom = new SelectWordsPopBottom(view, word);
        int space = SizeUtils.dp2px(50.0F);
        // location[1] is the top of the view on screen, so the room below is the screen height
        // minus that top minus a 50dp margin. Example at 3x density: height 2000, top 1700 and
        // margin 150 leave 150, so a bottom popup whose count() is 400 does not fit and the top
        // popup is used.
        if (height - location[1] - space > bottom.count()) {//弹出在下面
            // The -1dp offset pulls the popup up so it overlaps the bottom edge of the word by one
            // dp.
            bottom.showAsDropDown(view, 0, -SizeUtils.dp2px(1.0F));
        } else {
            SelectWordsPopTop top = new SelectWordsPopTop(view, word);
            top.setHeight(top.count());
            // A y offset of minus (popup height plus view height) moves the anchor from the bottom
            // of the view to above its top; with count() 400 and a view 60 high, the offset is
            // -460.
            top.showAsDropDown(view, 0, -(top.count() + view.getMeasuredHeight()));
        }
    }

    private void setOnWordsTextClickListener(TextView view) {
        view.setOnClickListener(v -> onWordClicked(v));
    }

    @SuppressLint("ResourceAsColor")
    public void setText(String text) {
        // A null string keeps the current words. Splitting on a single space turns two spaces in a
        // row into an empty word view.
        if (text == null) return;
        setText(text.split(" "));
    }

    public void setText(@Nullable CharSequence[] words) {
        // Views are cleared before the check, so a null or empty array leaves the row empty while
        // the words field keeps the previous array.
        removeAllViews();
        if (words == null || words.length == 0) return;
        this.words = words;
        for (int i = 0; i < this.words.length; i++) {
            CharSequence w = this.words[i];
            TextView wordTv = createWordView(w);
            setOnWordsTextClickListener(wordTv);
            addView(wordTv);
            // 例句中标注如果含了序号，识别一下
            boolean hasIndex = RegexUtils.isMatch("[0-9]+.", w);
            if (!hasIndex) {
                View spacer = new View(getContext());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(spacerWidth, itemHeight);
                spacer.setLayoutParams(lp);
                addView(spacer);
            }
        }
    }

}
