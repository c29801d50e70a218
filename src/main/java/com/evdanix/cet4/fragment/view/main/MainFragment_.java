/*
 * Subclass of MainFragment that carries out the view binding its annotations declare. onCreate
 * registers this instance as a view-change listener on its own notifier. onCreateView keeps the
 * root view, and inflates fragement_main itself if the parent returns none. onViewCreated fires
 * the notifier, and onViewChanged then looks up every widget by id, attaches the click listeners
 * and runs initViews. onDestroyView clears the root and every bound field so no widget outlives
 * its view.
 */
package com.evdanix.cet4.fragment.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.view.fancycoverflow.FancyCoverFlow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;


import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_ extends MainFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public MainFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped to this instance's helper so that registerCallbacks
        // registers on it. It is restored after super.onCreate, so other components keep the
        // previous notifier.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when rootView is unset.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (this.rootView == null) {
            // Inflated with attachToRoot false, because the fragment manager adds the returned
            // view to the container itself.
            this.rootView = layoutInflater.inflate(R.layout.fragement_main, viewGroup, false);
        }
        return this.rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be released while the fragment instance
        // stays alive. They are bound again on the next onViewChanged.
        this.rootView = null;
        this.scrollView = null;
        this.advImage = null;
        this.examRemainingTimeText = null;
        this.examTimeText = null;
        this.reciteWordsLayout = null;
        this.speakingLayout = null;
        this.listeningLayout = null;
        this.liveLayout = null;
        this.liveTitleText = null;
        this.liveTimeText = null;
        this.liveReserveNumText = null;
        this.liveTeacherImage = null;
        this.liveDesText = null;
        this.liveButton = null;
        this.videoGallery = null;
        this.liveIconImage = null;
        this.activityImage = null;
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first and binding follows, so onViewChanged finds the created hierarchy
        // through findViewById.
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.scrollView = (PullToRefreshScrollView) hasViews.findViewById(R.id.cet_m_fragment_refresh_sv);
        this.advImage = (SimpleDraweeView) hasViews.findViewById(R.id.cet_adv_sdv);
        this.examRemainingTimeText = (TextView) hasViews.findViewById(R.id.cet_fragment_main_exam_shengyu_time_tv2);
        this.examTimeText = (TextView) hasViews.findViewById(R.id.cet_fragment_main_exam_time_tv);
        this.reciteWordsLayout = (LinearLayout) hasViews.findViewById(R.id.rl_recitewords);
        this.speakingLayout = (LinearLayout) hasViews.findViewById(R.id.rl_almevio);
        this.listeningLayout = (LinearLayout) hasViews.findViewById(R.id.rl_tingli);
        this.liveLayout = (RelativeLayout) hasViews.findViewById(R.id.fm_main_zhibo_layout);
        this.liveTitleText = (TextView) hasViews.findViewById(R.id.text_main_zhibo_title_tv);
        this.liveTimeText = (TextView) hasViews.findViewById(R.id.cet_m_f_zhibo_time_tv);
        this.liveReserveNumText = (TextView) hasViews.findViewById(R.id.cet_m_f_zhibo_yuyue_num_tv);
        this.liveTeacherImage = (SimpleDraweeView) hasViews.findViewById(R.id.cet_fm_zhibo_teacher_img_sdv);
        this.liveDesText = (TextView) hasViews.findViewById(R.id.text_main_zhibo_des_tv);
        this.liveButton = (Button) hasViews.findViewById(R.id.text_main_zhibo_bt);
        this.videoGallery = (FancyCoverFlow) hasViews.findViewById(R.id.cet_fragment_main_video_3d_gallery);
        this.liveIconImage = (SimpleDraweeView) hasViews.findViewById(R.id.img_main_zhiboicon);
        this.activityImage = (SimpleDraweeView) hasViews.findViewById(R.id.cet_m_fragment_huodong_sdv);
        // Each listener is attached only if its view exists in the inflated layout. The ids match
        // those named in MainFragment's @Click handlers.
        if (this.reciteWordsLayout != null) {
            this.reciteWordsLayout.setOnClickListener(new ReciteWordsClickListener(this));
        }
        if (this.speakingLayout != null) {
            this.speakingLayout.setOnClickListener(new SpeakingClickListener(this));
        }
        if (this.listeningLayout != null) {
            this.listeningLayout.setOnClickListener(new ListeningClickListener(this));
        }
        if (this.liveButton != null) {
            this.liveButton.setOnClickListener(new LiveButtonClickListener(this));
        }
        if (this.liveLayout != null) {
            this.liveLayout.setOnClickListener(new LiveLayoutClickListener(this));
        }
        // initViews runs last, after every field is bound, because it uses scrollView and
        // videoGallery.
        this.initViews();
    }
}
