/*
 * Builds the score-target option page: one teacher question, six options, and the title, subtitle
 * and icon resources also used by ExamTargetConversation. The first option has id -1 and text
 * looked up through StringResources. The other five have ids 1 to 5 and empty text.
 * PlanConversationFactory caches the result on the first getScoreTarget() call.
 */
package com.evdanix.english.words.business.plan.conversation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import app.viewmodel.StringResources;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.plan.conversation.message.TeacherMessage;

final class ScoreTargetConversation implements Function0<OptionConversation.OptionMetaData> {
    public static final ScoreTargetConversation INSTANCE = new ScoreTargetConversation();

    @Override
    @NotNull
    public final OptionConversation.OptionMetaData invoke() {
        PlanConversationFactory factory = PlanConversationFactory.INSTANCE;
        // The question comes from the factory's Application context, while the first option's text
        // below goes through StringResources instead.
        String question = PlanConversationFactory.access$getContext(factory).getString(R.string.words_ae_q);
        List<TeacherMessage> questions = CollectionsKt.listOf(new TeacherMessage(question));
        OptionConversation.Option[] options = new OptionConversation.Option[6];
        String firstContent = StringResources.getString(R.string.words_ae_o2);
        int messageFormat = R.string.words_ae_message_format;
        // Id -1 sets this option apart from the numbered 1 to 5 range that follows.
        options[0] = new OptionConversation.Option(-1, firstContent, "", messageFormat);
        // These five options carry empty display text; their ids run 1 to 5 at array positions 1
        // to 5.
        options[1] = new OptionConversation.Option(1, "", "", messageFormat);
        options[2] = new OptionConversation.Option(2, "", "", messageFormat);
        options[3] = new OptionConversation.Option(3, "", "", messageFormat);
        options[4] = new OptionConversation.Option(4, "", "", messageFormat);
        options[5] = new OptionConversation.Option(5, "", "", messageFormat);
        List<OptionConversation.Option> optionList = CollectionsKt.<OptionConversation.Option>listOf(options);
        // The title and subtitle come from the exam-target resources, so changing those strings
        // changes both pages.
        String title = PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_exam_target_title);
        String subtitle = PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_exam_target_subtitle);
        OptionConversation.OptionPageStyle optionPageStyle = new OptionConversation.OptionPageStyle(title, subtitle,
                R.drawable.words_plan_exam_target_score_icon);
        // The empty ArrayList is shared by every getScoreTarget() caller once the factory caches
        // this object.
        return new OptionConversation.OptionMetaData(questions, optionList, new java.util.ArrayList<>(), optionPageStyle);
    }

    ScoreTargetConversation() {}
}
