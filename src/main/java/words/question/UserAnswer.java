/*
 * Pairs one selected QuestionOption with the id of its question so it can be submitted and
 * checked.
 */
package words.question;

import com.evdanix.english.words.bean.word_study.QuestionOption;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

// 用户选择的选项及题目 id
public final class UserAnswer implements AnswerValue {
    // 用户选择的选项
    @NotNull
    private final QuestionOption option;
    private final long questionId;

    public UserAnswer(long questionId, @NotNull QuestionOption option) {
        this.questionId = questionId;
        this.option = option;
    }

    @Override
    @NotNull
    public String getTag() {
        // The tag is not stored here; each call reads it from the option.
        return this.option.getTag();
    }

    @Override
    public long getId() {
        return this.questionId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof UserAnswer)) {
            return false;
        } else {
            UserAnswer that = (UserAnswer) other;
            // Equality needs the same tag, the same question id and an equal option. Since the tag
            // comes from the option, the tag check follows the option's own fields.
            return Intrinsics.areEqual(that.getTag(), this.getTag()) && that.questionId == this.questionId && Intrinsics.areEqual(that.getData(), this.getData());
        }
    }

    @Override
    @NotNull
    public Object getData() {
        // Returns the option itself, which is the value OptionAnswerChecker compares with its
        // expected answer.
        return this.option;
    }

    @Override
    public int hashCode() {
        // Combines the question id hash with the option hash. Both are also compared in equals, so
        // equal answers always hash alike.
        return Long.hashCode(this.questionId) * 31 + this.option.hashCode();
    }
}
