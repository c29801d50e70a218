// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; room settings.
package com.bokecc.sdk.mobile.live.pojo;

public class SettingInfo {
    private boolean allowChat;

    public SettingInfo() {}

    public boolean isAllowChat() {
        return allowChat;
    }

    public void setAllowChat(boolean allowChat) {
        this.allowChat = allowChat;
    }
}
