/*
 * Builds the option page for the words_chat_exam_target strings: one teacher question, four
 * numbered choices, and a title, subtitle and icon. PlanConversationFactory runs it once, on the
 * first getExamTarget() call, through a lazy holder. Every later call returns that same object,
 * with strings resolved from the Application context at that first moment. ScoreTargetConversation
 * reuses this page's title, subtitle and icon resources.
 */
package com.evdanix.english.words.business.plan.conversation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import com.evdanix.english.words.R;
import com.evdanix.english.words.business.plan.conversation.message.TeacherMessage;

final class ExamTargetConversation implements Function0<OptionConversation.OptionMetaData> {
    public static final ExamTargetConversation INSTANCE = new ExamTargetConversation();

    @Override
    @NotNull
    public final OptionConversation.OptionMetaData invoke() {
        PlanConversationFactory factory = PlanConversationFactory.INSTANCE;
        String question = PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_exam_target_q);
        // Only one question is used, so the list holds exactly one TeacherMessage.
        List<TeacherMessage> questions = CollectionsKt.listOf(new TeacherMessage(question));
        OptionConversation.Option[] options = new OptionConversation.Option[4];
        // All four options share this format resource; the text is the only per-option resource.
        int messageFormat = R.string.words_chat_exam_target_message_format;
        // Ids run 1 to 4 in array order; for example, options[3] has id 4 and the text
        // words_chat_exam_target_o4.
        options[0] = new OptionConversation.Option(1,
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_exam_target_o1),
                "", messageFormat);
        options[1] = new OptionConversation.Option(2,
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_exam_target_o2),
                "", messageFormat);
        options[2] = new OptionConversation.Option(3,
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_exam_target_o3),
                "", messageFormat);
        options[3] = new OptionConversation.Option(4,
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_exam_target_o4),
                "", messageFormat);
        List<OptionConversation.Option> optionList = CollectionsKt.<OptionConversation.Option>listOf(options);
        String title = PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_exam_target_title);
        String subtitle = PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_exam_target_subtitle);
        OptionConversation.OptionPageStyle optionPageStyle = new OptionConversation.OptionPageStyle(title, subtitle,
                R.drawable.words_plan_exam_target_score_icon);
        // The fresh ArrayList becomes shared state once cached: every getExamTarget() caller
        // receives the same instance.
        return new OptionConversation.OptionMetaData(questions, optionList, new java.util.ArrayList<>(), optionPageStyle);
    }

    ExamTargetConversation() {}
}
