/*
 * Abstract base for a book item in a book-switch list. It holds the bindable WordsBook and exposes
 * the cover image, study-count text and book-name text as public fields. The subclass maps these
 * views from the layout and passes them to the constructor.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class WordsItemSwitchBookBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.evdanix.cet.http.bean.cet.words.WordsBook book;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView coverImage;
    @NonNull
    public final android.widget.TextView studyCountText;
    @NonNull
    public final android.widget.TextView bookNameText;
    /**
     * The subclass supplies the views in this parameter order, each taken from its own slot in the
     * bindings array.
     */
    protected WordsItemSwitchBookBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,  com.facebook.drawee.view.SimpleDraweeView coverImage
        ,  android.widget.TextView studyCountText
        ,  android.widget.TextView bookNameText
        ,  android.widget.TextView wordNumText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    
        this.coverImage = coverImage;
        this.studyCountText = studyCountText;
        this.bookNameText = bookNameText;
    }

}
