/*
 * Holds the calculator state: an Expression of numbers with their operators, the text of the
 * number being typed, a last result and answer, and an error index. Each button handler changes
 * these and ends in update, which shows one thing, checked in this order: the error, the answer
 * label, the result, the typed text, then a placeholder. attach must come before any button call,
 * because handlers read settings and the dialog. saveState and attach carry the state across
 * recreation through the same Bundle keys. calculate folds the typed number into the expression;
 * on success, the value becomes both the shown result and the stored answer.
 */
package com.evdanix.qbank.view.calculator;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Works the calculator of a {@link CalcDialog}: takes its button presses, keeps the expression and
 * the number being typed, and tells the dialog what to show.
 */
class CalcController {

    /** indexes into the dialog's calcErrors texts */
    static final int ERROR_DIV_ZERO = 0;
    static final int ERROR_OUT_OF_BOUNDS = 1;

    private CalcDialog dialog;
    private CalcSettings settings;

    private final Expression expression = new Expression();
    /** the number being typed, as typed ("" when none) */
    private final StringBuilder valueText = new StringBuilder();
    /** result of the last "=", which the answer button brings back */
    @Nullable
    private BigDecimal answer;
    /** the number being typed is the last answer */
    private boolean answerUsed;
    /** the result shown right after "=" */
    @Nullable
    private BigDecimal result;
    /**
     * -1 means no error, and 0 or more is an ERROR_ index; while it is set, most buttons do
     * nothing until it is cleared.
     */
    private int error = -1;

    void attach(@NonNull CalcDialog dialog, @Nullable Bundle state) {
        this.dialog = dialog;
        this.settings = dialog.getSettings();
        if (state != null) {
            ArrayList<String> numbers = state.getStringArrayList("calc_numbers");
            ArrayList<Integer> operators = state.getIntegerArrayList("calc_operators");
            if (numbers != null && operators != null) {
                // The two lists pair up by index, as saveState writes one operator ordinal per
                // number.
                for (int i = 0; i < numbers.size(); i++) {
                    expression.add(new BigDecimal(numbers.get(i)), Expression.Operator.values()[operators.get(i)]);
                }
            }
            valueText.append(state.getString("calc_value", ""));
            answer = toValue(state.getString("calc_answer"));
            result = toValue(state.getString("calc_result"));
            answerUsed = state.getBoolean("calc_answer_used");
            error = state.getInt("calc_error", -1);
        }
        dialog.setExpressionVisible(settings.enabled);
        dialog.setSignVisible(settings.signBtnShown);
        update();
    }

    void detach() {
        // update returns early on a null dialog, so state changes after detach touch no view.
        dialog = null;
    }

    void saveState(@NonNull Bundle state) {
        ArrayList<String> numbers = new ArrayList<>();
        ArrayList<Integer> operators = new ArrayList<>();
        for (int i = 0; i < expression.numbers.size(); i++) {
            numbers.add(expression.numbers.get(i).toPlainString());
            operators.add(expression.operators.get(i).ordinal());
        }
        state.putStringArrayList("calc_numbers", numbers);
        state.putIntegerArrayList("calc_operators", operators);
        state.putString("calc_value", valueText.toString());
        state.putString("calc_answer", answer == null ? null : answer.toPlainString());
        state.putString("calc_result", result == null ? null : result.toPlainString());
        state.putBoolean("calc_answer_used", answerUsed);
        state.putInt("calc_error", error);
    }

    void onDismissed() {
        // nothing is handed back when the dialog goes away without OK
    }

    void onDigitBtnClicked(int digit) {
        startTyping();
        String text = valueText.toString();
        int dot = text.indexOf('.');
        // Only digits are counted, so a leading minus and the point don't use up the integer
        // limit.
        int digits = text.replace("-", "").replace(".", "").length();
        if (dot >= 0) {
            // With a point, only fraction digits are capped: with maxFractionDigits 2, "3.14"
            // takes no more digits.
            if (text.length() - dot - 1 >= settings.maxFractionDigits) return;
        } else if (digits >= settings.maxIntegerDigits) {
            return;
        }
        // A lone zero is replaced, so typing 5 after 0 gives "5", and after "-0" gives "-5".
        if (text.equals("0") || text.equals("-0")) valueText.setLength(valueText.length() - 1);
        valueText.append(digit);
        update();
    }

    void onDecimalBtnClicked() {
        startTyping();
        if (settings.maxFractionDigits <= 0 || valueText.indexOf(".") >= 0) return;
        // A point with nothing before it gets a leading zero: "" becomes "0." and "-" becomes
        // "-0.".
        if (valueText.length() == 0 || valueText.toString().equals("-")) valueText.append('0');
        valueText.append('.');
        update();
    }

    void onSignBtnClicked() {
        if (error >= 0) return;
        // The sign goes to the value currentValue would read: the shown result, the recalled
        // answer (which becomes typed text), or the typed text.
        if (result != null) {
            result = result.negate();
        } else if (answerUsed && answer != null) {
            answerUsed = false;
            valueText.setLength(0);
            valueText.append(toText(answer.negate()));
        } else if (valueText.length() > 0 && valueText.charAt(0) == '-') {
            valueText.deleteCharAt(0);
        } else {
            valueText.insert(0, '-');
        }
        update();
    }

