// Stand-in for the iFlytek speech SDK (not served on Maven Central): just enough for the app's calls;
// no speech service: recognition and evaluation report an error.
package com.iflytek.cloud;

/** Told when an engine has been set up. */
public interface InitListener {
    void onInit(int code);
}
