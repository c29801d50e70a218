/*
 * Adds nothing to AnimatedWrongStrategy; the factory builds its review and exam strategies from
 * it.
 */
package words.feedback;

final class ReviewQuestionStrategy extends AnimatedWrongStrategy {
    public ReviewQuestionStrategy() {
    }
}
