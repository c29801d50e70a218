package duia.living.sdk.core.model;

/** Answer of the forum to a "same question" mark; the room only needs to know it succeeded. */
public class SameQuestionEntity {
}
