/*
 * Abstract binding type for an option item layout. It holds one bindable OptionConversation.Option
 * field for subclasses to bind, and its constructor just forwards to ViewDataBinding.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.business.plan.conversation.OptionConversation;

public abstract class WordsItemOptionBinding extends ViewDataBinding {
    @Bindable
    protected OptionConversation.Option option;

    protected WordsItemOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
