/*
 * Subclass that performs the view binding for WordsInfoNewFragment. onCreate registers this
 * instance with its own notifier, and onCreateView inflates the layout if the parent returns none.
 * onViewCreated fires the notifier, and onViewChanged then looks up each view by id, attaches
 * click listeners and calls initWordId. onDestroyView clears every view reference, so a cached
 * instance gets fresh views when it is shown again.
 */
package com.evdanix.cet.fragment.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.view.ColorTextView;
import com.evdanix.cet4.R;

public final class WordsInfoNewFragment_ 
		extends WordsInfoNewFragment
		implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
	
	private View rootView;
	private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in only while super.onCreate runs, so listeners registered
		// during that window go to this fragment's notifier. The previous one is then restored.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = 
					org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
		this.registerInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null both before the view exists and after onDestroyView clears rootView.
		return (rootView==null ? null : ((T) rootView.findViewById(id)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			// Inflated with attachToRoot false: the container only supplies layout parameters, and
			// the fragment manager attaches the view.
			rootView = inflater.inflate(R.layout.fragment_word_newinfo, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulling these lets the destroyed view hierarchy be released while the fragment object
		// itself stays alive.
		rootView = null;
		wordNameView = null;
		wordPhoneticView = null;
		explainView = null;
		partOfSpeechLayout = null;
		confusableLayout = null;
		associationLayout = null;
		exampleLayout = null;
		phraseLayout = null;
		soundLayout = null;
		partOfSpeechDetails = null;
		associationDetails = null;
		confusableDetails = null;
		exampleDetails = null;
		soundDetails = null;
		phraseDetails = null;
		scrollView = null;
		reciteIcon = null;
		wrongIcon = null;
		reviewIcon = null;
		highFrequencyIcon = null;
		addWordIcon = null;
		voiceLayout = null;
	}

	private void registerInjection(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Triggers onViewChanged now that rootView is set, so the lookups resolve against the
		// inflated layout.
		viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews param) {
		wordNameView = (TextView) param.internalFindViewById(R.id.word_name);
		wordPhoneticView = (TextView) param.internalFindViewById(R.id.word_yb);
		explainView = (TextView) param.internalFindViewById(R.id.word_explain);
		partOfSpeechLayout = (RelativeLayout) param.internalFindViewById(R.id.re_words_cingxing);
		confusableLayout = (RelativeLayout) param.internalFindViewById(R.id.re_words_bianxi);
		associationLayout = (RelativeLayout) param.internalFindViewById(R.id.re_words_lianxiang);
		exampleLayout = (RelativeLayout) param.internalFindViewById(R.id.re_words_example);
		phraseLayout = (RelativeLayout) param.internalFindViewById(R.id.re_words_cizu);
		soundLayout = (RelativeLayout) param.internalFindViewById(R.id.re_words_yy);
		partOfSpeechDetails = (ColorTextView) param.internalFindViewById(R.id.text_words_cingxingdetails);
		associationDetails = (ColorTextView) param.internalFindViewById(R.id.text_words_lianxiangdetails);
		confusableDetails = (ColorTextView) param.internalFindViewById(R.id.text_words_bianxidetails);
		exampleDetails = (ColorTextView) param.internalFindViewById(R.id.text_words_exampledetails);
		soundDetails = (ColorTextView) param.internalFindViewById(R.id.text_words_yydetails);
		phraseDetails = (ColorTextView) param.internalFindViewById(R.id.text_words_cizudetails);
		scrollView = (ScrollView) param.internalFindViewById(R.id.scrollView_words_info);
		reciteIcon = (ImageView) param.internalFindViewById(R.id.img_words_shengci3);
		wrongIcon = (ImageView) param.internalFindViewById(R.id.img_words_cuoci3);
		reviewIcon = (ImageView) param.internalFindViewById(R.id.img_words_shoci3);
		highFrequencyIcon = (ImageView) param.internalFindViewById(R.id.img_words_gaopin);
		addWordIcon = (ImageView) param.internalFindViewById(R.id.img_word_addnewword);
		voiceLayout = (RelativeLayout) param.internalFindViewById(R.id.voice);

		// Listeners are attached only when the view exists in the layout. Clicks on the add icon
		// and the voice area are handled here rather than by the annotations alone.
		if (addWordIcon!= null) {
			addWordIcon.setOnClickListener(new AddWordClickListener(this));
		}
		if (voiceLayout!= null) {
			voiceLayout.setOnClickListener(new VoiceClickListener(this));
		}
		
	    // Runs last, after binding and before onResume, so refreshWordInfo sees the id from the
	    // arguments.
	    this.initWordId();
	}
}
