/*
 * View contract for the listening screen: it toggles empty, loading and error states and shows
 * sentences, and both the sentence list and the returned container may be null.
 */
package app.listening3;

import android.widget.FrameLayout;

import com.evdanix.cet.entity.listening.ListeningSencenceInfo;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public interface ListeningView {

    void showEmpty();
    void hideEmpty();
    void showSentences(@Nullable ArrayList<ListeningSencenceInfo> sentenceList);
    void showLoading();
    void hideLoading();
    @Nullable
    FrameLayout getContainer();
    void showError();



}
