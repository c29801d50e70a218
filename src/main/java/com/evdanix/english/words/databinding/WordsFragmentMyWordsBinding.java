/*
 * Base class for the my-words fragment layout binding. It hands setup to ViewDataBinding and keeps
 * only the tab-layout line view as a public field; the loading layout, action bar, pager and tab
 * layout arguments are not stored here.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WordsFragmentMyWordsBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View tabLayoutLine;

    protected WordsFragmentMyWordsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.evdanix.cet.loadding.CetLoadingLayout loadLayout, com.evdanix.arch.widget.ArchActionBar myWordsTitle, androidx.viewpager2.widget.ViewPager2 myWordsVp, com.flyco.tablayout.CommonTabLayout tabLayout, android.view.View tabLayoutLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayoutLine = tabLayoutLine;
    }
}
