/*
 * Builds the option page for the words_chat_day_num strings: two teacher questions, four numbered
 * choices, and a title, subtitle and icon. PlanConversationFactory runs it once through a lazy
 * holder on the first getDayNum() call and caches the result. Every string is read through the
 * factory's cached Application context, so the text is fixed from the resources as they stand at
 * that first call and is not rebuilt afterwards.
 */
package com.evdanix.english.words.business.plan.conversation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import com.evdanix.english.words.R;
import com.evdanix.english.words.business.plan.conversation.message.TeacherMessage;

final class DayNumConversation implements Function0<OptionConversation.OptionMetaData> {
    public static final DayNumConversation INSTANCE = new DayNumConversation();

    @Override
    @NotNull
    public final OptionConversation.OptionMetaData invoke() {
        // The two questions keep their array order in the list built below, so index 0 comes
        // before index 1.
        TeacherMessage[] messages = new TeacherMessage[2];
        PlanConversationFactory factory = PlanConversationFactory.INSTANCE;
        messages[0] = new TeacherMessage(
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_day_num_q));
        messages[1] = new TeacherMessage(
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_day_num_q2));
        // listOf over an array gives a read-only, fixed-size list in the same order as the array.
        List<TeacherMessage> questions = CollectionsKt.<TeacherMessage>listOf(messages);
        OptionConversation.Option[] options = new OptionConversation.Option[4];
        // All four options share one message format resource; only the id and the display text
        // differ between them.
        int messageFormat = R.string.words_chat_day_num_message_format;
        // Ids run from 1 to 4, one more than the array position; for example, options[2] carries
        // id 3.
        options[0] = new OptionConversation.Option(1,
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_day_num_o1),
                "", messageFormat);
        options[1] = new OptionConversation.Option(2,
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_day_num_o2),
                "", messageFormat);
        options[2] = new OptionConversation.Option(3,
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_day_num_o3),
                "", messageFormat);
        options[3] = new OptionConversation.Option(4,
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_day_num_o4),
                "", messageFormat);
        List<OptionConversation.Option> optionList = CollectionsKt.<OptionConversation.Option>listOf(options);
        String title = PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_day_num_title);
        String subtitle = PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_day_num_subtitle);
        OptionConversation.OptionPageStyle optionPageStyle = new OptionConversation.OptionPageStyle(title, subtitle,
                R.drawable.words_plan_exam_day_num_per_week_icon);
        // The third argument is a new empty ArrayList. Because the factory caches this result,
        // every getDayNum() caller receives this same list instance.
        return new OptionConversation.OptionMetaData(questions, optionList, new java.util.ArrayList<>(), optionPageStyle);
    }

    DayNumConversation() {}
}
