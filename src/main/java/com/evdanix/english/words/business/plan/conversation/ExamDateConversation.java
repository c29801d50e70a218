/*
 * Builds the exam-date option page. It reads a list of dates from OnlineConfigManager and turns
 * the first four into choices that show each date's month. The first two choices use a this-year
 * text format and the last two a next-year format. PlanConversationFactory computes this once on
 * the first getExamDate() call. That means the dates and month numbers come from the config as it
 * stands then, and later config changes do not reach the cached page.
 */
package com.evdanix.english.words.business.plan.conversation;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.config.OnlineConfigManager;
import cet.date.ExamDateExtensions;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import com.evdanix.english.words.R;
import com.evdanix.english.words.business.plan.conversation.message.TeacherMessage;

final class ExamDateConversation implements Function0<OptionConversation.OptionMetaData> {
    public static final ExamDateConversation INSTANCE = new ExamDateConversation();

    @Override
    @NotNull
    public final OptionConversation.OptionMetaData invoke() {
        // The config is read only during this lazy build, so the dates are captured once per
        // process.
        OnlineConfigManager configManager = OnlineConfigManager.getInstance();
        // At least four dates must be present, because indexes 0 to 3 are read below. With fewer,
        // List.get throws IndexOutOfBoundsException and the lazy value is not stored, so the next
        // getExamDate() call tries again.
        List<Date> dateList = ExamDateExtensions.getExamDates(configManager);
        TeacherMessage[] messages = new TeacherMessage[2];
        PlanConversationFactory factory = PlanConversationFactory.INSTANCE;
        // The first question is a format string whose argument is the words_sku_ch resource text,
        // resolved through the same context.
        messages[0] = new TeacherMessage(PlanConversationFactory.access$getContext(factory)
                .getString(R.string.words_chat_exam_date_q1,
                        PlanConversationFactory.access$getContext(factory).getString(R.string.words_sku_ch)));
        messages[1] = new TeacherMessage(
                PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_exam_date_q2));
        List<TeacherMessage> questions = CollectionsKt.<TeacherMessage>listOf(messages);
        OptionConversation.Option[] options = new OptionConversation.Option[4];
        // This local refers to the same cached Application that the other lines reach through the
        // factory accessor, so both forms resolve strings identically.
        Context context = PlanConversationFactory.access$getContext(factory);
        // Indexes 0 and 1 are paired with the this-year format and indexes 2 and 3 with the
        // next-year format, so the configured list must be ordered with the two nearer dates
        // first.
        int thisYearFormat = R.string.words_chat_exam_date_this_year_format;
        int nextYearFormat = R.string.words_chat_exam_date_next_year_format;
        int skuName = R.string.words_chat_exam_date_sku;
        int messageFormat = R.string.words_chat_exam_date_message_format;
        // Options show the exam month (1-based) of each configured date
        options[0] = new OptionConversation.Option(1, context.getString(thisYearFormat,
                ExamDateExtensions.getCalendarField(dateList.get(0), Calendar.MONTH) + 1,
                PlanConversationFactory.access$getContext(factory).getString(skuName)),
                "", messageFormat);
        // The second option uses the second date with the this-year format, as the first option
        // does.
        options[1] = new OptionConversation.Option(2, PlanConversationFactory.access$getContext(factory).getString(
                thisYearFormat,
                ExamDateExtensions.getCalendarField(dateList.get(1), Calendar.MONTH) + 1,
                PlanConversationFactory.access$getContext(factory).getString(skuName)),
                "", messageFormat);
        // From here on the next-year format is used, for dates 2 and 3.
        options[2] = new OptionConversation.Option(3, PlanConversationFactory.access$getContext(factory).getString(
                nextYearFormat,
                ExamDateExtensions.getCalendarField(dateList.get(2), Calendar.MONTH) + 1,
                PlanConversationFactory.access$getContext(factory).getString(skuName)),
                "", messageFormat);
        options[3] = new OptionConversation.Option(4, PlanConversationFactory.access$getContext(factory).getString(
                nextYearFormat,
                ExamDateExtensions.getCalendarField(dateList.get(3), Calendar.MONTH) + 1,
                PlanConversationFactory.access$getContext(factory).getString(skuName)),
                "", messageFormat);
        List<OptionConversation.Option> optionList = CollectionsKt.<OptionConversation.Option>listOf(options);
        String title = PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_exam_date_title);
        String subtitle = PlanConversationFactory.access$getContext(factory).getString(R.string.words_chat_exam_date_subtitle);
        OptionConversation.OptionPageStyle optionPageStyle = new OptionConversation.OptionPageStyle(title, subtitle,
                R.drawable.words_plan_exam_date_icon);
        // The empty ArrayList is shared by every caller of getExamDate(), since the factory caches
        // this object.
        return new OptionConversation.OptionMetaData(questions, optionList, new java.util.ArrayList<>(), optionPageStyle);
    }

    ExamDateConversation() {}
}
