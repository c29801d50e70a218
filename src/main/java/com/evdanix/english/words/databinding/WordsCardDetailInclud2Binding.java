/*
 * Base binding type for the word card detail section. The section has an exam-record pager with
 * indicator, word group and word transform blocks with expand buttons, a memory-aid image and an
 * error-report text. Of the 24 views the constructor receives, the root LinearLayout is the one
 * kept as a field.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evdanix.english.words.custom_view.WordsDetailIndicator;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class WordsCardDetailInclud2Binding extends ViewDataBinding {

    /**
     * Assigned in the base constructor; the Impl clears its tag right after.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Parameters follow name order, not slot order. The Impl casts each slot to the type of the
     * matching parameter, so a new view needs both a parameter here and a cast there.
     */
    protected WordsCardDetailInclud2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView beforeExamLabelTv, TextView beforeExamLabelTvBg, TextView beforeExamNumTv
        , ConstraintLayout beforeExamRecordLabelLayout, ViewPager2 beforeExamRecordVp
        , WordsDetailIndicator beforeExamRecordVpIndicator, FrameLayout beforeExamRecordVpLayout
        , RelativeLayout helpMemoryImageLayout, SimpleDraweeView helpMemoryImageSdv
        , TextView helpMemoryImageTv, TextView helpMemoryImageTvBg, LinearLayout rootLayout
        , RecyclerView wordsCategoryBeforeExamNumRv, TextView wordsGroupExpandableBtn
        , TextView wordsGroupLabelTv, RelativeLayout wordsGroupLayout, TextView wordsGroupListTv
        , TextView wordsGroupTvBg, TextView wordsSubmitErrorTv, TextView wordsTransformExpandableBtn
        , TextView wordsTransformLabelTv, ConstraintLayout wordsTransformLayout
        , TextView wordsTransformListTv, TextView wordsTransformTvBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
