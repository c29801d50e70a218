/*
 * One tappable word in a listening sentence. applyStudyStage sets the word's look: it hides the
 * text at stages 0 and 1 and installs a click handler at stages 1 to 3. While the word is hidden,
 * a click flips it open with revealWithFlip. Once it is shown, a click looks the word up, marks it
 * selected and reports its position through listeners fetched from the parent
 * ListeningSentenceView. The selected flag also diverts setTextColor, so colors set while selected
 * wait in savedTextColor until resetStyle applies them.
 */
package com.evdanix.cet.listening.view;

import app.util.DensityUtils;
import wordlookup.WordLookupHelper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ListeningWordTextView extends ListeningWordSupportLowVersionCornerTextView {

    /**
     * Turns the tapped text into the string handed to the query listener.
     */
    WordLookupHelper wordLookup = new WordLookupHelper();

    /**
     * The word's 0-based position in its sentence, set by the parent and sent to the selection
     * listener.
     */
    private int wordIndex;

    /**
     * Called by revealWithFlip just before the flip starts; the parent uses it to count reveals.
     */
    private ReversalShowWordListener reversalListener;

    //保存颜色
    int savedTextColor = 0;

    /**
     * True between markSelected and resetStyle. While it is true, setTextColor stores colors
     * instead of applying them.
     */
    private boolean selected = false;

    public ListeningWordTextView(Context context) {
        super(context);
        setupAppearance();
    }

    private void setupAppearance() {
        // This 1dp radius is used both by the bitmap corner erase and by the outline.
        cornerRadius = DensityUtils.dp2px(getContext(), 1);
        // Below API 21 the superclass erases the corners in a bitmap; from API 21 the view is
        // clipped to a rounded outline instead.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            cornerClipEnabled = true;
        } else {
            cornerClipEnabled = false;
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // setClipToOutline makes the rounded rect actually cut the drawing; the
                    // outline alone does not clip.
                    view.setClipToOutline(true);
                    outline.setRoundRect(0, 0,
                                         view.getWidth(),
                                         view.getHeight(),
                                         cornerRadius);
                }
            });
        }
    }

    public void resetStyle() {
        selected = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(null);
        } else {
            setBackgroundDrawable(null);
        }
        // The color is applied after selected is cleared, otherwise setTextColor would only store
        // it again. A saved value of 0 counts as nothing saved.
        if (savedTextColor != 0) {
            setTextColor(savedTextColor);
            savedTextColor = 0;
        }
    }

    public void markSelected() {
        // The color is set before selected becomes true, so it is applied. Once selected, later
        // setTextColor calls are held back. Other selected words are not cleared here.
        setTextColor(getResources().getColor(R.color.cet_listening_word_show_text_color));
        selected = true;
        setBackgroundColor(getResources().getColor(R.color.cet_listening_word_selecting));
    }

    @SuppressLint("ResourceAsColor")
    public void applyStudyStage(int stage) {
        // Stage 0 hides the text behind a solid background and installs no click handler. Values
        // other than 0 to 3, such as the parent's initial -1, change nothing.
        if (stage == 0) {
            setBackgroundColor(getResources().getColor(R.color.cet_listening_word_first_study_bg));
            setTextColor(android.R.color.transparent);
            getPaint().setFakeBoldText(true);
        } else if (stage == 1) {
            //非常操蛋 这里设置背景还有区别
            CharSequence s = getText();
            if (!TextUtils.isEmpty(s)) {
                if (s.length() == 1) {
                    // A single letter gets a background sized to its glyph: "j" takes the small
                    // drawable, "W" the regular one, and "w", which is in neither list, the small2
                    // one. Longer words all use the _d drawable, and empty text keeps its current
                    // background.
                    if ("Iijlfrt".contains(s)) {  //窄字母用小一点的背景
                        setBackgroundResource(R.drawable.cet_listening_word_second_study_bg_item_small);
                    } else if ("MWm".contains(s)) { //宽度大一点
                        setBackgroundResource(R.drawable.cet_listening_word_second_study_bg_item);
                    } else {
                        setBackgroundResource(R.drawable.cet_listening_word_second_study_bg_item_small2);
                    }
                } else {
                    setBackgroundResource(R.drawable.cet_listening_word_second_study_bg_d);
                }
            }
            // The hidden text color is what later lets revealWithFlip and the click handler treat
            // the word as still covered.
            setTextColor(android.R.color.transparent);
            getPaint().setFakeBoldText(true);
            setClickToQuery();
        } else if (stage == 2) {
            // Stage 2 keeps the current colors and background and only adds bolding and the query
            // click.
            getPaint().setFakeBoldText(true);
            setClickToQuery();
        } else if (stage == 3) {
            // Stage 3 shows the word outright without a flip, so the reversal listener does not
            // fire.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(null);
            } else {
                setBackgroundDrawable(null);
            }
            setTextColor(getResources().getColor(R.color.cet_listening_word_show_text_color));
            setClickToQuery();
        }
    }

    public boolean isQuerying() {
        return selected;
    }

    /**
     * 点击翻转 显示正确单词
     */

    public void revealWithFlip() {
        // Only a word whose text color still equals the hidden value flips, so a shown word
        // neither animates nor notifies the listener a second time.
        if (getCurrentTextColor() != android.R.color.transparent) {
            return;
        }
        if (reversalListener != null) {
            // The listener fires before the animation starts, so the parent's reveal count moves
            // at once.
            reversalListener.onReversal();
        }
        // Taps are ignored while the flip runs; onAnimationEnd installs the query click
        // afterwards.
        setOnClickListener(null);
        final ObjectAnimator wordTextViewAnima = ObjectAnimator.ofFloat(this, "rotationX", 0f, 90f);
        // One reversed repeat turns the word from 0 to 90 degrees and back. The word is edge-on
        // when onAnimationRepeat swaps in the shown color and drops the background, which hides
        // the change.
        wordTextViewAnima.setRepeatCount(1);
        wordTextViewAnima.setRepeatMode(ValueAnimator.REVERSE);
        wordTextViewAnima.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Android also calls onAnimationEnd after a cancel, so the query click is restored
                // either way.
                setClickToQuery();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                setTextColor(getResources().getColor(R.color.cet_listening_word_show_text_color));
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    setBackground(null);
                } else {
                    setBackgroundDrawable(null);
                }
            }
        });
        wordTextViewAnima.start();
    }

    public void setClickToQuery() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A shown word is looked up and selected, while a word that is still hidden is
                // flipped open instead.
                int textColor = getCurrentTextColor();
                if (textColor != android.R.color.transparent
                    && textColor != android.R.color.transparent) {
                    final ViewParent mContainer = getParent();
                    // Lookup and selection only happen inside a ListeningSentenceView; anywhere
                    // else, a tap on a shown word does nothing.
                    if (mContainer instanceof ListeningSentenceView) {
                        ListeningSentenceCallbacks containerInterface
                                =
                                (ListeningSentenceCallbacks) mContainer;
                        ListeningSentenceCallbacks.QueryWordListener queryWordCallBack = containerInterface.getQueryWordCallBack();
                        if (queryWordCallBack != null) {
                            String query = getText().toString();
                            // The query listener receives the result of wordLookup.lookup for the
                            // text, not the raw text.
                            queryWordCallBack.onQueryWord(wordLookup.lookup(getContext(), query));
                        }
                        markSelected();
                        ListeningSentenceCallbacks.WordSelectStateListener callBack
                                =
                                containerInterface.getOnChangeBgToSelectWordStateCallBack();
                        if (callBack != null) {
                            // Called after markSelected, so the listener finds the word already
                            // selected.
                            callBack.onSelectStateChanged(wordIndex);
                        }
                    }

                } else {
                    revealWithFlip();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setIndexInParentListeningSencene(int index) {
        wordIndex = index;
    }

    public void setOnClickReversalShowWordListener(ReversalShowWordListener listener) {
        reversalListener = listener;
    }

    @Override
    public void setTextColor(int color) {

        // While selected, the text keeps its selection color and only the last color set is kept
        // in savedTextColor.
        if (selected) {
            savedTextColor = color;
        } else {
            super.setTextColor(color);
        }
    }

    public interface ReversalShowWordListener {
        void onReversal();
    }
}
