/*
 * Collects the answer attempts made on one question, in insertion order, seeded with the
 * question's final user answer when it has one, and derives the question's progress from them.
 * addPart adds an attempt, and the set drops any attempt equal by value to one it already holds.
 * findLastUserPart scans from newest to oldest, and hasCorrectUserPart looks for a correct attempt
 * that is not SYS. isFinished combines these two checks. getOptions filters the question's options
 * against wrong attempts.
 */
package com.evdanix.english.words.business.study.view_bean;

import com.evdanix.english.words.bean.word_study.QuestionOption;
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper;

import java.util.ArrayList;
import java.util.List;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class AnswerPartSet {
    @NotNull
    private final Set<AnswerPart> parts = new LinkedHashSet<>();
    @NotNull
    private final WordQuestionWrapper question;

    // Uses includeSys = false when bit 1 of mask is set.
    public static AnswerPart findLastUserPart$default(AnswerPartSet set, boolean includeSys, int mask, Object unused) {
        // Example: mask 1 with includeSys true still searches with false.
        return set.findLastUserPart((mask & 1) != 0 ? false : includeSys);
    }

    public final boolean addPart(@NotNull AnswerPart part) {
        Intrinsics.checkNotNullParameter(part, "part");
        // Returns false and leaves the set unchanged when an equal part is already present.
        return this.parts.add(part);
    }

    @Nullable
    public final AnswerPart findLastUserPart(boolean includeSys) {
        if (this.parts.isEmpty()) {
            return null;
        } else {
            // Walks indexes from newest to oldest. With includeSys true the newest part is
            // returned whatever its type; with false, SYS parts are skipped, so [USER, SYS]
            // returns the USER part and [SYS] alone returns null.
            int i = this.parts.size() - 1;
            if (i >= 0) {
                while(true) {
                    int next = i - 1;
                    // elementAt walks the set from its start, because a set has no indexed access.
                    AnswerPart part = CollectionsKt.elementAt(this.parts, i);
                    if (part.getInputType() != AnswerPart.InputType.SYS && !includeSys) {
                        return part;
                    }

                    if (includeSys) {
                        return part;
                    }

                    if (next < 0) {
                        break;
                    }

                    i = next;
                }
            }

            return null;
        }
    }

    @NotNull
    public final AnswerPart getRightAnswerPart() {
        // Delegates to the wrapped question; the parts in this set do not affect the result.
        return this.question.getRightAnswerPart();
    }

    public final boolean hasCorrectUserPart() {
        Iterator<AnswerPart> iterator = this.parts.iterator();

        AnswerPart part;
        // Returns true at the first part that is both correct and not SYS, so USER and USER_SYNC
        // both count; an empty set gives false.
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            part = iterator.next();
        } while(part.getInputType() == AnswerPart.InputType.SYS || !part.getCorrect());

        return true;
    }

    public final boolean isFinished() {
        AnswerPart lastPart;
        // A correct user part finishes the question at once; otherwise only the type of the newest
        // part decides.
        if (!this.hasCorrectUserPart()) {
            lastPart = this.findLastUserPart(true);
            AnswerPart.InputType lastType;
            if (lastPart == null) {
                lastType = null;
            } else {
                lastType = lastPart.getInputType();
            }

            notFinished: {
                // Finished when the newest part is USER_SYNC or SYS. A wrong newest USER part, or
                // no part at all (type null), leaves the question unfinished.
                if (lastType != AnswerPart.InputType.USER_SYNC) {
                    lastPart = this.findLastUserPart(true);
                    if (lastPart == null) {
                        lastType = null;
                    } else {
                        lastType = lastPart.getInputType();
                    }

                    if (lastType != AnswerPart.InputType.SYS) {
                        break notFinished;
                    }
                }

                return true;
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The options still open: those with text, without the ones already answered wrongly.
     */
    @NotNull
    public final List<QuestionOption> getOptions() {
        List<QuestionOption> options = new ArrayList<>();
        for (QuestionOption option : this.question.getOptions()) {
            // Options whose text is null or only whitespace are never offered.
            if (option.getOption() == null || option.getOption().trim().isEmpty()) {
                continue;
            }
            boolean wrong = false;
            for (AnswerPart part : this.parts) {
                // An option is dropped once any incorrect part carries it as its answer data;
                // correct parts never remove options.
                if (!part.getCorrect() && option.equals(part.getUserAnswer().getData())) {
                    wrong = true;
                    break;
                }
            }
            if (!wrong) {
                options.add(option);
            }
        }
        return options;
    }

    @NotNull
    public final Set<AnswerPart> getParts() {
        return this.parts;
    }

    public AnswerPartSet(@NotNull WordQuestionWrapper question) {
        Intrinsics.checkNotNullParameter(question, "question");
        this.question = question;
        // Seeding happens before any other addPart call, so the question's final part, when
        // present, is always the oldest entry.
        AnswerPart it = question.getUserAnswerFinalPart();
        if (it != null) {
            this.addPart(it);
        }

    }
}
