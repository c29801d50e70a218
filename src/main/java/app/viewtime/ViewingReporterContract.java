package app.viewtime;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the page-viewing statistics need from their reporter: page keys and parameters, and the
 * upload of open/click records.
 */
public interface ViewingReporterContract {

    String getFragmentParams(Fragment fragment);

    String buildKey(Object who, String viewingClassName);

    boolean shouldReportLaunch(Activity activity);

    void clearPauseRecord();

    String getActivityParams(Activity activity);

    String trimTrailingUnderscore(String name);

    void reportOpenOrClick(String trackJson, boolean isSyncAfterFailure, Function0<Unit> onSuccess);
}
