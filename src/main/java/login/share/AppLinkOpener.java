/*
 * Opens an in-app deep link for a numeric link id. It builds a VIEW intent with the DEFAULT and
 * BROWSABLE categories, whose URI scheme is "duiaenglish" plus the app type, and starts it.
 */
package login.share;

import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import app.account.AppInfoUtils;

import org.jetbrains.annotations.NotNull;

public final class AppLinkOpener {
    @NotNull
    public static final AppLinkOpener INSTANCE = new AppLinkOpener();

    private AppLinkOpener() {
    }

    public final void openLinkById(int linkId) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("duiaenglish" + AppInfoUtils.getAppType2() + "://go.do.lnzt?id=" + linkId));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setAction("android.intent.action.VIEW");
        // Setting the package keeps the link from resolving to other apps.
        intent.setPackage(Utils.getApp().getPackageName());
        // A new task is needed because the start may come from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(intent);
    }
}
