package app.helper;

import android.graphics.Typeface;

/**
 * The number typefaces of the app (DIN condensed bold, DIN Pro bold and medium), made on first use
 * from the platform's sans-serif families. Every accessor hands out the same instance.
 */
public class CetFontHelper {
    public static final CetFontHelper instanceLazy = new CetFontHelper();

    public static final Companion Companion = new Companion();

    private Typeface dinCondBoldTypeface;
    private Typeface dinProBoldTypeface;
    private Typeface dinProMediumTypeface;

    private CetFontHelper() {
    }

    public static CetFontHelper getInstance() {
        return instanceLazy;
    }

    public static CetFontHelper getInstance6() {
        return instanceLazy;
    }

    public static CetFontHelper getInstanceLazy() {
        return instanceLazy;
    }

    public synchronized Typeface getDinCondBoldTypeface() {
        if (dinCondBoldTypeface == null) {
            dinCondBoldTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return dinCondBoldTypeface;
    }

    public synchronized Typeface getDinProBoldTypeface() {
        if (dinProBoldTypeface == null) {
            dinProBoldTypeface = Typeface.create("sans-serif", Typeface.BOLD);
        }
        return dinProBoldTypeface;
    }

    public synchronized Typeface getDinProMediumTypeface() {
        if (dinProMediumTypeface == null) {
            dinProMediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return dinProMediumTypeface;
    }

    /** The accessors as Kotlin-style companion calls (CetFontHelper.Companion.getInstance()). */
    public static final class Companion {
        private Companion() {
        }

        public CetFontHelper getInstance() {
            return instanceLazy;
        }

        public CetFontHelper getInstance6() {
            return instanceLazy;
        }

        public CetFontHelper getInstanceLazy() {
            return instanceLazy;
        }
    }
}
