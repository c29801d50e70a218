/*
 * Fragment counterpart of the core activity base: it stores the attached context, registers with
 * LifecycleHelper from onAttach until onDetach, and turns the init hooks into initData,
 * setupViews, loadData and onReady, all empty by default. initBefore and initListener get empty
 * bodies here, so subclasses need not implement them.
 */
package duia.duiaapp.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import duia.duiaapp.basecore.base.BaseFragment;
import duia.duiaapp.core.helper.LifecycleHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:
 * 1.注册订阅事件  onEvent
 */
public abstract class DFragment extends BaseFragment implements EventContract.Subscriber {

    public Context context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored alongside the activity field set by the parent, for subclasses that need a
        // Context.
        this.context = context;
        LifecycleHelper.register(this);
        LifecycleHelper.setLevel("0");
    }



    /** The screen steps of the core fragments: initData, then setupViews (after initView), loadData and onReady last. */
    @Override
    public void initData(View view, Bundle savedInstanceState) {
        initData();
        setupViews(view, savedInstanceState);
    }

    @Override
    public void initBefore() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initAfter() {
        loadData();
        onReady();
    }

    public void initData() {
    }

    public void setupViews(View view, Bundle savedInstanceState) {
    }

    public void loadData() {
    }

    public void onReady() {
    }

    public void onClick(View v) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LifecycleHelper.unregister(this);

    }

    /**
     * Sticky String subscription: on registration it receives the last sticky String event, and
     * the body ignores it.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(String msg) {

    }
}
