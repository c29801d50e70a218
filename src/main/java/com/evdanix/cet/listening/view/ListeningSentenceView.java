/*
 * Lays out one sentence as a row of word views and passes their events on to the screen's
 * listeners. Each word's hidden, shown and selected look follows a study stage. setText splits the
 * sentence on spaces and adds each word view followed by a 6dp spacer, so word n sits at child
 * index 2n, and the index helpers depend on that layout. Each reveal fires the per-word listener
 * and bumps a shared counter; the all-words listener fires once the counter reaches the word
 * count. Call setViewStage before setText: a stage set first is applied to new words, while the
 * first stage set after setText is only stored.
 */
package com.evdanix.cet.listening.view;

import app.util.DensityUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import com.evdanix.arch.widget.AutoNewlineLinearLayout;
import com.evdanix.cet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 视听句子的view<br>
 * Remarks:
 * 数听句子变成点击遮挡后的效果
 */
public class ListeningSentenceView extends AutoNewlineLinearLayout implements ListeningSentenceCallbacks {


    //点击y单词回调
    private OnWordHideToShowListener wordHideToShowListener;

    //点击完所有单词回调
    private OnAllWordHideToShowListener allWordHideToShowListener;

    //查词
    private QueryWordListener queryWordCallBack;

    //改变单词状态
    private WordSelectStateListener changeBgCallBack;

    //长按回调
    private OnLongClickListener longClickListener;

    //单词显示数量
    private int revealedCount = 0;

    //没有点击的单词数组
    private String[] words = null;

    //原句
    private String text = null;

    //学习阶段，-1 表示尚未设置
    private int viewStage = -1;

    /**
     * Passed to TextView.setTextSize, which reads the value in sp.
     */
    private int textSize = 15;

    public ListeningSentenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 获取单词view
     */
    public ArrayList<View> getFirstLineListeningSentenceView() {
        // Reads the first entry of the inherited lines list and keeps only word views, dropping
        // spacers. The result is an empty list when lines is null or empty or when the first line
        // has no views.
        ArrayList<View> result = new ArrayList<>();
        if (lines==null||lines.size()==0){
            return result;
        }
        List<View> views = lines.get(0).views;
        if (views == null || views.size() == 0) {
            return result;
        } else {
            for (int i = 0; i < views.size(); i++) {
                View child = views.get(i);
                if (child instanceof ListeningWordTextView) {
                    result.add(child);
                }
            }
        }
        return result;
    }

    @Override
    public WordSelectStateListener getOnChangeBgToSelectWordStateCallBack() {
        return changeBgCallBack;
    }

    @Override
    public OnLongClickListener getOnLongClickListener() {
        return longClickListener;
    }

    @Override
    public QueryWordListener getQueryWordCallBack() {
        return queryWordCallBack;
    }

