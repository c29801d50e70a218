/*
 * Persists configuration in the shared-preferences file named by XMLNAME. The whole LeConfig is
 * stored as JSON text under CONFIG_KEY, and a local script path and its MD5 are stored under their
 * own keys. Each access opens a new SPHelper on that same file, so separate instances and the
 * static helpers all see the same values.
 */
package com.lecloud.js.config;

import android.content.Context;

import com.lecloud.js.config.model.LeConfig;
import com.lecloud.leutils.SPHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class LeConfigSaveHelper {

    public static final String CONFIG_KEY = "config";
    public static final String CONFIG_LOCAL_JS_PATH = "local_js_path";
    public static final String CONFIG_LOCAL_JS_MD5 = "local_js_md5";
    public static final String XMLNAME = "le_config";
    private Context context;

    public LeConfigSaveHelper(Context context) {
        this.context = context;
    }

    /**
     * A null config, or one whose getJsonObject() is null, is ignored, and the previously saved
     * text stays in place.
     */
    public void saveConfig(LeConfig leConfig) {
        if (leConfig != null && leConfig.getJsonObject() != null) {
            SPHelper spHelper = new SPHelper(context, XMLNAME);
            JSONObject json = leConfig.getJsonObject();
            String content = !(json instanceof JSONObject)?json.toString():NBSJSONObjectInstrumentation.toString((JSONObject)json);
            spHelper.putString(CONFIG_KEY,content );
        }
    }

    public LeConfig getConfig() {
        LeConfig leConfig = null;
        SPHelper spHelper = new SPHelper(this.context, XMLNAME);
        // With nothing saved, the default "" is passed to the parser. Any exception from parsing
        // or from building the LeConfig is swallowed and null is returned, so callers must handle
        // a null config.
        String json = spHelper.getString(CONFIG_KEY, "");
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            leConfig = new LeConfig(jsonObject);
        } catch (Exception ex) {
        }
        return leConfig;
    }

    public static String getLocalJsPath(Context context){
        SPHelper spHelper = new SPHelper(context, XMLNAME);
        // Returns null when no path has been stored, because null is the default given to
        // SPHelper.
        return spHelper.getString(CONFIG_LOCAL_JS_PATH, null);
    }

    public static void setLocalJsPath(Context context, String path){
        SPHelper spHelper = new SPHelper(context, XMLNAME);
        // Writes only the path; the matching MD5 is stored by a separate call to setLocalJsMd5.
        spHelper.putString(CONFIG_LOCAL_JS_PATH,path);
    }

    public static String getLocalJsMd5(Context context){
        SPHelper spHelper = new SPHelper(context, XMLNAME);
        // Returns null when no MD5 has been stored.
        return spHelper.getString(CONFIG_LOCAL_JS_MD5, null);
    }

    public static void setLocalJsMd5(Context context, String md5){
        SPHelper spHelper = new SPHelper(context, XMLNAME);
        spHelper.putString(CONFIG_LOCAL_JS_MD5,md5);
    }
}
