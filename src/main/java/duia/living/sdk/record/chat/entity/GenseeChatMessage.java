package duia.living.sdk.record.chat.entity;

import java.util.ArrayList;

/** The server's chat record of a Gensee replay: its messages and the start time that their times count from. */
public class GenseeChatMessage {
    private String startTime;
    private ArrayList<VodChatMessage> list;

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public ArrayList<VodChatMessage> getList() { return list; }
    public void setList(ArrayList<VodChatMessage> list) { this.list = list; }
}
