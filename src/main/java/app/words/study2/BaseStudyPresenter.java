/*
 * Base study controller that keeps the StudyContext passed to bindEnvironment and answers each
 * submitted question by showing it on the study view. Subclasses read the context through
 * getEnvironment, which fails until bindEnvironment has run, so binding must come before start or
 * handleAnswer.
 */
package app.words.study2;

import app.words.study.StudyContext;

import com.evdanix.english.words.business.study.view_bean.QuestionState;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 基础的流程控制器
 */
public abstract class BaseStudyPresenter implements QuestionController {

    protected StudyContext environment;

    @Override
    public void bindEnvironment(@org.jetbrains.annotations.NotNull StudyContext environment) {
        storeEnvironment(environment);
    }

    /**
     * Passes the state to showWord on the bound view, and throws if no environment is bound yet.
     */
    @Override
    public void handleAnswer(@org.jetbrains.annotations.NotNull QuestionState questionState) {
        // 通知界面：所选答案已由 canAdvance 记入答案集
        getEnvironment().getStudyView().showWord(questionState);


    }

    @org.jetbrains.annotations.NotNull
    protected final StudyContext getEnvironment() {
        return requireEnvironment();
    }

    @org.jetbrains.annotations.NotNull
    protected final StudyContext requireEnvironment() {
        StudyContext studyContext = this.environment;
        // An unbound field makes the Kotlin intrinsic throw UninitializedPropertyAccessException
        // naming mEnvironment; the throw null after it only ends the path for the compiler.
        if (studyContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEnvironment");
            throw null;
        }
        return studyContext;
    }

    protected final void storeEnvironment(@org.jetbrains.annotations.NotNull StudyContext studyContext) {
        this.environment = studyContext;
    }


}
