/*
 * Base class that inflates the three state screens of a live player (loading, live ended and
 * network failure) from layout ids supplied by subclasses. The constructor inflates all three
 * first and only then calls the three init hooks, so each hook can already read every getter. The
 * hooks run before the subclass constructor body.
 */
package duia.living.sdk.core.view.control.living;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class LivingStateView {
    protected View mNetFailureView;
    protected View mLoadingView;
    protected View mLivingEndView;
    protected Context mContext;

    protected LayoutInflater mInflater;

    public LivingStateView(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each view is inflated only when its id passes checkResourceID; otherwise its field stays
        // null.
        if (checkResourceID(getLoadingViewLayoutId())) {
            mLoadingView = mInflater.inflate(getLoadingViewLayoutId(), null);
        }

        if (checkResourceID(getLivingEndLayoutId())) {
            mLivingEndView = mInflater.inflate(getLivingEndLayoutId(), null);
        }

        if (checkResourceID(getNetFailureLayoutId())) {
            mNetFailureView = mInflater.inflate(getNetFailureLayoutId(), null);
        }

        initLoadingView();

        initLivingEndView();

        initNetFailureView();
    }

    public View getLivingEndView() {
        return mLivingEndView;
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public View getNetFailureView() {
        return mNetFailureView;
    }

    /**
     * 获得直播结束视图资源ID
     */
    public abstract int getLivingEndLayoutId();

    public abstract int getLoadingViewLayoutId();

    public abstract int getNetFailureLayoutId();

    /**
     * 初始化直播结束页面控件资源
     *
     */
    public abstract void initLivingEndView();

    /**
     * 初始化加载视图
     *
     */
    protected abstract void initLoadingView();

    /**
     * 初始化网络异常
     *
     */
    protected abstract void initNetFailureView();

    /**
     * Reads the top byte of the id, which is the package part of Android's resource id layout. An
     * app id such as 0x7f0a0012 gives 0x7f and passes, while 0 or a framework id (top byte 1)
     * fails.
     */
    private boolean checkResourceID(int id) {
        if (id >>> 24 >= 2) {
            return true;
        }
        return false;
    }

}
