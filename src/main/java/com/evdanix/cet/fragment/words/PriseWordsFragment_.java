package com.evdanix.cet.fragment.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This subclass binds the views of PriseWordsFragment, attaches the option, analysis and voice
 * click handlers, and then calls initViews.
 */
public final class PriseWordsFragment_
    extends PriseWordsFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only during onCreate, so registration in init_ goes
        // to it and the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A null rootView means the view is not created or is already destroyed, so every lookup
        // returns null.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_prise, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All bound views are dropped so the old hierarchy can be collected while the fragment
        // instance lives on.
        rootView = null;
        notKnowOrWrongLayout = null;
        notKnowText = null;
        wrongText = null;
        firstTimeText = null;
        enToCnLayout = null;
        wordText = null;
        pronText = null;
        playImage = null;
        cnToEnLayout = null;
        cnToEnText = null;
        selectWordLayout = null;
        selectWordText = null;
        knowLayout = null;
        optionA = null;
        optionB = null;
        optionC = null;
        optionD = null;
        analysisText = null;
        nextText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each binding may be null if the layout lacks that id, because the lookup does not check.
        notKnowOrWrongLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_isnotknoworwrong));
        notKnowText = ((TextView) hasViews.internalFindViewById(R.id.tv_isnotknow));
        wrongText = ((TextView) hasViews.internalFindViewById(R.id.tv_iswrong));
        firstTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_isfirsttime));
        enToCnLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_yingtohan));
        wordText = ((TextView) hasViews.internalFindViewById(R.id.words_prise));
        pronText = ((TextView) hasViews.internalFindViewById(R.id.tv_fayin_prise));
        playImage = ((ImageView) hasViews.internalFindViewById(R.id.videoplay_prise));
        cnToEnLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_hantoying));
        cnToEnText = ((TextView) hasViews.internalFindViewById(R.id.tv_hantoying));
        selectWordLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_selectword));
        selectWordText = ((TextView) hasViews.internalFindViewById(R.id.tv_selectword));
        knowLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.linearlayout_know));
        optionA = ((TextView) hasViews.internalFindViewById(R.id.tv_a));
        optionB = ((TextView) hasViews.internalFindViewById(R.id.tv_b));
        optionC = ((TextView) hasViews.internalFindViewById(R.id.tv_c));
        optionD = ((TextView) hasViews.internalFindViewById(R.id.tv_d));
        analysisText = ((TextView) hasViews.internalFindViewById(R.id.tv_prisenanlysis));
        nextText = ((TextView) hasViews.internalFindViewById(R.id.tv_prisenext));
        {
            View view = hasViews.internalFindViewById(R.id.tv_a);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onOptionAClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_b);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onOptionBClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_c);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onOptionCClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_d);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onOptionDClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_prisenanlysis);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onAnalisisClick();
                    }

                }
                );
            }
        }
        {
            // The voice click is attached to the rl_fayin container, which is not among the bound
            // fields, so the whole pronunciation area responds to taps.
            View view = hasViews.internalFindViewById(R.id.rl_fayin);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onVoicePlayClick();
                    }

                }
                );
            }
        }
        // initViews runs only after every field is bound and every listener is attached.
        initViews();
    }

}
