// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; the result callback of an SDK task.
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean ret, int id, String desc);
}
