/*
 * Lancet replaces calls to the named WebSettings method in woven code with these static methods,
 * which receive the settings object and the requested flag.
 */
package web.settings;

import android.webkit.WebSettings;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

// Lancet hooks that keep file access on WebSettings switched off
class WebSettingsProxy {
  /**
   * Ignores the flag and always passes false.
   */
  @Proxy("setAllowFileAccess")
  @TargetClass(value = "android.webkit.WebSettings", scope = Scope.SELF)
  static void disableFileAccess(WebSettings webSettings, boolean any) {
    webSettings.setAllowFileAccess(false);
  }

  /**
   * No call is made, so the requested value is never applied.
   */
  @Proxy("setAllowFileAccessFromFileURLs")
  @TargetClass(value = "android.webkit.WebSettings", scope = Scope.SELF)
  static void disableFileAccessFromFileURLs(WebSettings webSettings, boolean any) {

  }

}
