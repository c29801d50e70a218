// Stand-in for BaseRecyclerViewAdapterHelper v2 (com.chad.library, JitPack only, not served): an item of a
// BaseMultiItemQuickAdapter, whose type picks its layout.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
