/*
 * Abstract base that carries the bindable TeacherMessage for a teacher message list item; its
 * subclass maps the views and implements the binding of the message into them.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class WordsItemTeacherMessageBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.evdanix.english.words.business.plan.conversation.message.TeacherMessage teacherMessage;
    protected WordsItemTeacherMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,  com.facebook.drawee.view.SimpleDraweeView headerImage
        ,  com.facebook.drawee.view.SimpleDraweeView arrowImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    
    }

}
