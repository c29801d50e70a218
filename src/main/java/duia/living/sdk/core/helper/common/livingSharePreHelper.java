/*
 * Reads and writes boolean flags in one private SharedPreferences file, each flag under its own
 * key. Every method goes through sp, which uses the given context or, when that is null, the app
 * context from AppContextHolder. The methods without a context parameter always pass null. Writes
 * use apply, so the new value is visible to later reads in the process at once while the disk
 * write happens in the background.
 */
package duia.living.sdk.core.helper.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Settings the live SDK keeps on the device: the room's skin (day/night), and which guides and
 * animations the user has already seen.
 */
public class livingSharePreHelper {

    /**
     * All flags live in this one file, so renaming it drops every stored value and each getter
     * falls back to its default.
     */
    private static final String NAME = "living_sdk_settings";

    private static SharedPreferences sp(Context context) {
        Context c = context != null ? context : AppContextHolder.getContext();
        return c.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** True for the day skin (the default). */
    public static boolean getLivingSkinState(Context context) {
        // A missing key gives true, so a fresh install starts on the day skin.
        return sp(context).getBoolean("living_skin_state", true);
    }

    public static void setLivingSkinState(Context context, boolean state) {
        sp(context).edit().putBoolean("living_skin_state", state).apply();
    }

    public static boolean getLivingIfShowGuideLight(Context context) {
        return sp(context).getBoolean("living_guide_light_shown", false);
    }

    /** The day-skin guide has been shown. */
    public static void setLivingIfShowGuideLight(Context context) {
        // This only ever stores true; no method in this class sets the flag back to false.
        sp(context).edit().putBoolean("living_guide_light_shown", true).apply();
    }

    public static boolean getLivingIfShowGuideNight(Context context) {
        return sp(context).getBoolean("living_guide_night_shown", false);
    }

    /** The night-skin guide has been shown. */
    public static void setLivingIfShowGuideNight(Context context) {
        sp(context).edit().putBoolean("living_guide_night_shown", true).apply();
    }

    public static boolean getLivingPPTLocationGuide(Context context) {
        return sp(context).getBoolean("living_ppt_location_guide", false);
    }

    public static void setLivingPPTLocationGuide(Context context, boolean shown) {
        sp(context).edit().putBoolean("living_ppt_location_guide", shown).apply();
    }

    public static boolean getCourseMenuAnimIsStart() {
        // Passing null means this always reads through the app context.
        return sp(null).getBoolean("living_course_menu_anim", false);
    }

    public static void setCourseMenuAnimIsStart(boolean started) {
        sp(null).edit().putBoolean("living_course_menu_anim", started).apply();
    }

    public static boolean getIsShowDoubleClickGuide() {
        return sp(null).getBoolean("living_double_click_guide", false);
    }

    public static void setIsShowDoubleClickGuide(boolean shown) {
        sp(null).edit().putBoolean("living_double_click_guide", shown).apply();
    }
}