    void onOperatorBtnClicked(@NonNull Expression.Operator operator) {
        if (error >= 0) return;
        BigDecimal value = currentValue();
        // A typed or shown value is appended with the operator. With none, a pending operator is
        // replaced, and on an empty expression zero becomes the left operand, so pressing × first
        // gives 0 ×.
        if (value != null) {
            expression.add(value, operator);
            clearValue();
        } else if (!expression.isEmpty()) {
            expression.replaceLastOperator(operator);
        } else {
            expression.add(BigDecimal.ZERO, operator);
        }
        update();
    }

    void onEqualBtnClicked() {
        calculate();
        update();
    }

    void onAnswerBtnClicked() {
        if (error >= 0 || answer == null) return;
        clearValue();
        answerUsed = true;
        update();
    }

    void onEraseBtnClicked() {
        // Each press undoes one step, in the same order update shows: error, result, recalled
        // answer, last typed character, and finally the expression's last number, which comes back
        // as editable text.
        if (error >= 0) {
            clearAll();
        } else if (result != null) {
            result = null;
        } else if (answerUsed) {
            answerUsed = false;
        } else if (valueText.length() > 0) {
            valueText.setLength(valueText.length() - 1);
        } else if (!expression.isEmpty()) {
            valueText.append(toText(expression.removeLast()));
        }
        update();
    }

    void onEraseBtnHeld() {
        clearAll();
        update();
    }

    void onClearBtnClicked() {
        clearAll();
        update();
    }

    void onCancelBtnClicked() {
        dialog.dismissDialog();
    }

    void onOkBtnClicked() {
        if (error >= 0) return;
        // Nothing entered hands back null; a failed calculation keeps the dialog open with the
        // error shown.
        if (expression.isEmpty() && currentValue() == null) {
            dialog.notifyResult(null);
        } else {
            BigDecimal value = calculate();
            if (value == null) {
                update();
                return;
            }
            dialog.notifyResult(value);
        }
        dialog.dismissDialog();
    }

    /** Evaluates the expression with the number typed; null (and the error shown) if it fails. */
    @Nullable
    private BigDecimal calculate() {
        if (error >= 0) return null;
        BigDecimal last = currentValue();
        // With no number typed, the expression's last number is taken out and used as the final
        // operand.
        if (last == null) {
            if (expression.isEmpty()) return null;
            last = expression.removeLast();
        }
        BigDecimal value;
        try {
            // Any ArithmeticException from evaluate is shown as division by zero;
            // stripTrailingZeros turns 2.50 into 2.5.
            value = expression.evaluate(last, settings.maxFractionDigits).stripTrailingZeros();
        } catch (ArithmeticException e) {
            error = ERROR_DIV_ZERO;
            return null;
        }
        // A magnitude reaching 10^maxIntegerDigits is rejected: with 8 integer digits, 100000000
        // is out of bounds and 99999999 is not.
        if (value.abs().compareTo(BigDecimal.TEN.pow(settings.maxIntegerDigits)) >= 0) {
            error = ERROR_OUT_OF_BOUNDS;
            return null;
        }
        // The expression and typed value are cleared only on success.
        expression.clear();
        clearValue();
        result = value;
        answer = value;
        return value;
    }

    /** A digit or decimal point starts a new number: after an error or a result, a new calculation. */
    private void startTyping() {
        if (error >= 0) clearAll();
        if (result != null) {
            result = null;
            expression.clear();
        }
        // Typing replaces a recalled answer with fresh input.
        answerUsed = false;
    }

    @Nullable
    private BigDecimal currentValue() {
        // The order is the recalled answer, then the shown result, then the typed text; toValue
        // turns "" or a lone "-" into null.
        if (answerUsed) return answer;
        if (result != null) return result;
        return toValue(valueText.toString());
    }

    private void clearValue() {
        valueText.setLength(0);
        answerUsed = false;
        result = null;
    }

    private void clearAll() {
        clearValue();
        expression.clear();
        error = -1;
    }

    private void update() {
        if (dialog == null) return;
        if (error >= 0) {
            dialog.showErrorText(error);
        } else if (answerUsed) {
            dialog.showAnswerLabel();
        } else if (result != null) {
            dialog.showValueText(toText(result));
        } else if (valueText.length() > 0) {
            dialog.showValueText(valueText.toString());
        } else {
            // An empty calculator shows 0, while pending operators with no number after them show
            // no value text.
            dialog.showValueText(expression.isEmpty() ? "0" : null);
        }
        dialog.showExpression(expression.format());
        // True when there is a number ready to go into the expression.
        boolean typed = answerUsed || result != null || valueText.length() > 0;
        // the answer button takes the equal button's place while a number is awaited
        dialog.setEqualVisible(typed || answer == null);
        dialog.setDecimalEnabled(settings.maxFractionDigits > 0 && valueText.indexOf(".") < 0);
    }

    @Nullable
    private static BigDecimal toValue(@Nullable String text) {
        if (text == null || text.isEmpty() || text.equals("-")) return null;
        return new BigDecimal(text);
    }

    @NonNull
    static String toText(@NonNull BigDecimal value) {
        // The signum check gives "0" for any zero, whatever its scale; otherwise 1.500 shows as
        // "1.5" and 1E+3 as "1000".
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
