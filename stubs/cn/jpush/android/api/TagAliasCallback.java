// Stand-in for the JPush SDK (not served on Maven Central): just enough for the app's calls; no push.
package cn.jpush.android.api;

import java.util.Set;

/** Result of a tag or alias request. */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
