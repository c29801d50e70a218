package com.evdanix.droidfix;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.util.ArrayList;

/**
 * Looks up the hot-fix patches of this app version (OnlinePatchManager.getPatchs, which starts the
 * downloads still missing) and hands each one on disk to Tinker to install.
 */
public class CheckPatchService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ArrayList<String> patchs = OnlinePatchManager.getInstance().getPatchs(this, version);
        for (String path : patchs) {
            try {
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), path);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
