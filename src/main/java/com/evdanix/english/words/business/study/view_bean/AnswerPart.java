/*
 * Holds one answer attempt for a question: the value given, its source (user, system or synced
 * user entry), whether it was right, and a submit status. All fields except status are fixed at
 * construction. Status is COMPLETE when omitted, and it takes part in equality and hashing.
 */
package com.evdanix.english.words.business.study.view_bean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import words.question.AnswerValue;

public final class AnswerPart {
    private final boolean correct;
    @NotNull
    private final AnswerPart.InputType inputType;
    @NotNull
    private final AnswerValue userAnswer;
    @Nullable
    private SubmitStatus status;

    @NotNull
    public final InputType getInputType() {
        return this.inputType;
    }

    @Nullable
    public final SubmitStatus getStatus() {
        return this.status;
    }

    @NotNull
    public final AnswerValue getUserAnswer() {
        return this.userAnswer;
    }

    public final boolean getCorrect() {
        return this.correct;
    }

    /**
     * Status is part of equals and hashCode, so changing it on a part already held in a hash-based
     * set changes that part's hash.
     */
    public final void setStatus(@Nullable SubmitStatus status) {
        this.status = status;
    }

    @Override
    public int hashCode() {
        // Combines userAnswer, inputType, correct and status with multiplier 31; a null status
        // contributes 0.
        int result = this.userAnswer.hashCode();
        result = result * 31 + this.inputType.hashCode();
        int correctHash = Boolean.hashCode(this.correct);
        result = (result * 31 + correctHash) * 31;
        int statusHash;
        if (this.status == null) {
            statusHash = 0;
        } else {
            statusHash = this.status.hashCode();
        }

        return result + statusHash;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof AnswerPart) {
            AnswerPart part = (AnswerPart)other;
            // userAnswer is compared with a null-tolerant equals; inputType and status are
            // compared by reference, which is exact for enum constants.
            if (Intrinsics.areEqual(part.userAnswer, this.userAnswer) && part.inputType == this.inputType && part.correct == this.correct && part.status == this.status) {
                return true;
            }
        }

        return false;
    }

    public AnswerPart(@NotNull AnswerValue userAnswer, @NotNull InputType inputType, boolean correct, @Nullable SubmitStatus status) {
        // Fails at once with a null-parameter exception instead of storing a null.
        Intrinsics.checkNotNullParameter(userAnswer, "userAnswer");
        Intrinsics.checkNotNullParameter(inputType, "inputType");
        this.userAnswer = userAnswer;
        this.inputType = inputType;
        this.correct = correct;
        this.status = status;
    }

    /** The status left out is COMPLETE. */
    public AnswerPart(@NotNull AnswerValue userAnswer, @NotNull InputType inputType, boolean correct) {
        this(userAnswer, inputType, correct, SubmitStatus.COMPLETE);
    }

    // Uses SubmitStatus.COMPLETE as status when bit 4 of mask is set.
    public AnswerPart(AnswerValue userAnswer, InputType inputType, boolean correct, SubmitStatus status, int mask, DefaultConstructorMarker marker) {
        // Only the bit with value 8 selects the default; mask 7, for instance, keeps the given
        // status.
        this(userAnswer, inputType, correct, (mask & 8) != 0 ? SubmitStatus.COMPLETE : status);
    }

    public static enum InputType {
        USER,
        SYS,
        USER_SYNC;
    }
}
