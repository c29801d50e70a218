/*
 * Extends the sentence view so that each time its text is set, every ListeningWordTextView child
 * gets one shared long-click listener. The listener relays a press on a word to the long-click
 * listener of the enclosing sentence view.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ListeningExerciseSentenceView extends ListeningSentenceView {
    public ListeningExerciseSentenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        // Forwards a long click on a word to the long-click listener of the enclosing sentence view.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                // The sentence view is found as the word's parent. The press counts as consumed
                // only when that parent has a listener; otherwise false lets the word's default
                // handling run.
                ViewParent parent = v.getParent();
                if (parent instanceof ListeningSentenceView) {
                    ListeningSentenceView sentenceView = (ListeningSentenceView) parent;
                    View.OnLongClickListener l = sentenceView.getOnLongClickListener();
                    if (l != null) {
                        l.onLongClick(sentenceView);
                        // Each exit path calls onLongClickEventExit to close the
                        // onLongClickEventEnter made at the start.
                        NBSActionInstrumentation.onLongClickEventExit();
                        return true;
                    }
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
        };
        // Runs after super.setText so it reaches the word children present once the text is set.
        // Children of other types get no listener.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof ListeningWordTextView) {
                ListeningWordTextView wordTextView = (ListeningWordTextView) childAt;
                wordTextView.setOnLongClickListener(onLongClickListener);
            }
        }
    }
}
