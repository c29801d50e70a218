/*
 * Base binding type for the activity layout that holds the navigation host; it declares no
 * variables and exposes no views.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class WordsActivityIndexBinding extends ViewDataBinding {

    protected WordsActivityIndexBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentContainerView navHost) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
