/*
 * Shows one WordsBook in a list item: a cover image from the book's cover URL, the book name, its
 * word count, and a study count that adds baseNum to studyNum. setBook, also reached by
 * setVariable with BindingVariables.item, stores the book and sets bit 0x1, and invalidateAll sets
 * bit 0x2. executeBindings reads the book once, turns the numbers into strings and writes all four
 * views when either bit is present.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.english.words.R;

import ui.binding.BindingImageUtils;

import app.words2.BindingVariables;

public class WordsItemSwitchBookBindingImpl extends WordsItemSwitchBookBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the view with id tv_words_num_str (slot 5) is found by id. Slots 0 to 4 are located
        // by binding tags.
        sViewsWithIds.put(R.id.tv_words_num_str, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView wordNumText;

    public WordsItemSwitchBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, four text views and the cover image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WordsItemSwitchBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the cover image, 4 the study count, 2 the book name and 5 the id-found text
        // view. Slot 3 is kept in this class as wordNumText.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wordNumText = (android.widget.TextView) bindings[3];
        this.wordNumText.setTag(null);
        this.coverImage.setTag(null);
        this.studyCountText.setTag(null);
        this.bookNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh bit. It lies inside the 0x3 mask tested by executeBindings, so the
                // first pass writes all views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The book is registered under BindingVariables.item. Any other id returns false. A
        // non-WordsBook value throws ClassCastException at the cast.
        if (BindingVariables.item == variableId) {
            setBook((com.evdanix.cet.http.bean.cet.words.WordsBook) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBook(@Nullable com.evdanix.cet.http.bean.cet.words.WordsBook Book) {
        this.book = Book;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // book
        com.evdanix.cet.http.bean.cet.words.WordsBook book = this.book;
        // book.baseNum
        int bookBaseNum = 0;
        // book.getCoverUrl()
        java.lang.String bookGetCoverUrl = null;
        // book.bookName
        java.lang.String bookBookName = null;
        // book.getStudyNum()
        int bookGetStudyNum = 0;
        // ('') + (book.getWordNum())
        java.lang.String strBookGetWordNum = null;
        // ('') + (book.baseNum+book.getStudyNum())
        java.lang.String strBookBaseNumBookGetStudyNum = null;
        // book.getWordNum()
        int bookGetWordNum = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null book all numbers stay 0 and the name and cover URL stay null. The
                // counts then show "0", the name is cleared and the image gets a null URL.
                if (book != null) {
                    // read book.baseNum
                    bookBaseNum = book.getBaseNum();
                    // read book.getCoverUrl()
                    bookGetCoverUrl = book.getCoverUrl();
                    // read book.bookName
                    bookBookName = book.getBookName();
                    // read book.getStudyNum()
                    bookGetStudyNum = book.getStudyNum();
                    // read book.getWordNum()
                    bookGetWordNum = book.getWordNum();
                }


                // read ('') + (book.getWordNum())
                strBookGetWordNum = ("") + (bookGetWordNum);


                // read ('') + (book.baseNum+book.getStudyNum())
                strBookBaseNumBookGetStudyNum = ("") + (bookBaseNum+bookGetStudyNum);
        }
        // Concatenating with an empty string never yields null. For example, baseNum 120 and
        // studyNum 5 give "125" in the study count, and wordNum 3000 gives "3000".
        if ((dirtyFlags & 0x3L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wordNumText, strBookGetWordNum);
                // The cover URL is passed as it stands, and is null when there is no book.
                BindingImageUtils.bindActualImageUri(this.coverImage, bookGetCoverUrl);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.studyCountText, strBookBaseNumBookGetStudyNum);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookNameText, bookBookName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): book
        flag 1 (0x2L): null
    flag mapping end*/
}
