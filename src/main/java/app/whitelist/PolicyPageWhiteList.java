/*
 * Allows the shared web-view Activity only while it shows a policy, user-agreement or
 * specification page, judged from its "url" extra.
 */
package app.whitelist;

import android.app.Activity;

import duia.duiaapp.login.core.view.NormalWebViewActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PolicyPageWhiteList implements ActivityWhiteList {
  
  @Override
  public boolean isAllowed(@NotNull Activity activity) {
    // Exact class names are compared, so a subclass of NormalWebViewActivity does not match.
    if (activity.getClass().getName().equals(NormalWebViewActivity.class.getName())) {
      String stringExtra = activity.getIntent().getStringExtra("url");
      if (stringExtra == null || stringExtra.length() == 0) {
        return false;
      }
      
      // These substring tests are case-sensitive: a url ending in "/privacy-policy.html" passes,
      // while one containing only "Policy" does not.
      if (stringExtra.contains("policy") || stringExtra.contains("userAgreement") || stringExtra.contains("specification")) {
        return true;
      }
    }
    return false;
  }
  
  
  @Override
  public boolean equals(@Nullable Object other) {
    return other instanceof PolicyPageWhiteList;
  }
  
  
  @Override
  public int hashCode() {
    return PolicyPageWhiteList.class.hashCode();
  }
}
