// Stand-in for the unserved StickyListHeaders library's pull-to-refresh list (xListView variant).
package se.emilsjolander.stickylistheaders.xListView;

import android.content.Context;
import android.util.AttributeSet;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The sticky-header list with pull-to-refresh, as the layouts name it; the refresh lives in the base class. */
public class XStickHeaderListView extends StickyListHeadersListView {

    /** Told when the user pulls the list down past its top to refresh it. */
    public interface IXListViewListener {
        void onRefreshData();
    }

    public XStickHeaderListView(Context context) {
        super(context);
    }

    public XStickHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XStickHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
