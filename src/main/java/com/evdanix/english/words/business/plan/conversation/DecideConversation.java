/*
 * Builds the two-choice option page for the words_chat_decide strings: one teacher question, two
 * numbered options, and a title, subtitle and icon. It runs once, when
 * PlanConversationFactory.getDecide() first reads its lazy holder, and later calls reuse that
 * cached object and the strings resolved then.
 */
package com.evdanix.english.words.business.plan.conversation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import com.evdanix.english.words.R;
import com.evdanix.english.words.business.plan.conversation.message.TeacherMessage;

final class DecideConversation implements Function0<OptionConversation.OptionMetaData> {
    public static final DecideConversation INSTANCE = new DecideConversation();

    @Override
    @NotNull
    public final OptionConversation.OptionMetaData invoke() {
        PlanConversationFactory factory = PlanConversationFactory.INSTANCE;
        String question = PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_decide_q);
        // A single question is wrapped in a one-element read-only list, so the questions list
        // always has size 1 here.
        List<TeacherMessage> questions = CollectionsKt.listOf(new TeacherMessage(question));
        OptionConversation.Option[] options = new OptionConversation.Option[2];
        // Both options share this format resource and differ only in id and text.
        int messageFormat = R.string.words_chat_decide_message_format;
        // Ids are 1 and 2, matching array position plus one.
        options[0] = new OptionConversation.Option(1,
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_decide_o1),
                "", messageFormat);
        options[1] = new OptionConversation.Option(2,
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_decide_o2),
                "", messageFormat);
        List<OptionConversation.Option> optionList = CollectionsKt.<OptionConversation.Option>listOf(options);
        String title = PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_decide_title);
        String subtitle = PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_decide_subtitle);
        OptionConversation.OptionPageStyle optionPageStyle = new OptionConversation.OptionPageStyle(title, subtitle,
                R.drawable.words_plan_decide_icon);
        // The empty ArrayList is created once and shared by every getDecide() caller, because the
        // factory caches this result.
        return new OptionConversation.OptionMetaData(questions, optionList, new java.util.ArrayList<>(), optionPageStyle);
    }

    DecideConversation() {}
}
