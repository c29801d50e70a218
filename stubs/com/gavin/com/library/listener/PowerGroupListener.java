// Stand-in for StickyDecoration (com.gavin.com.library, not served on Maven Central): just the members the
// app calls; a RecyclerView ItemDecoration that draws sticky group headers and reports clicks on them.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener extends GroupListener {
    View getGroupView(int position);
}
