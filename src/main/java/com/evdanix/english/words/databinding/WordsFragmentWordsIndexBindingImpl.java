/*
 * Binds the word-study home screen to a WordsIndexViewModel. Setters and LiveData change handlers
 * set bits in mDirtyFlags, and requestRebind schedules a pass. executeBindings then reads the
 * flags under a lock, recomputes only the values whose bits are set and writes them to the views.
 * It observes four LiveData values of the view model (progress, book, words index, count) and an
 * included word-card binding, whose invalidation, pending state, lifecycle owner and binding pass
 * are all driven from here. Six click listeners, each built with a fixed position, route taps
 * through onItemClick to the IndexActions callback.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook;
import com.evdanix.cet.http.bean.cet.words.WordsBook;
import com.evdanix.cet.http.bean.cet.words.WordsIndex;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.R;
import com.evdanix.english.words.bean.WordsIndexWrapper;
import com.evdanix.english.words.business.index.WordsIndexFragment;
import com.evdanix.english.words.business.index.WordsIndexViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

import app.words2.BindingVariables;
import ui.binding.NestedScrollBindings;
import ui.binding.ViewBindingAdapters;
import app.listener.PositionClickListener;
import app.resource.RequestStatePoster;

/**
 * Implements OnPositionClick so that the single onItemClick method serves all six click listeners
 * created in the constructor.
 */
