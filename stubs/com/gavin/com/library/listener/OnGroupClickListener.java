// Stand-in for StickyDecoration (com.gavin.com.library, not served on Maven Central): just the members the
// app calls; a RecyclerView ItemDecoration that draws sticky group headers and reports clicks on them.
package com.gavin.com.library.listener;

public interface OnGroupClickListener {
    /** @param id the id of the clicked view inside the header (or the header's own id) */
    void onClick(int position, int id);
}
