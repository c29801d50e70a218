/*
 * Subclass of NewWordsFragment that binds its annotated views and click handlers. onCreate
 * registers the instance with its own OnViewChangedNotifier, and onCreateView inflates
 * fragement_newword when the parent supplies no view. onViewCreated then fires the notifier, whose
 * onViewChanged callback looks up every view, attaches click listeners that forward to onClick,
 * and finally calls initData. onDestroyView drops the root view and every bound view reference.
 */
package com.evdanix.cet.fragment.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewWordsFragment_
    extends NewWordsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view held between onCreateView and onDestroyView; internalFindViewById searches within
     * it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the static registration in init_ targets it,
        // then restores the previous notifier so other instances are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only when the parent returned no view; attachToRoot is false because the
        // fragment manager adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragement_newword, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields lets the old view hierarchy be collected while the fragment instance
        // lives on; the next onViewChanged assigns them again.
        contentView_ = null;
        aboveLayout = null;
        topLayout = null;
        testButton = null;
        knowButton = null;
        nextButton = null;
        wordText = null;
        phoneticText = null;
        explainText = null;
        exampleLayout = null;
        synonymText = null;
        playImage = null;
        belowLayout = null;
        notKnownLabel = null;
        wrongLabel = null;
        firstTimeLabel = null;
        secondTimeLabel = null;
        globalLabel = null;
        highFreqLabel = null;
        selectWordText = null;
        synonymIcon = null;
        optionAView = null;
        optionBView = null;
        optionCView = null;
        optionDView = null;
        knowLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current; during onCreate that is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after the parent's onViewCreated so the view tree exists when onViewChanged
        // runs its lookups.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is missing from the layout, and listeners below are
        // attached only to non-null views.
        aboveLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_new_above));
        topLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_newtop));
        testButton = ((TextView) hasViews.internalFindViewById(R.id.tv_test_new));
        knowButton = ((TextView) hasViews.internalFindViewById(R.id.tv_konw_new));
        nextButton = ((TextView) hasViews.internalFindViewById(R.id.tv_next_nwe));
        wordText = ((TextView) hasViews.internalFindViewById(R.id.textview_wordbelow));
        phoneticText = ((TextView) hasViews.internalFindViewById(R.id.textview_fayinbelow));
        explainText = ((TextView) hasViews.internalFindViewById(R.id.textview_explain));
        exampleLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_example_new));
        synonymText = ((TextView) hasViews.internalFindViewById(R.id.tongyi_word));
        playImage = ((ImageView) hasViews.internalFindViewById(R.id.videoplay_below_new));
        belowLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_new_below));
        notKnownLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_isnotknow_new));
        wrongLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_iswrong_new));
        firstTimeLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_isfirsttime_new));
        secondTimeLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_issecondttime_new));
        globalLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_isquanju_new));
        highFreqLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_gaoping_new));
        selectWordText = ((TextView) hasViews.internalFindViewById(R.id.tv_selectword_new));
        synonymIcon = ((ImageView) hasViews.internalFindViewById(R.id.tongyi_left));
        optionAView = ((TextView) hasViews.internalFindViewById(R.id.tv_a_new));
        optionBView = ((TextView) hasViews.internalFindViewById(R.id.tv_b_new));
        optionCView = ((TextView) hasViews.internalFindViewById(R.id.tv_c_new));
        optionDView = ((TextView) hasViews.internalFindViewById(R.id.tv_d_new));
        knowLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.linearlayout_know_new));
        // These three ids have no fields and are looked up only so that click listeners can be
        // attached to them.
        View view_tv_prisenanlysis_new = hasViews.internalFindViewById(R.id.tv_prisenanlysis_new);
        View view_tv_prisenext_new = hasViews.internalFindViewById(R.id.tv_prisenext_new);
        View view_videoplay_prise_new = hasViews.internalFindViewById(R.id.videoplay_prise_new);
        // Every listener forwards to the single onClick, which tells the views apart by id.
        if (testButton!= null) {
            testButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWordsFragment_.this.onClick(view);
                }
            });
        }
        if (knowButton!= null) {
            knowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWordsFragment_.this.onClick(view);
                }
            });
        }
        if (nextButton!= null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWordsFragment_.this.onClick(view);
                }
            });
        }
        if (optionAView!= null) {
            optionAView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWordsFragment_.this.onClick(view);
                }
            });
        }
        if (optionBView!= null) {
            optionBView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWordsFragment_.this.onClick(view);
                }
            });
        }
        if (optionCView!= null) {
            optionCView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWordsFragment_.this.onClick(view);
                }
            });
        }
        if (optionDView!= null) {
            optionDView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWordsFragment_.this.onClick(view);
                }
            });
        }
        if (view_tv_prisenanlysis_new!= null) {
            view_tv_prisenanlysis_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWordsFragment_.this.onClick(view);
                }
            });
        }
        if (view_tv_prisenext_new!= null) {
            view_tv_prisenext_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWordsFragment_.this.onClick(view);
                }
            });
        }
        if (topLayout!= null) {
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWordsFragment_.this.onClick(view);
                }
            });
        }
        if (view_videoplay_prise_new!= null) {
            view_videoplay_prise_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWordsFragment_.this.onClick(view);
                }
            });
        }
        // initData runs last because showWord writes into the fields assigned above. It runs again
        // on every view recreation and rereads the arguments each time.
        initData();
    }

}
