// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; a public chat message and its sender.
package com.bokecc.sskt.bean;

public class ChatPublic {
    private User from;
    private ChatMsg msg;

    public ChatPublic() {}

    public User getFrom() {
        return from;
    }

    public void setFrom(User from) {
        this.from = from;
    }

    public ChatMsg getMsg() {
        return msg;
    }

    public void setMsg(ChatMsg msg) {
        this.msg = msg;
    }
}
