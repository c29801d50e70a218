package duia.living.sdk.skin.load;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.tool_core.helper.AppContextHolder;

import duia.living.sdk.skin.listener.ILoaderListener;

/**
 * The live room's day/night skin. Skin 0 is the default (day) look; skin 1 (night) swaps each
 * colour or drawable for the resource of the same type named with a "_night" suffix, where the app
 * has one. The chosen skin is kept in the "living-skin" preferences.
 */
public class SkinManager {

    public static final int SKIN_DEFAULT = 0;
    public static final int SKIN_NIGHT = 1;
    private static final String NIGHT_SUFFIX = "_night";

    private static SkinManager instance;
    private int skinType = SKIN_DEFAULT;

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    /** Takes up the skin that was chosen last time. */
    public void load() {
        skinType = SPUtils.getInstance("living-skin").getInt("skin_type", SKIN_DEFAULT);
    }

    /** Switches to the given skin and keeps it; unknown skins fail and leave the current one. */
    public void load(int type, ILoaderListener listener) {
        if (listener != null) listener.onStart();
        if (type != SKIN_DEFAULT && type != SKIN_NIGHT) {
            if (listener != null) listener.onFailed();
            return;
        }
        setSkin(type);
        if (listener != null) listener.onSuccess();
    }

    /** Back to the default (day) skin. */
    public void restoreDefaultTheme() {
        setSkin(SKIN_DEFAULT);
    }

    public int getColor(int resId) {
        Context context = AppContextHolder.getContext();
        return ContextCompat.getColor(context, skinned(context, resId, "color"));
    }

    public Drawable getDrawable(int resId) {
        Context context = AppContextHolder.getContext();
        return ContextCompat.getDrawable(context, skinned(context, resId, "drawable"));
    }

    private void setSkin(int type) {
        skinType = type;
        SPUtils.getInstance("living-skin").put("skin_type", type);
    }

    /** The night counterpart of resId when the night skin is on and the app has one, else resId. */
    private int skinned(Context context, int resId, String type) {
        if (skinType != SKIN_NIGHT) return resId;
        Resources res = context.getResources();
        try {
            int night = res.getIdentifier(res.getResourceEntryName(resId) + NIGHT_SUFFIX, type,
                    res.getResourcePackageName(resId));
            return night != 0 ? night : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }
}
