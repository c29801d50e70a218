package font;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.util.Arrays;

/**
 * Finds the asset path of a font by its family name and type (as FontHelper keeps them:
 * fonts/NAME-TYPE.otf or .ttf), for the modules that ask the host for a typeface.
 */
public final class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    private final FontConfig fontConfig = new FontConfig();

    private FontManager() {
    }

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public FontConfig getFontConfig() {
        return fontConfig;
    }

    public static final class FontConfig {
        private static final String DIR = "fonts";

        /** The asset path of the font, or null when the app has no such font. */
        public String getFontPath(String fontName, String fontType) {
            if (fontName == null || fontName.isEmpty()) {
                return null;
            }
            String base = fontType == null || fontType.isEmpty() ? fontName : fontName + "-" + fontType;
            Context context = Utils.getApp();
            try {
                String[] files = context.getAssets().list(DIR);
                if (files == null) {
                    return null;
                }
                for (String ext : new String[]{".otf", ".ttf"}) {
                    if (Arrays.asList(files).contains(base + ext)) {
                        return DIR + "/" + base + ext;
                    }
                }
            } catch (IOException e) {
                return null;
            }
            return null;
        }
    }
}
