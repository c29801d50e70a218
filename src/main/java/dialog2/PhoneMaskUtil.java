/*
 * Masks a phone number or short string for display. maskPhone picks its output by length and
 * content: an 11-digit number keeps its first three and last four digits, text already holding
 * four asterisks is returned as is, and other input keeps only its first and, from three
 * characters, its last character. isDigits is the only helper it uses.
 */
package dialog2;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PhoneMaskUtil {
    // 初始化伴生对象
    static {
        new Companion(null);
    }

    /**
     * The pattern is compiled on each call. matches() tests the whole string, and because "*" also
     * matches zero digits, an empty string counts as digits.
     */
    private final boolean isDigits(String text) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(text);
        return isNum.matches();
    }


    /**
     * Example: "13812345678" gives "138****5678", "1381234567a" fails the digit test and gives
     * "1**a", "A" gives "A*", "AB" gives "A*", and "ABCDE" gives "A**E".
     */
    @NotNull
    public final String maskPhone(@Nullable String phone) {
        // Null and empty input both return an empty string, never null.
        if (phone == null) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            if (TextUtils.isEmpty(phone)) {
                return "";
            } else if (phone.length() == 11 && this.isDigits(phone) && !StringsKt.contains(phone, "****", false)) {
                // Only 11-character all-digit strings get here, so these substrings cannot go out
                // of range.
                String head = phone.substring(0, 3);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(head, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                stringBuilder.append(head).append("****");
                // Index 7 through the end keeps the last four digits.
                String tail = phone.substring(7);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tail, "(this as java.lang.String).substring(startIndex)");
                stringBuilder.append(tail);
                String result = stringBuilder.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "stringBuilder.toString()");
                return result;
            } else if (StringsKt.contains(phone, "****", false)) {
                return phone;
            } else if (phone.length() == 1) {
                stringBuilder.append(phone);
                stringBuilder.append("*");
                String result = stringBuilder.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "stringBuilder.toString()");
                return result;
            } else if (phone.length() == 2) {
                String head = phone.substring(0, 1);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(head, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                stringBuilder.append(head);
                stringBuilder.append("*");
                String result = stringBuilder.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "stringBuilder.toString()");
                return result;
            } else {
                // Only strings of three or more characters reach this branch, so the first and
                // last characters are distinct positions and everything between them becomes "**".
                String head = phone.substring(0, 1);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(head, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                stringBuilder.append(head);
                stringBuilder.append("**");
                String tail = phone.substring(phone.length() - 1);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tail, "(this as java.lang.String).substring(startIndex)");
                stringBuilder.append(tail);
                String result = stringBuilder.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "stringBuilder.toString()");
                return result;
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
