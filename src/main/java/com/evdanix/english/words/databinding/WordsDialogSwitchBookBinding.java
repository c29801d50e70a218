/*
 * Declares the base binding for the book-switching dialog. It exposes the root CetLoadingLayout
 * and the RecyclerView and holds two bindable values: the list adapter and a dismiss handler.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.adapter.CommonListAdapter;
import com.evdanix.english.words.business.index.SwitchBookDialog;

public abstract class WordsDialogSwitchBookBinding extends ViewDataBinding {

    /**
     * Read at click time by the implementation to dismiss the dialog; null makes the click do
     * nothing.
     */
    @Bindable
    protected SwitchBookDialog.DismissHandler listener;

    /**
     * Applied to recyclerView whenever the implementation's adapter bit or initial bit is dirty.
     */
    @Bindable
    protected CommonListAdapter adapter;

    /**
     * The root view of the layout: the implementation passes slot 0 here.
     */
    @NonNull
    public final CetLoadingLayout loadingLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the two views passed by the implementation so that callers can use them directly.
     */
    protected WordsDialogSwitchBookBinding(Object _bindingComponent, View _root, int _localFieldCount, CetLoadingLayout loadingLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
    }


}
