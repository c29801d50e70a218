/*
 * Switches the app between day and night mode and remembers the choice. The skin type is stored as
 * an int under skin_type in the qbank-setting SPUtils store: 0 means day, and any other stored
 * value means night. applySkin saves the type before setting AppCompat's default night mode.
 * reapplySkin replays the saved value, and toggleSkin flips between 0 and 1.
 */
package qbank3;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.SPUtils;

public class SkinManager2 {
    private String[] modeNames;

    private static SkinManager2 sInstance;



    public SkinManager2(Context context) {
        modeNames = new String[]{"日间", "夜间"};
        context = context.getApplicationContext();
    }

    public static SkinManager2 getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SkinManager2.class) {
                if (sInstance == null) {
                    sInstance = new SkinManager2(context);
                }
            }
        }
        return sInstance;
    }

    private void saveSkinType(int type) {
        SPUtils.getInstance("qbank-setting").put("skin_type", type);
    }

    public int getSkinType() {
        return SPUtils.getInstance("qbank-setting").getInt("skin_type", 0);
    }

    public void reapplySkin() {
        applySkin(getSkinType());
    }

    public void applySkin(int skin) {
        // Values of 2 or more fall back to 0, which is day. Negative values pass through, are
        // saved as they are and select night mode.
        if (skin >= modeNames.length) {
            skin = 0;
        }

        saveSkinType(skin);

        if (skin == 0) {
            //日间
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            //夜间
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }


    }

    public void toggleSkin() {

        // A stored value of 0 switches to 1. Any other stored value, including a negative one,
        // switches to 0.
        if (getSkinType() == 0) {
            applySkin(1);
        } else {
            applySkin(0);
        }
    }


}
