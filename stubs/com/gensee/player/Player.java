// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; there is no live room to join: chatting reports failure.
package com.gensee.player;

import com.gensee.entity.ChatMsg;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;

public class Player {
    private UserInfo selfInfo;

    /** Null until a room is joined, which never happens here. */
    public UserInfo getSelfInfo() {
        return selfInfo;
    }

    public boolean chatToPublic(ChatMsg msg, OnTaskRet ret) {
        if (ret != null) ret.onTaskRet(false, -1, "not in a room");
        return false;
    }
}
