/*
 * Abstract base for the word-list screen binding. Its constructor accepts the screen's five views,
 * a FrameLayout button, a RecyclerView, a refresh layout, a loading layout and a title bar, and
 * passes the binding component, root and observed-field count to ViewDataBinding.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WordsFragmentWordsListBinding extends ViewDataBinding {

    protected WordsFragmentWordsListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout goToTopBtn
        , androidx.recyclerview.widget.RecyclerView listRcv
        , com.evdanix.cet.loadding.AutoSmartRefreshLayout listSrl
        , com.evdanix.cet.loadding.CetLoadingLayout loadingLayout
        , com.evdanix.arch.widget.ArchActionBar wordsListTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
