/*
 * A process-wide singleton that hands out option-page metadata and builds conversations from it. A
 * lazy holder fetches the Application once, and the builder classes read their strings through it.
 * Six more lazy holders each run one builder the first time their getter is called, then return
 * that same object on every later call. createOptionConversation, by contrast, makes a new
 * conversation on each call from whatever metadata it is given.
 */
package com.evdanix.english.words.business.plan.conversation;

import android.app.Application;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PlanConversationFactory {
    @NotNull
    public static final PlanConversationFactory INSTANCE = new PlanConversationFactory();
    @NotNull
    private static final Lazy<Application> contextLazy = LazyKt.lazy(ApplicationGetter.INSTANCE);
    @NotNull
    private static final Lazy<OptionConversation.OptionMetaData> examDateLazy = LazyKt.lazy(ExamDateConversation.INSTANCE);
    @NotNull
    private static final Lazy<OptionConversation.OptionMetaData> examTargetLazy = LazyKt.lazy(ExamTargetConversation.INSTANCE);
    @NotNull
    private static final Lazy<OptionConversation.OptionMetaData> scoreTargetLazy = LazyKt.lazy(ScoreTargetConversation.INSTANCE);
    @NotNull
    private static final Lazy<OptionConversation.OptionMetaData> dayNumLazy = LazyKt.lazy(DayNumConversation.INSTANCE);
    @NotNull
    private static final Lazy<OptionConversation.OptionMetaData> minNumLazy = LazyKt.lazy(MinNumConversation.INSTANCE);
    @NotNull
    private static final Lazy<OptionConversation.OptionMetaData> decideLazy = LazyKt.lazy(DecideConversation.INSTANCE);

    private PlanConversationFactory() {}

    /**
     * A static bridge that lets the builder classes in this package reach the private
     * getContext().
     */
    public static final Context access$getContext(PlanConversationFactory factory) {
        return factory.getContext();
    }

    private final Context getContext() {
        return contextLazy.getValue();
    }

    // Bit 3 of the mask set means "enabled" was not passed and defaults to true
    public static Conversation createOptionConversation$default(PlanConversationFactory factory, String optionKey,
            OptionConversation.OptionMetaData optionActionMataData, TaskExecutor handler, boolean enabled, int mask,
            Object marker) {
        // For example, mask 8 with enabled false still passes true, while mask 0 passes the given
        // enabled value unchanged.
        return factory.createOptionConversation(optionKey, optionActionMataData, handler,
                (mask & 8) != 0 ? true : enabled);
    }

    @NotNull
    public final OptionConversation.OptionMetaData getScoreTarget() {
        return scoreTargetLazy.getValue();
    }

    @NotNull
    public final OptionConversation.OptionMetaData getDayNum() {
        return dayNumLazy.getValue();
    }

    @NotNull
    public final OptionConversation.OptionMetaData getDecide() {
        return decideLazy.getValue();
    }

    @NotNull
    public final OptionConversation.OptionMetaData getExamDate() {
        return examDateLazy.getValue();
    }

    @NotNull
    public final OptionConversation.OptionMetaData getExamTarget() {
        return examTargetLazy.getValue();
    }

    @NotNull
    public final OptionConversation.OptionMetaData getMinNum() {
        return minNumLazy.getValue();
    }

    @NotNull
    public final Conversation createOptionConversation(@NotNull String optionKey,
            @NotNull OptionConversation.OptionMetaData optionActionMataData,
            @NotNull TaskExecutor handler, boolean enabled) {
        return new OptionConversation(optionKey, optionActionMataData, handler, enabled);
    }
}