    /**
     * 返回正在查询的单词序号，即当前处于选中状态的单词的序号
     *
     * @return 单词序号(0,1,2...)
     */
    public int getQueryingWordTextViewIndex() {
        // Child i maps to word i/2 because every word view is followed by one spacer, so the word
        // at child 4 is word 2. Returns the first selected word found, or -1 when none is
        // selected.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListeningWordTextView) {
                if (((ListeningWordTextView) child).isQuerying()) {
                    return i / 2;
                }
            }
        }
        return -1;
    }

    public int getThirdWordCenterPointInTheFirstLine() {
        ArrayList<View> firstLineListeningSentenceView = getFirstLineListeningSentenceView();
        int result = 0;
        if (firstLineListeningSentenceView.size() == 0) {
            return -1;
        }
        // Adds the left padding to the measured widths of the first three word views, not counting
        // spacers. With padding 10 and widths 30, 40 and 50 the result is 130. Fewer than three
        // words give -1.
        if (firstLineListeningSentenceView.size() >= 3) {
            result += getPaddingLeft();
            for (int i = 0; i < 2; i++) {
                result += firstLineListeningSentenceView.get(i).getMeasuredWidth();
            }
            result += firstLineListeningSentenceView.get(2).getMeasuredWidth();
            return result;
        } else {
            return -1;
        }
    }

    public int getViewStage() {
        return viewStage;
    }

    public void clearQueryingWord() {
        // Only selected words are reset, and each gets back any text color it held aside while
        // selected.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListeningWordTextView) {
                ListeningWordTextView target = (ListeningWordTextView) child;
                if (target.isQuerying()) {
                    target.resetStyle();
                }
            }
        }
    }

    public void selectWordAt(int wordIndex) {
        // Word n is child 2n because of the spacer after each word. An index out of range makes
        // getChildAt return null, which the instanceof check skips.
        View child = getChildAt(wordIndex * 2);
        if (child instanceof ListeningWordTextView) {
            ListeningWordTextView target = (ListeningWordTextView) child;
            target.markSelected();
        }
    }

    public void showAllWordsText() {
        // Changes only the text color, leaving backgrounds and click handlers as they are. A
        // selected word stores the color instead of showing it, and shows it only after
        // resetStyle.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if(view instanceof  ListeningWordTextView){
                ((ListeningWordTextView)view).setTextColor(getResources().getColor(R.color.cet_listening_word_show_text_color));
            }
        }
    }


    public void revealWordAt(int wordIndex) {
        // wordIndex is 1-based here because the counter is bumped before the compare: 1 flips the
        // first word and 0 matches nothing. A word that is already shown is not flipped again.
        int wordCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListeningWordTextView) {
                wordCount++;
                if (wordIndex == wordCount) {
                    ((ListeningWordTextView) child).revealWithFlip();
                    break;
                }
            }
        }
    }

    //查单词后点击查看句子中所有单词
    public void lookBackAllWords() {
        // As in showAllWordsText, a selected word holds the new color aside until it is reset.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListeningWordTextView) {
                ((ListeningWordTextView) child).setTextColor(getResources().getColor(R.color.cet_listening_word_look_back_text_color));
            }
        }
    }

    //第一行的单词数，最多为3
    public int getFirstLineWordCount() {
        ArrayList<View> wordViews = getFirstLineListeningSentenceView();
        if (wordViews == null) {
            return 0;
        }
        // With five words on the first line this returns 3, and with two words it returns 2.
        if (wordViews.size() >= 3) {
            return 3;
        } else {
            return wordViews.size();
        }
    }


    /**
     * Description: 设置文字背景颜色，后期改背景图时注意<br>
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Colors every child, spacers included, and does not call super, so the container keeps
        // its own background. A color of 0 removes child backgrounds instead. Word views added
        // later by setText do not receive the color.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (color == 0) {
                ViewCompat.setBackground(child, null);
            } else {
                child.setBackgroundColor(color);
            }
        }
    }


    public void setOnAllWordHideToShow(OnAllWordHideToShowListener allWordHideToShowListener) {
        this.allWordHideToShowListener = allWordHideToShowListener;
    }

    public void setOnChangeBgToSelectWordStateCallBack(WordSelectStateListener changeBgCallBack) {
        this.changeBgCallBack = changeBgCallBack;
    }


    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Also kept in a field so that getOnLongClickListener can return it.
        super.setOnLongClickListener(l);
        longClickListener = l;
    }

    public void setOnWordHideToShow(OnWordHideToShowListener wordHideToShowListener) {
        this.wordHideToShowListener = wordHideToShowListener;
    }

    public void setQueryWordCallBack(QueryWordListener queryWordCallBack) {
        this.queryWordCallBack = queryWordCallBack;
    }

    /**
     * Description: 原句根据空格切成单词，给每个单词添加点击事件<br>
     */
    @SuppressLint("ResourceAsColor")
    public void setText(String text) {
        // Old word views are dropped and revealedCount is reset, so the all-shown callback
        // counts only this sentence.
        removeAllViews();
        revealedCount = 0;
        // text must not be null. Trimming means leading or trailing spaces add no empty words, but
        // two spaces in a row still produce an empty word with its own view.
        this.text = text.trim();
        this.words = this.text.split(" ");
        // Word views and spacers share this 20dp height.
        int height = DensityUtils.dp2px(getContext(), 20);
        for (int i = 0; i < this.words.length; i++) {
            String s = words[i];
            ListeningWordTextView l = new ListeningWordTextView(getContext());
            l.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            l.setTextSize(textSize);
            l.setText(s);
            l.setOnClickReversalShowWordListener(new ListeningWordTextView.ReversalShowWordListener() {
                @Override
                public void onReversal() {
                    if (wordHideToShowListener != null) {
                        wordHideToShowListener.onWordShown();
                    }
                    // Runs once for each word that flips from hidden to shown. With three words,
                    // the third reveal makes the count equal words.length and fires the all-words
                    // listener.
                    revealedCount++;
                    if (words.length == revealedCount) {
                        if (allWordHideToShowListener != null) {
                            allWordHideToShowListener.onAllWordsShown();
                        }
                    }
                }
            });
            // Applies the stored stage. Its initial value of -1 matches no stage, so the word
            // keeps its default look.
            l.applyStudyStage(viewStage);
            // Stores the word's 0-based position, which the word reports back when it is selected.
            l.setIndexInParentListeningSencene(i);
            addView(l);
            // One spacer per word is what the index helpers rely on.
            View mView = new View(getContext());
            int width = DensityUtils.dp2px(getContext(), 6);
            mView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            addView(mView);
        }
    }

    public void setViewStage(int stage) {
        // Setting the current stage again does nothing, so words are not restyled or flipped
        // twice.
        if (viewStage == stage) {
            return;
        }
        // Existing words are restyled only once some stage has been set; the first call after
        // setText just stores the value.
        if (viewStage >= 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListeningWordTextView) {
                    ListeningWordTextView tTargetWordTextView = ((ListeningWordTextView) child);
                    // Stage 2 flips hidden words open instead of restyling them. Each flip fires
                    // the per-word listener, and the all-words listener fires once every word has
                    // been counted.
                    if (stage == 2) {
                        tTargetWordTextView.revealWithFlip();
                    } else {
                        tTargetWordTextView.applyStudyStage(stage);
                    }
                }
            }
        }
        viewStage = stage;
    }

}
