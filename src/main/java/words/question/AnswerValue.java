/*
 * Describes a user answer as an id, a tag and an opaque data object.
 */
package words.question;

import org.jetbrains.annotations.NotNull;

public interface AnswerValue extends Identifiable {
    @NotNull
    String getTag();

    /**
     * The data has type Object, so implementations decide what it holds; UserAnswer returns its
     * option.
     */
    @NotNull
    Object getData();
}
