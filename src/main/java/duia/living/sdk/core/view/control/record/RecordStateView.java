/*
 * Builds the replay's four state views from layout ids that subclasses supply, then lets the
 * subclass wire each one up; LivingStateLayout shows them through the getters. All of this runs
 * inside the constructor, so a subclass's hooks run before its own field initializers and
 * constructor body.
 */
package duia.living.sdk.core.view.control.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The replay's state views (loading, network failure, play end, speed choice): inflated once at
 * construction, then the subclass init hooks run (as the live room's LivingStateView does).
 */
public abstract class RecordStateView {
    protected View mNetFailureView;
    protected View mLoadingView;
    protected View mRecordPlayEnd;
    protected View mRecordBeisu;
    protected Context mContext;

    protected LayoutInflater mInflater;

    public RecordStateView(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // A layout id that fails the check is not inflated: the field stays null and its getter
        // returns null.
        if (checkResourceID(getLoadingViewLayoutId())) mLoadingView = mInflater.inflate(getLoadingViewLayoutId(), null);
        if (checkResourceID(getRecordNetFailureLayoutId())) mNetFailureView = mInflater.inflate(getRecordNetFailureLayoutId(), null);
        if (checkResourceID(getRecordPlayEndLayoutId())) mRecordPlayEnd = mInflater.inflate(getRecordPlayEndLayoutId(), null);
        if (checkResourceID(getRecordBeisuLayoutId())) mRecordBeisu = mInflater.inflate(getRecordBeisuLayoutId(), null);
        // The hooks run whether or not their view was inflated, so each must allow for a null
        // field.
        initLoadingView();
        initNetFailureView();
        initRecordPlayEndView();
        initRecordBeisuView();
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public View getNetFailureView() {
        return mNetFailureView;
    }

    public View getRecordPlayEndView() {
        return mRecordPlayEnd;
    }

    public View getRecordBeisuView() {
        return mRecordBeisu;
    }

    public abstract int getLoadingViewLayoutId();

    protected abstract int getRecordNetFailureLayoutId();

    protected abstract int getRecordPlayEndLayoutId();

    public abstract int getRecordBeisuLayoutId();

    protected abstract void initLoadingView();

    protected abstract void initNetFailureView();

    protected abstract void initRecordPlayEndView();

    protected abstract void initRecordBeisuView();

    private boolean checkResourceID(int id) {
        // Shifts out the low 24 bits and requires the top byte to be at least 2; an id of 0 gives
        // 0 and is skipped.
        return id >>> 24 >= 2;
    }
}
