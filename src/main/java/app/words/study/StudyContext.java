package app.words.study;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import studycore.StudyHelper;

import com.evdanix.english.words.bean.FullCurrentPlan;
import com.evdanix.english.words.business.study.view.WordsStudyFragment;

import app.resource.RequestStatePoster;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import scope.ScopeHolder;

/**
 * 学习流程所需的上下文
 */
public interface StudyContext {

    @Nullable
    Context getContext();

    @NotNull
    FullCurrentPlan currentPlan();

    @NotNull
    RequestStatePoster requestStatePoster();

    /**
     * A second request-state channel so two requests can report loading and errors independently.
     */
    @NotNull
    RequestStatePoster secondRequestStatePoster();

    @NotNull
    StudyHelper studyHelper();

    @NotNull
    StudyState studyState();

    @NotNull
    WordsStudyView studyView();

    /**
     * Both may be null when no view is attached; check before use.
     */
    @Nullable
    WordsStudyFragment.ViewActions viewActions();

    @Nullable
    LifecycleOwner lifecycleOwner();

    @NotNull
    ScopeHolder scopeHolder();
}
