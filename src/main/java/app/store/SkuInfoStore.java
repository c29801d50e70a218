/*
 * Process-wide store for the current SKU selection, member-level data and per-SKU subject choices,
 * backed by the SharedPreferences file duia_info_config. getInstance creates the single instance
 * on the first call and opens the preferences with that first Context. Most getters cache the
 * stored value in a field and read preferences only while the field still holds 0 or null.
 * setSkuId, setSkuName and setSkuGroupId write the preference and update the cached field
 * together. Subject ids and names are stored under keys built from the SKU id and the subject id.
 */
package app.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

@SuppressLint({"ApplySharedPref", "NewApi"})
@NBSInstrumented
public class SkuInfoStore implements app.frame.api.SkuInfoSource {


    private long skuId;
    private long skuGroupId;
    private String skuName;
    private long skuParentId;
    private int memberLevel;
    private String memberLevelIcon;
    private Map<String, String> memberLevelIconList;
    private static SkuInfoStore instance;
    // Opened once in initPrefs, and every read and write checks it for null first.
    private SharedPreferences prefs;

    private SkuInfoStore() {
    }

    // Double-checked locking creates the instance once. Later Context arguments are ignored,
    // because the preferences are opened only at creation.
    public static SkuInfoStore getInstance(Context mContext) {
        if (instance == null) {
            synchronized (SkuInfoStore.class) {
                if (instance == null) {
                    instance = new SkuInfoStore();
                    instance.initPrefs(mContext);
                }
            }
        }
        return instance;
    }

    private void initPrefs(Context mContext) {
        prefs = mContext.getSharedPreferences("duia_info_config", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isSkuZx() {
        // Not cached, and it defaults to true when the key was never written.
        return prefs != null ? prefs.getBoolean("duia_info_sku_zx", true) : true;
    }

    @Override
    public long getSkuId() {
        // A stored value of 0 looks the same as "not loaded", so a 0 is read again from
        // preferences on every call.
        if (skuId == 0 && prefs != null)
            skuId = prefs.getLong("duia_info_sku_id", 0);
        return skuId;
    }

    @Override
    public String getSkuName() {
        if (skuName == null && prefs != null) {
            skuName = prefs.getString("duia_info_sku_name", null);
        }
        return skuName;
    }

    @Override
    public long getSkuGroupId() {
        if (skuGroupId == 0 && prefs != null)
            skuGroupId = prefs.getLong("duia_info_sku_group_id", 0);
        return skuGroupId;
    }

    @Override
    public long getSkuParentId() {
        if (skuParentId == 0 && prefs != null)
            skuParentId = prefs.getLong("duia_info_sku_parent_id", 0);
        return skuParentId;
    }

    @Override
    public int getMemberLevel() {
        if (memberLevel == 0 && prefs != null) {
            memberLevel = prefs.getInt("duia_info_member_level", 0);
        }
        return memberLevel;
    }

    @Override
    public String getMemberLevelIcon() {
        if (memberLevelIcon == null && prefs != null) {
            memberLevelIcon = prefs.getString("duia_info_member_level_icon", null);
        }
        return memberLevelIcon;
    }

    @Override
    public Map<String, String> getMemberLevelIconList() {
        if (memberLevelIconList == null && prefs != null) {
            String strVal = prefs.getString("duia_info_member_level_icon_list", null);
            // The map is stored as a JSON string, parsed with Gson into a String-to-String map
            // once, and then reused.
            memberLevelIconList = (Map<String, String>) NBSGsonInstrumentation.fromJson(new Gson(), strVal, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        return memberLevelIconList;
    }


    @Override
    public void setSkuZx(boolean isSkuZx) {
        if (prefs != null) {
            // commit() writes synchronously, while the id and name setters use apply(), which
            // writes in the background.
            prefs.edit().putBoolean("duia_info_sku_zx", isSkuZx).commit();
        }
    }

    @Override
    public void setSkuId(long skuId) {
        // Skips the write when the value equals the cached one, so repeated calls with the same id
        // do nothing.
        if (instance.skuId != skuId && prefs != null) {
            prefs.edit().putLong("duia_info_sku_id", skuId).apply();
            instance.skuId = skuId;
        }
    }

    @Override
    public void setSkuName(String skuName) {
        if (prefs != null) {
            prefs.edit().putString("duia_info_sku_name", skuName).apply();
            instance.skuName = skuName;
        }
    }

    @Override
    public void setSkuGroupId(long skuGroupId) {
        if (instance.skuGroupId != skuGroupId && prefs != null) {
            prefs.edit().putLong("duia_info_sku_group_id", skuGroupId).apply();
            instance.skuGroupId = skuGroupId;
        }
    }


    @Override
    public void saveSubjectId(long skuId, long subjectId) {
        if (prefs != null) {
            // The key is per SKU; SKU 12 gives duia_info_subject_id_12.
            prefs.edit().putLong("duia_info_subject_id_" + skuId, subjectId).commit();
        }
    }

    @Override
    public void saveTkSubjectId(long skuId, long tkSubjectId) {
        if (prefs != null) {
            prefs.edit().putLong("duia_info_tk_subject_id_" + skuId, tkSubjectId).commit();
        }
    }

    @Override
    public void saveSubjectName(long skuId, long subjectId, String subjectName) {
        if (prefs != null) {
            // Names are keyed by SKU and subject; SKU 12 with subject 3 gives
            // duia_info_subject_name_12_3.
            prefs.edit().putString("duia_info_subject_name_" + skuId + "_" + subjectId, subjectName).commit();
        }
    }

    @Override
    public void saveTkSubjectName(long skuId, long tkSubjectId, String subjectName) {
        if (prefs != null) {
            prefs.edit().putString("duia_info_tk_subject_name_" + skuId + "_" + tkSubjectId, subjectName).commit();
        }
    }

    @Override
    public String getTkSubjectName(long skuId, long tkSubjectId) {
        return prefs != null ? prefs.getString("duia_info_tk_subject_name_" + skuId + "_" + tkSubjectId, null) : null;
    }

    @Override
    public long getTkSubjectId(long skuId) {
        // Returns 0 when no tk subject id was saved for that SKU.
        return prefs != null ? prefs.getLong("duia_info_tk_subject_id_" + skuId, 0) : 0;
    }
}
