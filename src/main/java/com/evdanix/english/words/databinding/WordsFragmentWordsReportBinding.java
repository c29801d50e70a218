/*
 * Holds the report screen's public view references together with its two bindable variables, the
 * report view model and a lifecycle owner, for the concrete binding to fill in and read. The
 * constructor receives twenty-five views in a fixed positional order and keeps ten of them as
 * public fields. Subclasses must pass the views in exactly this parameter order, because the views
 * are matched by position, not by type or name.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.guide.wx.AutoSizeSDV;
import com.evdanix.english.words.business.report.WordsReportFragmentViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class WordsFragmentWordsReportBinding extends ViewDataBinding {

    /**
     * Read by the subclass's executeBindings to reach the report LiveData and the two
     * request-state posters; a null value leaves every bound value at its default.
     */
    @Bindable
    protected WordsReportFragmentViewModel mViewModel;

    /**
     * Passed to the request-state binding calls, which use it together with the view model's
     * posters.
     */
    @Bindable
    protected LifecycleOwner mLifecycleOwner;

    @NonNull
    public final TextView guaranteeSaveStateTv;
    @NonNull
    public final View topContentView;
    @NonNull
    public final CetLoadingLayout wrongWordsLoadingLayout;
    @NonNull
    public final TextView newLearnedNumTv;
    @NonNull
    public final TextView reviewNumTv;
    @NonNull
    public final TextView totalLearnedNumTv;
    @NonNull
    public final SimpleDraweeView userAvatarSdv;
    @NonNull
    public final TextView usernameTv;
    @NonNull
    public final CetLoadingLayout recommendLoadingLayout;
    @NonNull
    public final View bottomDividerView;

    /**
     * The parameters are positional: a subclass that passes views in a different order would
     * silently assign the wrong views, because several parameters share the same type (for
     * example, the thirteen TextView parameters).
     */
    protected WordsFragmentWordsReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView guaranteeSaveStateTv, TextView backToHomeBtn, TextView goDoWorkBtn, TextView goodsRecommendBuyNumTv
        , NestedScrollView guaranteeSaveStateName, View hCenterGuide, SimpleDraweeView icon1Sdv
        , CetLoadingLayout wrongWordsLoadingLayout, TextView newLearnedNumTv, RelativeLayout recommendLayout
        , SimpleDraweeView recommendSdv, TextView recommendTextTv, TextView recommendTitleTv, ArchActionBar reportTitleBar
        , TextView reviewNumTv, AutoSizeSDV smallProgramAdSdv
        , TextView totalLearnedNumTv, ConstraintLayout topContentLayout, SimpleDraweeView userAvatarSdv
        , TextView usernameTv, CetLoadingLayout recommendLoadingLayout, View bottomDividerView
        , ConstraintLayout parentLayout, RecyclerView wrongWordsRecyclerView, TextView wrongWordsTitleTv
    ) {
        // The superclass records the component, the root and the number of observable fields
        // before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.guaranteeSaveStateTv = guaranteeSaveStateTv;
        this.topContentView = hCenterGuide;
        this.wrongWordsLoadingLayout = wrongWordsLoadingLayout;
        this.newLearnedNumTv = newLearnedNumTv;
        this.reviewNumTv = reviewNumTv;
        this.totalLearnedNumTv = totalLearnedNumTv;
        this.userAvatarSdv = userAvatarSdv;
        this.usernameTv = usernameTv;
        this.recommendLoadingLayout = recommendLoadingLayout;
        this.bottomDividerView = bottomDividerView;
    }
}
