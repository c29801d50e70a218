/*
 * Binds the words report screen: the learned and review counts, the total, the user's name and
 * avatar, and two loading layouts. Four dirty bits track what changed (0x1 for the report
 * LiveData, 0x2 for the view model, 0x4 for the lifecycle owner, 0x8 for the initial full bind).
 * The setters and the LiveData change callback set these bits and request a rebind.
 * executeBindings takes a snapshot of the bits under the lock, clears them, reads only the
 * view-model data that the set bits need, and then pushes the results into the views.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.english.words.R;
import com.evdanix.english.words.business.report.WordsReportFragmentViewModel;

import app.resource.RequestStatePoster;

import ui.binding.BindingImageUtils;
import ui.binding.DinTypefaceBindings;
import ui.binding.ViewBindingAdapters;

import app.words2.BindingVariables;

public class WordsFragmentWordsReportBindingImpl extends WordsFragmentWordsReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 25 hold views that are only referenced by id. Slots 1 to 8 are taken by the
        // views that receive bound values, which have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.report_title_bar, 9);
        sViewsWithIds.put(R.id.guarantee_save_state_name, 10);
        sViewsWithIds.put(R.id.top_content_layout, 11);
        sViewsWithIds.put(R.id.icon1_sdv, 12);
        sViewsWithIds.put(R.id.wrong_words_parent_header, 13);
        sViewsWithIds.put(R.id.wrong_words_parent_layout, 14);
        sViewsWithIds.put(R.id.wrong_words_title_tv, 15);
        sViewsWithIds.put(R.id.wrong_words_rcv, 16);
        sViewsWithIds.put(R.id.h_center_guide, 17);
        sViewsWithIds.put(R.id.back_to_home_btn, 18);
        sViewsWithIds.put(R.id.go_do_work_btn, 19);
        sViewsWithIds.put(R.id.small_program_ad_sdv, 20);
        sViewsWithIds.put(R.id.recommend_layout, 21);
        sViewsWithIds.put(R.id.recommend_sdv, 22);
        sViewsWithIds.put(R.id.recommend_title_tv, 23);
        sViewsWithIds.put(R.id.recommend_text_tv, 24);
        sViewsWithIds.put(R.id.goods_recommend_buy_num_tv, 25);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public WordsFragmentWordsReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-six slots: the root in slot 0, eight bound views in slots 1 to 8, and the
        // seventeen id-mapped views in slots 9 to 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private WordsFragmentWordsReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, id 0, which is used for the
        // report LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.view.View) bindings[17]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[12]
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (com.evdanix.arch.widget.ArchActionBar) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (com.evdanix.english.words.business.guide.wx.AutoSizeSDV) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[8]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[15]
            );
        // The bound views' tags are cleared once mapBindings has located them, before the first
        // bind.
        this.guaranteeSaveStateTv.setTag(null);
        this.wrongWordsLoadingLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newLearnedNumTv.setTag(null);
        this.reviewNumTv.setTag(null);
        this.totalLearnedNumTv.setTag(null);
        this.userAvatarSdv.setTag(null);
        this.usernameTv.setTag(null);
        this.recommendLoadingLayout.setTag(null);
        setRootTag(root);
        // The constructor ends by invalidating, which queues a full first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 0x8 alone reaches every branch of executeBindings. 0x8 & 0xe is 0x8
                // and 0x8 & 0xb is 0x8, so the typeface, the request-state and the text blocks all
                // run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel and lifecycleOwner ids are accepted; any other id returns false and
        // changes nothing.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((WordsReportFragmentViewModel) variable);
        }
        else if (BindingVariables.lifecycleOwner == variableId) {
            setBindingLifecycleOwner((LifecycleOwner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 falls inside both masks 0xe and 0xb. A new view model therefore re-binds the loading
     * layouts and re-registers and re-reads its report LiveData.
     */
    public void setViewModel(@Nullable WordsReportFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is inside 0xe but not 0xb (0x4 & 0xb is 0). A new owner therefore re-binds only the
     * two loading layouts and leaves the texts untouched.
     */
    public void setBindingLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the report LiveData registered in executeBindings; a change on any
        // other local id reports nothing changed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveData((androidx.lifecycle.MutableLiveData<com.evdanix.cet.http.bean.WordsReport>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(androidx.lifecycle.MutableLiveData<com.evdanix.cet.http.bean.WordsReport> ViewModelLiveData, int fieldId) {
        // The LiveData value change (notified as _all) marks bit 0x1; other field ids are ignored
        // and return false.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared together under the lock. A change that arrives during
        // the binding pass then sets fresh bits and triggers another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LifecycleOwner lifecycleOwner = mLifecycleOwner;
        java.lang.String viewModelUserUsername = null;
        java.lang.String viewModelUserPicUrl = null;
        java.lang.String viewModelReportGetNewLearnedNumStringValueOfViewModelReportGetNewLearnedNum = null;
        RequestStatePoster viewModelWrongListMutex = null;
        com.evdanix.cet.http.bean.User viewModelReportGetUser = null;
        RequestStatePoster viewModelReportMutex = null;
        int viewModelReportGetNewLearnedNum = 0;
        int viewModelReportGetReviewNum = 0;
        java.lang.String viewModelReportGetNewLearnedNumViewModelReportGetReviewNumStringValueOfViewModelReportGetNewLearnedNumViewModelReportGetReviewNum = null;
        com.evdanix.cet.http.bean.WordsReport viewModelLiveDataValue = null;
        com.evdanix.english.words.business.report.WordsReportFragmentViewModel viewModel = mViewModel;
        java.lang.String viewModelReportGetReviewNumStringValueOfViewModelReportGetReviewNum = null;
        androidx.lifecycle.MutableLiveData<com.evdanix.cet.http.bean.WordsReport> viewModelLiveData = null;

        // 0xf covers all four bits; when none of them is set, no view-model data is read.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xeL) != 0) {

                // The posters are read only for bits 0x2, 0x4 or 0x8, because those are the cases
                // that re-run bindRequestState.
                if (viewModel != null) {
                    // read viewModel.wrongListMutex
                    viewModelWrongListMutex = viewModel.getWrongListMutex();
                    // read viewModel.reportMutex
                    viewModelReportMutex = viewModel.getReportMutex();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.liveData
                    viewModelLiveData = viewModel.getReportLiveData();
                }


                // Registration happens on every pass where a 0xb bit is set. A newly set view
                // model's LiveData therefore takes over local field 0, and later value changes
                // come back through onFieldChange as bit 0x1.
                updateLiveDataRegistration(0, viewModelLiveData);


                if (viewModelLiveData != null) {
                    // read viewModel.liveData.getValue()
                    viewModelLiveDataValue = viewModelLiveData.getValue();
                }


                // When the report or the view model is null, both counts stay 0, so the three
                // count texts become "0" and the name and avatar URL stay null.
                if (viewModelLiveDataValue != null) {
                    // read viewModel.liveData.getValue().user
                    viewModelReportGetUser = viewModelLiveDataValue.getUser();
                    // read viewModel.liveData.getValue().newLearnedNum
                    viewModelReportGetNewLearnedNum = viewModelLiveDataValue.getNewLearnedNum();
                    // read viewModel.liveData.getValue().reviewNum
                    viewModelReportGetReviewNum = viewModelLiveDataValue.getReviewNum();
                }


                // The total is the sum of the two counts. For example, 12 new plus 5 review gives
                // the texts "12", "5" and "17".
                if (viewModelReportGetUser != null) {
                    // read viewModel.liveData.getValue().user.username
                    viewModelUserUsername = viewModelReportGetUser.getUsername();
                    // read viewModel.liveData.getValue().user.picUrl
                    viewModelUserPicUrl = viewModelReportGetUser.getPicUrl();
                }
                // read String.valueOf(viewModel.liveData.getValue().newLearnedNum)
                viewModelReportGetNewLearnedNumStringValueOfViewModelReportGetNewLearnedNum = String.valueOf(viewModelReportGetNewLearnedNum);
                // read String.valueOf(viewModel.liveData.getValue().reviewNum)
                viewModelReportGetReviewNumStringValueOfViewModelReportGetReviewNum = String.valueOf(viewModelReportGetReviewNum);
                // read String.valueOf(viewModel.liveData.getValue().newLearnedNum + viewModel.liveData.getValue().reviewNum)
                viewModelReportGetNewLearnedNumViewModelReportGetReviewNumStringValueOfViewModelReportGetNewLearnedNumViewModelReportGetReviewNum = String.valueOf(viewModelReportGetNewLearnedNum + viewModelReportGetReviewNum);
            }
        }
        // The typeface is applied only on a full bind (bit 0x8), since it does not depend on any
        // variable.
        if ((dirtyFlags & 0x8L) != 0) {

            DinTypefaceBindings.enableDinCondTypeface(this.guaranteeSaveStateTv, true);
            DinTypefaceBindings.enableDinCondTypeface(this.newLearnedNumTv, true);
            DinTypefaceBindings.enableDinCondTypeface(this.reviewNumTv, true);
            DinTypefaceBindings.enableDinCondTypeface(this.totalLearnedNumTv, true);
        }
        // Each loading layout is bound with the current lifecycle owner and one of the view
        // model's two posters.
        if ((dirtyFlags & 0xeL) != 0) {

            ViewBindingAdapters.bindRequestState(this.wrongWordsLoadingLayout, lifecycleOwner, viewModelReportMutex);
            ViewBindingAdapters.bindRequestState(this.recommendLoadingLayout, lifecycleOwner, viewModelWrongListMutex);
        }
        // The texts and avatar are pushed on every 0xb pass, including a bare LiveData change
        // (0x1), using the values computed above.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newLearnedNumTv, viewModelReportGetNewLearnedNumStringValueOfViewModelReportGetNewLearnedNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewNumTv, viewModelReportGetReviewNumStringValueOfViewModelReportGetReviewNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalLearnedNumTv, viewModelReportGetNewLearnedNumViewModelReportGetReviewNumStringValueOfViewModelReportGetNewLearnedNumViewModelReportGetReviewNum);
            BindingImageUtils.bindActualImageUri(this.userAvatarSdv, viewModelUserPicUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameTv, viewModelUserUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.liveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): lifecycleOwner
        flag 3 (0x8L): null
    flag mapping end*/
}
