package com.evdanix.qbank.view.calculator;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The calculation typed so far: numbers with the operators between them. Multiplication and
 * division go before addition and subtraction when it is evaluated.
 */
public class Expression {

    public enum Operator {
        ADD('+'), SUBTRACT('−'), MULTIPLY('×'), DIVIDE('÷');

        public final char symbol;

        Operator(char symbol) {
            this.symbol = symbol;
        }
    }

    final List<BigDecimal> numbers = new ArrayList<>();
    final List<Operator> operators = new ArrayList<>();

    /** Appends a number and the operator that follows it. */
    void add(@NonNull BigDecimal number, @NonNull Operator operator) {
        numbers.add(number);
        operators.add(operator);
    }

    /** Replaces the last operator (one typed right after another). */
    void replaceLastOperator(@NonNull Operator operator) {
        operators.set(operators.size() - 1, operator);
    }

    /** Takes back the last number and its operator; returns the number. */
    BigDecimal removeLast() {
        operators.remove(operators.size() - 1);
        return numbers.remove(numbers.size() - 1);
    }

    boolean isEmpty() {
        return numbers.isEmpty();
    }

    void clear() {
        numbers.clear();
        operators.clear();
    }

    /**
     * The value of this expression followed by {@code last}. Quotients keep {@code scale}
     * fraction digits. Throws ArithmeticException on a division by zero.
     */
    @NonNull
    BigDecimal evaluate(@NonNull BigDecimal last, int scale) {
        List<BigDecimal> terms = new ArrayList<>();
        List<Operator> addOps = new ArrayList<>();
        BigDecimal term = numbers.isEmpty() ? last : numbers.get(0);
        for (int i = 0; i < operators.size(); i++) {
            BigDecimal next = i + 1 < numbers.size() ? numbers.get(i + 1) : last;
            Operator op = operators.get(i);
            if (op == Operator.MULTIPLY) {
                term = term.multiply(next);
            } else if (op == Operator.DIVIDE) {
                if (next.signum() == 0) throw new ArithmeticException("division by zero");
                term = term.divide(next, scale, RoundingMode.HALF_UP);
            } else {
                terms.add(term);
                addOps.add(op);
                term = next;
            }
        }
        terms.add(term);
        BigDecimal result = terms.get(0);
        for (int i = 0; i < addOps.size(); i++) {
            result = addOps.get(i) == Operator.ADD ? result.add(terms.get(i + 1)) : result.subtract(terms.get(i + 1));
        }
        return result;
    }

    /** The numbers and operators as typed, e.g. "1 + 2 × ". */
    @NonNull
    String format() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < numbers.size(); i++) {
            sb.append(CalcController.toText(numbers.get(i))).append(' ').append(operators.get(i).symbol).append(' ');
        }
        return sb.toString();
    }
}
