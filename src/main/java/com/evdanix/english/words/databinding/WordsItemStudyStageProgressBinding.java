/*
 * Abstract base that holds the bindable StageProgress for a stage-progress list item; its subclass
 * supplies the view references and the binding logic.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class WordsItemStudyStageProgressBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.evdanix.english.words.business.study.view_bean.StageProgress stageProgress;
    protected WordsItemStudyStageProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    
    }

}
