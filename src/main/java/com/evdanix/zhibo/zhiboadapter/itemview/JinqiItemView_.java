/*
 * Subclass that fills JinqiItemView's @ViewById fields. build constructs the view, whose parent
 * constructor has already inflated the layout, and then calls onFinishInflate itself. That fires
 * the notifier registered in the constructor, which calls onViewChanged to look up each field by
 * resource id.
 */
package com.evdanix.zhibo.zhiboadapter.itemview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.VideoList;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.androidannotations.api.view.HasViews;

public final class JinqiItemView_ extends JinqiItemView
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {


    /**
     * Guards the lookups so that a later call to onFinishInflate, from the framework or by hand,
     * does not run them again.
     */
    private boolean injectionDone = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier injectorHolder = new org.androidannotations.api.view.OnViewChangedNotifier();


    public JinqiItemView_(Context context, List<VideoList> videoList, JinqiSubscribeListener listener) {
        super(context, videoList, listener);
        initInjector();
    }


    @Override
    public void onFinishInflate() {
        if (!injectionDone) {
            injectionDone = true;
            injectorHolder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void initInjector() {
        // Swaps this view's notifier in as the library's current one just long enough to register
        // onViewChanged on it. It then restores the previous notifier so that other views under
        // construction keep theirs.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injectorHolder);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    public static JinqiItemView build(Context context, List<VideoList> videoList, JinqiSubscribeListener listener) {
        JinqiItemView_ instance_ = new JinqiItemView_(context, videoList, listener);
        // A view made with new does not get onFinishInflate from the framework, so it is called
        // here; without it every view field stays null when bind runs.
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return ((T) findViewById(i));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in the jinzhio layout inflated by the parent, or its field stays
        // null.
        teacherName = ((TextView) hasViews.internalFindViewById(R.id.jin_itemname));
        coverImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.jin_item_photo));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.jin_item_title));
        subscribeCountView = ((TextView) hasViews.internalFindViewById(R.id.jin_item_person));
        startTimeView = ((TextView) hasViews.internalFindViewById(R.id.jin_item_starttime));
        endTimeView = ((TextView) hasViews.internalFindViewById(R.id.jin_item_endtime));
        stateButton = ((Button) hasViews.internalFindViewById(R.id.jin_item_zhuangtai));
        bottomDivider = ((ImageView) hasViews.internalFindViewById(R.id.jin_xiayuan));
        topDivider = ((ImageView) hasViews.internalFindViewById(R.id.jin_shangyuan));
        dateDivider = ((TextView) hasViews.internalFindViewById(R.id.jinqi_divider));
    }

}
