/*
 * Customizes an AgentWeb settings object for a WebView. After the base settings are applied, it
 * turns network images on, routes file access through WebSettingsProxy, blocks universal file-URL
 * access on API 16 and up, and sets focus, default encoding, font sizes and geolocation. It also
 * appends a tag to the user agent that combines the app type, the current sku id and the installed
 * version name read by getAppVersionName.
 */
package web.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

import org.jetbrains.annotations.NotNull;

public final class DuiaAgentWebSettings extends AbsAgentWebSettings {
  @NotNull
  public final String getAppVersionName(@NotNull Context context) {
    PackageManager pm = context.getPackageManager();
    PackageInfo info = null;

    // Looks up this app's own package; if that fails, the trace is printed and an empty name is
    // returned, so the user-agent tag ends right after -version.
    try {
      info = pm.getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    String versionName;
    if (info != null) {
      versionName = info.versionName;
    } else {
      versionName = "";
    }

    return versionName;
  }

  @Override
  protected void bindAgentWebSupport(@NotNull AgentWeb agentWeb) {
  }

  @Override
  @NotNull
  public IAgentWebSettings<?> toSetting(@NotNull WebView webView) {
    // The base call runs first, so the settings below win over any value it chose.
    super.toSetting(webView);
    int appType = AppTypeHelper.INSTANCE.getAPP_TYPE();
    int skuid = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
    // For app type 1, sku id 2 and version name 3.0, the tag ends in app1-skuid2-version3.0, and
    // it is appended to the existing user agent with no separator.
    String prefix = "duia-app" + appType + "-skuid" + skuid + "-version";
    Context context = webView.getContext();
    String spValue = prefix + this.getAppVersionName(context);
    WebSettings webSettings = this.getWebSettings();
    webSettings.setBlockNetworkImage(false);
    webSettings = this.getWebSettings();
    // Both proxy calls pass false; WebSettingsProxy decides what each one actually applies.
    WebSettingsProxy.disableFileAccess(webSettings, false);
    if (Build.VERSION.SDK_INT >= 16) {
      webSettings = this.getWebSettings();
      WebSettingsProxy.disableFileAccessFromFileURLs(webSettings, false);
      webSettings = this.getWebSettings();
      webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    webSettings = this.getWebSettings();
    webSettings.setNeedInitialFocus(true);
    webSettings = this.getWebSettings();
    webSettings.setDefaultTextEncodingName("gb2312");
    webSettings = this.getWebSettings();
    webSettings.setDefaultFontSize(16);
    webSettings = this.getWebSettings();
    webSettings.setMinimumFontSize(12);
    webSettings = this.getWebSettings();
    webSettings.setGeolocationEnabled(true);
    webSettings = this.getWebSettings();
    webSettings.setUserAgentString(this.getWebSettings().getUserAgentString() + spValue);

    return this;
  }
}
