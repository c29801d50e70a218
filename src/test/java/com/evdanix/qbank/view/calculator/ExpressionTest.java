/*
 * Builds an Expression by adding each number with the operator that follows it, then evaluates
 * with the last number and a scale for quotients. One test checks precedence and rounding; the
 * other checks that a zero divisor throws ArithmeticException.
 */
package com.evdanix.qbank.view.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import org.junit.Test;

/** The question bank calculator's typed calculation: × and ÷ before + and −. */
public class ExpressionTest {

    @Test
    public void multiplicationAndDivisionGoBeforeAdditionAndSubtraction() {
        Expression e = new Expression();
        e.add(new BigDecimal("1"), Expression.Operator.ADD);
        e.add(new BigDecimal("2"), Expression.Operator.MULTIPLY);
        e.add(new BigDecimal("3"), Expression.Operator.SUBTRACT);
        // 10 ÷ 3 gives 3.33 at scale 2, and 1 + 6 − 3.33 = 3.67; evaluated left to right, the same
        // input would give −0.33.
        e.add(new BigDecimal("10"), Expression.Operator.DIVIDE);
        // 1 + 2 × 3 − 10 ÷ 3, quotients to 2 places
        assertEquals(new BigDecimal("3.67"), e.evaluate(new BigDecimal("3"), 2));
    }

    @Test
    public void dividingByZeroIsRefused() {
        Expression e = new Expression();
        e.add(new BigDecimal("5"), Expression.Operator.DIVIDE);
        try {
            e.evaluate(BigDecimal.ZERO, 2);
            fail("5 ÷ 0 gave a value");
        } catch (ArithmeticException expected) {
        }
    }
}
