package constant;

/**
 * The help (qiu zhu) lists' filter by state: 0 = not solved yet, 1 = solved. The list sends it as
 * its fixed/no-fix type.
 */
public final class QiuZhuFixType {
    public static final int NO_FIX = 0;
    public static final int FIXED = 1;

    private QiuZhuFixType() {
    }

    /** the filter a list has before a screen sets one */
    public static int defaultType() {
        return NO_FIX;
    }

    public static int getCodeZero() {
        return NO_FIX;
    }

    public static int getCodeOne() {
        return FIXED;
    }
}
