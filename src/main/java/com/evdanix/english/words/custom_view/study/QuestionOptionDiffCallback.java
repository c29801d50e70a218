/*
 * Tells DiffUtil how question option states compare. An item is identified by its question option
 * alone, and its content counts as unchanged only while both the option and the answer are equal,
 * using null-safe comparisons.
 */
package com.evdanix.english.words.custom_view.study;

import androidx.recyclerview.widget.DiffUtil;

import com.evdanix.english.words.business.study.view_bean.AnswerPart;

import anim.QuestionOptionState;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

final class QuestionOptionDiffCallback extends DiffUtil.ItemCallback<QuestionOptionState> {

    @Override
    public boolean areItemsTheSame(@NotNull QuestionOptionState oldItem, @NotNull QuestionOptionState newItem) {
        return Intrinsics.areEqual(oldItem.getQuestionOption(), newItem.getQuestionOption());
    }

    @Override
    public boolean areContentsTheSame(@NotNull QuestionOptionState oldItem, @NotNull QuestionOptionState newItem) {
        boolean areOptionTheSame = Intrinsics.areEqual(oldItem.getQuestionOption(), newItem.getQuestionOption());
        boolean areAnswerTheSame = Intrinsics.areEqual(oldItem.getAnswer(), newItem.getAnswer());
        // 初次回填
        if (areOptionTheSame && !areAnswerTheSame && oldItem.getAnswer() == null && newItem.getAnswer() != null) {
            AnswerPart answer = newItem.getAnswer();
            AnswerPart.InputType type = answer == null ? null : answer.getInputType();
            if (type == AnswerPart.InputType.USER) {
                newItem.setChecked(true);
            }
        }
        return areOptionTheSame && areAnswerTheSame;
    }
}
