/*
 * Abstract binding type for the wrong-words fragment layout. Its constructor accepts the action
 * bar, top button, list, refresh layout, loading layout and order anchor views, but passes only
 * the component, root and field count to ViewDataBinding.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WordsFragmentWrongWordsBinding extends ViewDataBinding {
    protected WordsFragmentWrongWordsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.evdanix.arch.widget.ArchActionBar actionBar, android.widget.FrameLayout goToTopBtn, com.evdanix.english.words.custom_view.sticky.FixStickyDecorationRecyclerView listRcv, com.evdanix.cet.loadding.AutoSmartRefreshLayout listSrl, com.evdanix.cet.loadding.CetLoadingLayout loadingLayout, android.widget.TextView wrongListSwitchOrderAnchorView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
