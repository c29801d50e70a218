/*
 * Wraps ZhongYaoTongZhiActivity so that its views are bound through AndroidAnnotations' notifier.
 * onCreate installs this activity's notifier around the parent's onCreate and then sets the notice
 * layout. Each setContentView override fires the notifier, which calls onViewChanged; that method
 * fills the parent's view fields and then calls initView.
 */
package com.evdanix.cet.activity.zhongyao_tongzhi;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evdanix.cet4.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/** AndroidAnnotations subclass of ZhongYaoTongZhiActivity: sets its layout, binds its views and clicks. */
public final class ZhongYaoTongZhiActivity_ extends ZhongYaoTongZhiActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is active only during the parent's onCreate, so registrations
        // made there attach to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, so the bound fields are not yet set while
        // that method runs.
        setContentView(R.layout.cet_activity_zhongyao_tongzhi_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so setting the content again rebinds the fields
        // and runs initView again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets the caller's expected type decide T, so a wrong view type fails
        // only at the caller's assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; initView runs after all lookups are
        // done.
        this.backButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        this.rightText = ((TextView) hasViews.internalFindViewById(R.id.cet_action_bar_right_tv));
        this.netErrorLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_net_error));
        this.rightLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.text_action2_rigjht_layout));
        this.webView = ((WebView) hasViews.internalFindViewById(R.id.cet_zhongyao_tongzhi_webview));
        this.wordsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.img_action_words_cihui));
        this.divider = ((View) hasViews.internalFindViewById(R.id.line_divider));
        initView();
    }
}
