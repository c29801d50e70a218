/*
 * Builds WordsActivity from activity_words. onCreate makes injectionHelper the current notifier
 * and registers this activity with it while the superclass creates, then restores the previous
 * notifier and sets the layout. Each setContentView variant notifies injectionHelper, whose
 * callback binds eleven views into the parent's fields and calls initView. No lifecycle calls here
 * are reported to instrumentation.
 */
package com.evdanix.cet.activity.words.mission;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds WordsActivity's layout (activity_words) and views, then runs its after-views set-up, the
 * way the other annotated words screens are built.
 */
public final class WordsActivity_
    extends WordsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // The registration goes to injectionHelper because the line above made it current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers the first binding, after the superclass's onCreate has finished.
        setContentView(R.layout.activity_words);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This cast is unchecked, so a wrong view type surfaces as a ClassCastException at the
        // field assignment.
        return ((T)(findViewById(id)));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later layout change rebinds all eleven fields and runs initView again.
        injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // There are no explicit casts: each lookup returns the type of the field it is assigned
        // to.
        this.wordsContainer = hasViews.internalFindViewById(R.id.fl_words);
        this.maskLayout = hasViews.internalFindViewById(R.id.rl_wong_mengban);
        this.randomLayout = hasViews.internalFindViewById(R.id.rl_suiji);
        this.zhongToYingLayout = hasViews.internalFindViewById(R.id.rl_zhongtoying);
        this.yingToZhongLayout = hasViews.internalFindViewById(R.id.rl_yingtozhong);
        this.xuanCiLayout = hasViews.internalFindViewById(R.id.rl_xuanci);
        this.backLayout = hasViews.internalFindViewById(R.id.img_action_back);
        this.titleView = hasViews.internalFindViewById(R.id.textview_action_title);
        this.dividerView = hasViews.internalFindViewById(R.id.line_divider);
        this.cihuiLayout = hasViews.internalFindViewById(R.id.img_action_words_cihui);
        this.danciImage = hasViews.internalFindViewById(R.id.cet_action_danci);
        // Runs once every field is set; a missing id leaves its field null rather than failing
        // here.
        initView();
    }
}
