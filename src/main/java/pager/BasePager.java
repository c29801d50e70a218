package pager;

import android.content.Context;
import android.view.View;

/**
 * One page of the video play screen's pager (lesson list, answers): it builds its view once, on the
 * first getView(), and the host calls onResume() when the screen comes back.
 */
public abstract class BasePager {
    protected Context context;
    /** The same host context; some pages name it so. */
    protected Context titleView;
    private View view;

    public BasePager(Context context) {
        this.context = context;
        this.titleView = context;
    }

    public abstract View createView();

    public View getView() {
        if (view == null) {
            view = createView();
            initData();
        }
        return view;
    }

    public void initData() {
    }

    public void onResume() {
    }
}
