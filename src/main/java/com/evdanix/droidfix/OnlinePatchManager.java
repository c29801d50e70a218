/*
 * Picks which hot-fix patch files to load for an app version from online configuration values
 * keyed by version and by version plus channel. getPatchs turns a comma-separated name list into
 * local file paths, keeping only names that resolve inside the private patchCache directory and
 * that a SharedPreferences file marks as downloaded, and it starts DownloadPatchService for names
 * not yet marked. downloadPatchSuccess and downloadPatchFail write those marks, and
 * downloadPatchSuccess also raises a process-wide flag that isHaveNewPatch reads once. Each lookup
 * reports the chosen config string as an analytics event. The one instance comes from getInstance.
 */
package com.evdanix.droidfix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.evdanix.onlineconfig.api.OnlineConfig;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.umeng.analytics.MobclickAgent;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class OnlinePatchManager {

    /**
     * Subdirectory of the app's files dir; getPatchLocalPath and isInPatchDir both build paths
     * from it, so changing it moves downloads and the containment check together.
     */
    private final String PATCH_DIR = "patchCache";
    //补丁配置，控制补丁是否下载成功过
    private final String PATCH_SP_NAME = "patch_config";
    /**
     * Intent extra keys under which startDownloadService passes the absolute target path and the
     * patch name.
     */
    public final static String KEY_PATCH_LOCAL_PATH = "patchLocalPath";
    public final static String KEY_PATCH_NAME = "patchName";

    /**
     * Event id for every analytics event sent from getPatchs.
     */
    private final String app_patch_config = "app_patch_config";
    private static OnlinePatchManager onlinePatchManager = new OnlinePatchManager();
    /**
     * Static, so it is shared by the whole process: downloadPatchSuccess sets it and
     * isHaveNewPatch clears it.
     */
    private static boolean haveNewPatch = false;

    private OnlinePatchManager() {
    }

    public static OnlinePatchManager getInstance() {
        return onlinePatchManager;
    }

    /**
     * Reads UMENG_CHANNEL from the application's manifest meta-data. It returns null when there is
     * no meta-data or the package is not found, so the channel key then ends in "_null".
     */
    public String getChannel(Context context) {
        try {
            ApplicationInfo appinfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appinfo.metaData != null) {
                return appinfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Example: version "2.1" and channel "xiaomi" give keys "patch_2.1" and "patch_2.1_xiaomi".
     * The returned list comes from the getConfigValue reads below, not from the fetch callback.
     * The channel list wins only if it yields at least one ready path; otherwise the general list
     * is returned.
     */
    public ArrayList<String> getPatchs(final Context context, final String version) {
        final String key = "patch_" + version;
        final String channelKey = key + "_" + getChannel(context);

        // When fresh values arrive, this repeats the same selection so that newly listed patches
        // start downloading, and reports an event. Its lists never reach the caller.
        OnlineConfigAgent.getInstance().fetch(context, new OnlineConfig.Callback() {
            {
            }

            @Override
            public void onDataReceived(Map<String, String> keyValues) {
                if (keyValues != null) {
                    ArrayList<String> patchs = new ArrayList<>();
                    ArrayList<String> channelPatchs = new ArrayList<>();

                    String patchListsString = keyValues.get(key);
                    String channelPatchListsString = null;
                    Log.d("DroidFIx", "onDataReceived: " + patchListsString);
                    // An empty string is treated the same as a missing key.
                    if (patchListsString != null && !patchListsString.equals("")) {
                        patchs = getPatchs(context, version, patchListsString);
                    }
                    channelPatchListsString = keyValues.get(channelKey);
                    if (channelPatchListsString != null && !channelPatchListsString.equals("")) {
                        channelPatchs = getPatchs(context, version, channelPatchListsString);
                    }

                    String event;
                    //渠道补丁分包
                    if (channelPatchs.size() > 0) {
                        event = "app_config_" + version + ":" +
                                ("".equals(channelPatchListsString) ? "OFF" : channelPatchListsString);
                    } else {
                        event = "app_config_" + version + ":" +
                                ("".equals(patchListsString) ? "OFF" : patchListsString);
                    }
                    MobclickAgent.onEvent(context, app_patch_config, event);
                }
            }
        });

        ArrayList<String> patchs = new ArrayList<>();
        ArrayList<String> channelPatchs = new ArrayList<>();

        String patchListsString = OnlineConfigAgent.getInstance().getConfigValue(context, key);
        String channelPatchListsString = null;
        if (patchListsString != null && !patchListsString.equals("")) {
            patchs = getPatchs(context, version, patchListsString);
        }
        channelPatchListsString = OnlineConfigAgent.getInstance().getConfigValue(context, channelKey);
        if (channelPatchListsString != null && !channelPatchListsString.equals("")) {
            channelPatchs = getPatchs(context, version, channelPatchListsString);
        }

        String event;
        if (channelPatchs.size() > 0) {
            event = "app_config_" + version + ":" +
                    ("".equals(channelPatchListsString) ? "OFF" : channelPatchListsString);
        } else {
            event = "app_config_" + version + ":" +
                    ("".equals(patchListsString) ? "OFF" : patchListsString);
        }
        MobclickAgent.onEvent(context, app_patch_config, event);
        return channelPatchs.size() == 0 ? patchs : channelPatchs;
    }

    /**
     * Names are split on commas without trimming, so " a" and "a" are different files. A name
     * listed twice adds its path twice. Patches that need downloading are left out of this result
     * and show up in a later call.
     */
    final ArrayList<String> getPatchs(Context context, String version, String patchListsString) {
        ArrayList<String> patchs = new ArrayList<>(0);

        if (patchListsString != null && !patchListsString.equals("")) {
            Log.d("DroidFIx", "patchListsString: " + patchListsString);
            String[] nameStrings = patchListsString.split(",");
            SharedPreferences spConfigSp = getSharedPreferences(context,
                    PATCH_SP_NAME);
            for (String name : nameStrings) {
                // Rejects names such as "../x" that resolve outside patchCache. An empty name
                // between two commas resolves to the directory itself and is rejected too.
                if (!isInPatchDir(context, name)) {
                    Log.d("DroidFIx", "invalid patch name: " + name);
                    continue;
                }
                if (spConfigSp.getBoolean(name, false)) {
                    File file = new File(getPatchLocalPath(context, name));
                    if (file.exists()) {
                        patchs.add(getPatchLocalPath(context, name));
                    } else {
                        // Clearing the mark sends the next call to the download branch, so a
                        // deleted file is fetched again.
                        downloadPatchFail(context, name);
                    }
                } else {
                    // The download is asynchronous; the patch is included only after
                    // downloadPatchSuccess has marked it and the file exists.
                    startDownloadService(context, name);
                }
            }
        } else {
            Log.d("DroidFIx", "patchListsString: " + null);
        }
        return patchs;
    }

    private void startDownloadService(Context context, String PatchName) {
        Intent intent = new Intent(context, DownloadPatchService.class);
        intent.putExtra(KEY_PATCH_NAME, PatchName);
        intent.putExtra(KEY_PATCH_LOCAL_PATH, getPatchLocalPath(context, PatchName));
        intent.setAction("com.evdanix.droidfix.downloadPatchService");
        // Limiting the intent to this package keeps it from resolving to another app's component.
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    public void startCheckPatchService(Context context) {
        Intent intent = new Intent(context, CheckPatchService.class);
        intent.setAction("com.evdanix.droidfix.checkPatchService");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    private SharedPreferences getSharedPreferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Creates patchCache if it is absent, so the download target's parent directory exists before
     * the path is handed out.
     */
    private String getPatchLocalPath(Context context, String PatchName) {
        File dir_path = new File(context.getFilesDir(), PATCH_DIR);
        if (!dir_path.exists()) {
            dir_path.mkdirs();
        }
        return dir_path.getAbsolutePath() + File.separator + PatchName;
    }

    /**
     * Both paths are made canonical so ".." and symlinks are resolved before the prefix test.
     * Appending the separator stops a sibling such as "patchCache2" from matching and rejects the
     * directory itself. An IOException counts as outside.
     */
    private boolean isInPatchDir(Context context, String PatchName) {
        try {
            File dir = new File(context.getFilesDir(), PATCH_DIR).getCanonicalFile();
            File file = new File(dir, PatchName).getCanonicalFile();
            return file.getPath().startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void downloadPatchSuccess(Context context, String PatchName) {
        // commit writes synchronously before the flag is raised, so a getPatchs call made after
        // the flag is seen finds the mark.
        getSharedPreferences(context, PATCH_SP_NAME).edit().putBoolean(PatchName, true).commit();
        Log.d("DroidFIx", "download Success: " + PatchName);
        haveNewPatch = true;
    }

    public void downloadPatchFail(Context context, String PatchName) {
        getSharedPreferences(context, PATCH_SP_NAME).edit().putBoolean(PatchName, false).commit();
        Log.d("DroidFIx", "download fail: " + PatchName);
    }

    /**
     * One-shot read: it returns true once after each success, then false. Reaching the last return
     * means the flag is already false.
     */
    public boolean isHaveNewPatch() {
        if (haveNewPatch) {
            haveNewPatch = false;
            return true;
        }
        return haveNewPatch;
    }
}