public class WordsFragmentWordsIndexBindingImpl extends WordsFragmentWordsIndexBinding implements PositionClickListener.OnPositionClick {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the 34 binding slots. The word-card layout included in the
        // container at slot 4 is bound into slot 23, which becomes the wordCard field.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(4, 
            new String[] {"words_layout_index_word_card"},
            new int[] {23},
            new int[] { R.layout.words_layout_index_word_card});
        // Views that have ids but no binding expressions take slots 24 to 33; mapBindings fills
        // the other slots from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sdv_words_index_bg, 24);
        sViewsWithIds.put(R.id.sdv_plan_edit_icon, 25);
        sViewsWithIds.put(R.id.ll_today_learned, 26);
        sViewsWithIds.put(R.id.ll_today_remaining, 27);
        sViewsWithIds.put(R.id.ll_list_enter, 28);
        sViewsWithIds.put(R.id.sdv_small_program_cover, 29);
        sViewsWithIds.put(R.id.tv_small_program_title, 30);
        sViewsWithIds.put(R.id.tv_small_program_f_1, 31);
        sViewsWithIds.put(R.id.tv_small_program_f_2, 32);
        sViewsWithIds.put(R.id.v_divider, 33);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * These views receive values or listeners in executeBindings but are held only by this class,
     * named by their slot numbers.
     */
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView16;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final ConstraintLayout mboundView20;
    @NonNull
    private final TextView mboundView22;
    @NonNull
    private final LinearLayout mboundView4;
    /**
     * Each listener is a PositionClickListener created once in the constructor; the position it
     * carries is what onItemClick switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback28;
    @Nullable
    private final View.OnClickListener mCallback24;
    @Nullable
    private final View.OnClickListener mCallback29;
    @Nullable
    private final View.OnClickListener mCallback27;
    @Nullable
    private final View.OnClickListener mCallback25;
    @Nullable
    private final View.OnClickListener mCallback31;
    /**
     * Bit layout: 0x1 progress, 0x2 word card, 0x4 book, 0x8 words index and 0x10 count follow
     * observed fields 0 to 4. 0x20 viewModel, 0x40 adapter, 0x80 callback and 0x100 lifecycle
     * follow the setters. 0x200 requests a full pass, and every mask tested in executeBindings
     * includes 0x200.
     */
    private long mDirtyFlags = -1L;

    public WordsFragmentWordsIndexBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the number of binding slots, indexes 0 to 33, matching the include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private WordsFragmentWordsIndexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed fields. It must match the local field ids handled in
        // onFieldChange and passed to updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (ArchActionBar) bindings[1]
            , (LinearLayout) bindings[5]
            , (CetLoadingLayout) bindings[19]
            , (FrameLayout) bindings[28]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[27]
            , (CetLoadingLayout) bindings[2]
            , (NestedScrollView) bindings[3]
            , (ProgressBar) bindings[12]
            , (SimpleDraweeView) bindings[25]
            , (SimpleDraweeView) bindings[29]
            , (SimpleDraweeView) bindings[24]
            , (LinearLayout) bindings[15]
            , (TextView) bindings[21]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[30]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[17]
            , (View) bindings[33]
            , (WordsLayoutIndexWordCardBinding) bindings[23]
            );
        // Tags are cleared on the views located during mapping, now that each one is held in a
        // field.
        this.actionBar.setTag(null);
        this.planLayout.setTag(null);
        this.indexLoadingLayout.setTag(null);
        this.bookLoadingLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView20 = (ConstraintLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView22 = (TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.scrollView.setTag(null);
        this.totalProgress.setTag(null);
        this.wordListEntry.setTag(null);
        this.smallProgramNameView.setTag(null);
        this.todayLearnedView.setTag(null);
        this.todayPlanView.setTag(null);
        this.todayRestView.setTag(null);
        this.bookNameView.setTag(null);
        this.totalLearnedView.setTag(null);
        this.todayPlanEntry.setTag(null);
        this.alreadyStudyEntry.setTag(null);
        // Links the included card to this binding so that its rebinds run as part of this
        // binding's passes.
        setContainedBinding(this.wordCard);
        setRootTag(root);
        // listeners
        mCallback28 = new PositionClickListener(this, 5);
        mCallback24 = new PositionClickListener(this, 1);
        mCallback29 = new PositionClickListener(this, 6);
        mCallback27 = new PositionClickListener(this, 3);
        mCallback25 = new PositionClickListener(this, 2);
        mCallback31 = new PositionClickListener(this, 4);
        // This call must come after the listeners are built, because the full pass it schedules
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x200 is enough, since that bit alone satisfies every block in
                // executeBindings.
                mDirtyFlags = 0x200L;
        }
        // The included card is invalidated as well, so its views are redone in the same pass.
        wordCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included card counts as pending here, because this binding runs the
        // card's pass through executeBindingsOn.
        if (wordCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each setter stores its value, sets its own dirty bit, tells property observers which
     * variable changed and schedules a pass. For example, setAdapter alone leaves 0x40, which
     * skips the whole 0x33d branch and reaches only the 0x240 block that hands the adapter to the
     * card.
     */
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    /**
     * Stores the lifecycle variable, which executeBindings passes to bindRequestState. It is a
     * separate value from the owner given to setLifecycleOwner.
     */
    public void setLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingVariables.lifecycleOwner);
        super.requestRebind();
    }

    public void setCallback(@Nullable WordsIndexFragment.IndexActions callback) {
        this.mCallback = callback;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingVariables.callback);
        super.requestRebind();
    }

    /**
     * Bit 0x20 is part of most masks, so a new view model recomputes progress, book, repositories,
     * words index, count, color and scroll listener, and is also handed to the card.
     */
    public void setViewModel(@Nullable WordsIndexViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id. An id this layout does not declare changes nothing and
        // returns false.
        boolean variableSet = true;
        if (BindingVariables.adapter == variableId) {
            setAdapter((RecyclerView.Adapter) variable);
        }
        else if (BindingVariables.callback == variableId) {
            setCallback((WordsIndexFragment.IndexActions) variable);
        }
        else if (BindingVariables.lifecycleOwner == variableId) {
            setLifecycle((LifecycleOwner) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((WordsIndexViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 2, 3 and 4 are the ids passed to updateLiveDataRegistration in
        // executeBindings, and 1 is the included card. Each handler reacts only to the
        // whole-object id _all and returns true, so a rebind gets scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgressLiveData((MutableLiveData<Float>) object, fieldId);
            case 1 :
                return onChangeWordCard((WordsLayoutIndexWordCardBinding) object, fieldId);
            case 2 :
                return onChangeViewModelBook((LiveData<SmallProgramWordsBook>) object, fieldId);
            case 3 :
                return onChangeViewModelWordsIndex((LiveData<WordsIndexWrapper>) object, fieldId);
            case 4 :
                return onChangeViewModelCount((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWordCard(WordsLayoutIndexWordCardBinding WordCard, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    // Bit 0x2 is part of no mask in executeBindings, so the pass it triggers only
                    // reaches the unconditional executeBindingsOn call for the card.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWordsIndex(LiveData<WordsIndexWrapper> ViewModelWordsIndex, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(LiveData<Integer> ViewModelCount, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressLiveData(MutableLiveData<Float> ViewModelProgressLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBook(LiveData<SmallProgramWordsBook> ViewModelBook, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Giving the included card the same owner ties its LiveData observations to the same
        // lifecycle.
        wordCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and reset under the lock. A change that lands while views are being
        // updated then sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so every block of this pass sees the same values.
        WordsIndexViewModel viewModel = mViewModel;
        RecyclerView.Adapter adapter = mAdapter;
        WordsIndexFragment.IndexActions callback = mCallback;
        LifecycleOwner lifecycleOwner = mLifecycleOwner;
        // Placeholder values from the else branches are never written to a view: each block that
        // reads a value requires a bit that also selects the branch computing it.
        int actionBarColor;
        String todayRestText;
        String totalWordsText;
        String todayLearnedText;
        String todayPlanText;
        String bookName;
        float progress;
        NestedScrollView.OnScrollChangeListener scrollListener;
        String smallProgramName;
        String studyingCountText;
        RequestStatePoster indexRepository;
        int totalWordNum;
        String totalWrongText;
        int totalLearnedNum;
        String totalWordsWithSlash;
        RequestStatePoster bookRepository;
        String totalLearnedText;

        // 0x33d covers every bit except card, adapter and callback; when only those are dirty,
        // none of the derived values are needed.
        if ((dirtyFlags & 0x33dL) != 0) {
            if ((dirtyFlags & 0x221L) != 0) {
                LiveData<Float> viewModelProgressLiveData = viewModel != null ? viewModel.getProgressLiveData() : null;
                // Registering again on each pass makes field 0 follow a swapped view model, and a
                // null LiveData unregisters it. A null value unboxes to 0f.
                updateLiveDataRegistration(0, viewModelProgressLiveData);
                progress = ViewDataBinding.safeUnbox(viewModelProgressLiveData != null ? viewModelProgressLiveData.getValue() : null);
            } else {
                progress = 0f;
            }
            if ((dirtyFlags & 0x224L) != 0) {
                LiveData<SmallProgramWordsBook> viewModelBook = viewModel != null ? viewModel.getBook() : null;
                updateLiveDataRegistration(2, viewModelBook);
                SmallProgramWordsBook book = viewModelBook != null ? viewModelBook.getValue() : null;
                int baseNumber;
                int studyNumber;
                if (book != null) {
                    baseNumber = book.getBaseNumber();
                    smallProgramName = book.getName();
                    studyNumber = book.getStudyNumber();
                } else {
                    smallProgramName = null;
                    studyNumber = 0;
                    baseNumber = 0;
                }
                // The two counts are added before the string is joined because evaluation runs
                // left to right. A base of 100 and a study number of 20 give 120 followed by the
                // fixed suffix, and a missing book gives 0.
                studyingCountText = baseNumber + studyNumber + "\u4eba\u5728\u80cc";
            } else {
                studyingCountText = null;
                smallProgramName = null;
            }
            // The repositories are read again even when only the lifecycle changed, since
            // bindRequestState needs both. A null view model passes nulls.
            if ((dirtyFlags & 0x320L) != 0 && viewModel != null) {
                indexRepository = viewModel.getIndexRepository();
                bookRepository = viewModel.getBookRepository();
            } else {
                indexRepository = null;
                bookRepository = null;
            }
            if ((dirtyFlags & 0x228L) != 0) {
                LiveData<WordsIndexWrapper> viewModelWordsIndex = viewModel != null ? viewModel.getWordsIndex() : null;
                updateLiveDataRegistration(3, viewModelWordsIndex);
                WordsIndexWrapper wordsIndexWrapper = viewModelWordsIndex != null ? viewModelWordsIndex.getValue() : null;
                WordsIndex source = wordsIndexWrapper != null ? wordsIndexWrapper.getSource() : null;
                int todayRestNum;
                WordsBook wordsBook;
                int todayLearnedNum;
                int todayPlan;
                int totalWrongNum;
                if (source != null) {
                    todayRestNum = source.getTodayRestNum();
                    wordsBook = source.getBook();
                    todayLearnedNum = source.getTodayLearnedNum();
                    todayPlan = source.getTodayPlan();
                    totalWordNum = source.getTotalWordNum();
                    totalWrongNum = source.getTotalWrongNum();
                    totalLearnedNum = source.getTotalLearnedNum();
                } else {
                    wordsBook = null;
                    totalWordNum = 0;
                    totalWrongNum = 0;
                    totalLearnedNum = 0;
                    todayLearnedNum = 0;
                    todayPlan = 0;
                    todayRestNum = 0;
                }
                // With no source, every count shows as "0" and the slash text as "/0"; a book of
                // 3500 words gives "3500" and "/3500".
                todayRestText = "" + todayRestNum;
                todayLearnedText = "" + todayLearnedNum;
                todayPlanText = "" + todayPlan;
                totalWordsWithSlash = "/" + totalWordNum;
                totalWordsText = "" + totalWordNum;
                totalWrongText = "" + totalWrongNum;
                totalLearnedText = "" + totalLearnedNum;
                bookName = wordsBook != null ? wordsBook.getBookName() : null;
            } else {
                totalWrongText = null;
                totalLearnedText = null;
                todayRestText = null;
                totalWordsText = null;
                todayLearnedText = null;
                todayPlanText = null;
                totalWordsWithSlash = null;
                bookName = null;
                totalLearnedNum = 0;
                totalWordNum = 0;
            }
            if ((dirtyFlags & 0x230L) != 0) {
                LiveData<Integer> viewModelCount;
                int scrollThreshold;
                if (viewModel != null) {
                    viewModelCount = viewModel.getCount();
                    scrollThreshold = viewModel.getScrollThreshold();
                } else {
                    viewModelCount = null;
                    scrollThreshold = 0;
                }
                updateLiveDataRegistration(4, viewModelCount);
                // A missing count unboxes to 0, so against a threshold of 0 the comparison is
                // false. A count of 5 against a threshold of 3 is true and selects the white
                // color; otherwise the main color is used.
                boolean pastThreshold = ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : null) > scrollThreshold;
                if ((dirtyFlags & 0x230L) != 0) {
                    // remember which color branch was taken
                    dirtyFlags |= pastThreshold ? 0x800L : 0x400L;
                }
                actionBarColor = getColorFromResource(actionBar, pastThreshold ? R.color.words_white : R.color.words_main);
            } else {
                actionBarColor = 0;
            }
            // The scroll listener depends only on the view model and on full passes.
            scrollListener = (dirtyFlags & 0x220L) != 0 && viewModel != null ? viewModel.getScrollListener() : null;
        } else {
            indexRepository = null;
            bookRepository = null;
            totalWordsWithSlash = null;
            totalWordsText = null;
            totalLearnedText = null;
            totalWrongText = null;
            todayLearnedText = null;
            todayPlanText = null;
            todayRestText = null;
            bookName = null;
            studyingCountText = null;
            smallProgramName = null;
            scrollListener = null;
            actionBarColor = 0;
            progress = 0f;
            totalWordNum = 0;
            totalLearnedNum = 0;
        }
        if ((dirtyFlags & 0x230L) != 0) {
            // The resolved color is wrapped into a drawable to become the bar's background.
            ViewBindingAdapter.setBackground(this.actionBar, Converters.convertColorToDrawable(actionBarColor));
        }
        // setElevation exists from API 21 on, so older builds keep the default elevation. The
        // progress value serves as the elevation.
        if ((dirtyFlags & 0x221L) != 0 && getBuildSdkInt() >= 21) {
            this.actionBar.setElevation(progress);
            this.actionBar.setElevation(progress);
        }
        // Listener objects never change after construction, so they are attached only on a full
        // pass. The slot 20 layout gets a plain listener, and the other five go through
        // setOnClickX.
        if ((dirtyFlags & 0x200L) != 0) {
            ViewBindingAdapters.setOnClickX(this.planLayout, mCallback24);
            this.mboundView20.setOnClickListener(mCallback29);
            ViewBindingAdapters.setOnClickX(this.wordListEntry, mCallback31);
            ViewBindingAdapters.setOnClickX(this.bookNameView, mCallback25);
            ViewBindingAdapters.setOnClickX(this.todayPlanEntry, mCallback27);
            ViewBindingAdapters.setOnClickX(this.alreadyStudyEntry, mCallback28);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // Both loading layouts follow their repository's request state together with the
            // lifecycle variable. They are rebound when the view model, the lifecycle or
            // everything changes.
            ViewBindingAdapters.bindRequestState(this.indexLoadingLayout, lifecycleOwner, indexRepository);
            ViewBindingAdapters.bindRequestState(this.bookLoadingLayout, lifecycleOwner, bookRepository);
        }
        if ((dirtyFlags & 0x228L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, totalWordsWithSlash);
            TextViewBindingAdapter.setText(this.mboundView14, totalWordsText);
            TextViewBindingAdapter.setText(this.mboundView16, totalLearnedText);
            TextViewBindingAdapter.setText(this.mboundView18, totalWrongText);
            // The maximum is set before the progress because ProgressBar clamps progress to the
            // current maximum. With the default maximum of 100, setting 500 learned words first
            // would show as 100.
            this.totalProgress.setMax(totalWordNum);
            this.totalProgress.setProgress(totalLearnedNum);
            TextViewBindingAdapter.setText(this.todayLearnedView, todayLearnedText);
            TextViewBindingAdapter.setText(this.todayPlanView, todayPlanText);
            TextViewBindingAdapter.setText(this.todayRestView, todayRestText);
            TextViewBindingAdapter.setText(this.bookNameView, bookName);
            // The total learned text feeds two views, mboundView16 and totalLearnedView.
            TextViewBindingAdapter.setText(this.totalLearnedView, totalLearnedText);
        }
        if ((dirtyFlags & 0x224L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView22, studyingCountText);
            TextViewBindingAdapter.setText(this.smallProgramNameView, smallProgramName);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            NestedScrollBindings.bindOnScrollChangeListener(this.scrollView, scrollListener);
            // The card gets the view model under the same mask as the scroll listener, so it
            // follows every view model swap.
            this.wordCard.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.wordCard.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.wordCard.setClickHandler(callback);
        }
        // Runs the card's own pending bindings at the end of every pass, including passes where
        // none of its variables changed.
        executeBindingsOn(wordCard);
    }

    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        // The positions match the numbers given to PositionClickListener in the constructor: 3-5 are
        // the all / learned / wrong totals of the book, 6 the mini-program card. Nothing happens
        // when no callback is set or when the position is unknown.
        switch (position) {
            case 1: {
                // mCallback is read when the tap happens, so a callback set after the views were
                // bound still receives it.
                WordsIndexFragment.IndexActions callback = mCallback;
                if (callback != null) {
                    callback.openCustomPlan();
                }
                break;
            }
            case 2: {
                WordsIndexFragment.IndexActions callback = mCallback;
                if (callback != null) {
                    callback.openStudyPlan();
                }
                break;
            }
            case 3: {
                WordsIndexFragment.IndexActions callback = mCallback;
                if (callback != null) {
                    callback.openWordList();
                }
                break;
            }
            case 4: {
                WordsIndexFragment.IndexActions callback = mCallback;
                if (callback != null) {
                    callback.openAlreadyStudyList();
                }
                break;
            }
            case 5: {
                WordsIndexFragment.IndexActions callback = mCallback;
                if (callback != null) {
                    callback.openWrongWords();
                }
                break;
            }
            case 6: {
                WordsIndexFragment.IndexActions callback = mCallback;
                if (callback != null) {
                    callback.openWechatProgram();
                }
                break;
            }
            default:
                break;
        }
    }
}
