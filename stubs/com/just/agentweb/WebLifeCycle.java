// Stand-in for AgentWeb 4.x (com.just.agentweb, not served on Maven Central): passes the host's
// lifecycle on to the WebView (resume/pause its timers, destroy it).
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
