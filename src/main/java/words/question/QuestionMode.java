/*
 * Lists the question modes, each with a flag for whether order is reversed.
 */
package words.question;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum QuestionMode {
    /**
     * Mask 1 discards the passed false and uses the default of false, so CH2EN and FILL_BLANK end
     * up false, while EN2CH and COMPLETION are true.
     */
    CH2EN(false, 1, null),
    EN2CH(true),
    FILL_BLANK(false, 1, null),
    COMPLETION(true);

    private final boolean reverseOrder;

    private QuestionMode(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    public final boolean getReverseOrder() {
        return this.reverseOrder;
    }

    /**
     * Bit 0 of mask makes reverseOrder false whatever value is passed.
     */
    QuestionMode(boolean reverseOrder, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : reverseOrder);
    }
}
