/*
 * Declares the study content binding's bindable view model and listener, and the sound icon, play
 * icon and content text views. A concrete subclass stores the two variables and drives these
 * views.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class WordsLayoutWordsStudyContentBinding extends ViewDataBinding {
    @Bindable
    protected com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel mViewModel;
    @Bindable
    protected com.evdanix.english.words.business.study.view.WordsStudyFragment.ViewActions mListener;

    /**
     * The three views come from the subclass's slots 5, 4 and 3. _localFieldCount sets how many
     * observable slots the subclass may register.
     */
    protected WordsLayoutWordsStudyContentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView soundIcon, android.widget.ImageView playIcon, android.widget.TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.soundIcon = soundIcon;
        this.playIcon = playIcon;
        this.contentText = contentText;
    }

    public abstract void setViewModel(@Nullable com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel ViewModel);
    public abstract void setListener(@Nullable com.evdanix.english.words.business.study.view.WordsStudyFragment.ViewActions Listener);
    /**
     * Shown only for EN2CH questions; a tap on it plays the sound.
     */
    @NonNull public final com.facebook.drawee.view.SimpleDraweeView soundIcon;
    @NonNull public final android.widget.ImageView playIcon;
    @NonNull public final android.widget.TextView contentText;
}
