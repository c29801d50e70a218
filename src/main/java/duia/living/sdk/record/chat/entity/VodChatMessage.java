package duia.living.sdk.record.chat.entity;

/** One chat message of a replay: who sent it (name, head picture), what, and when (ms, as text). */
public class VodChatMessage {
    private String time;
    private String sender;
    private String msg;
    private String sendHeadImg;

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getSendHeadImg() { return sendHeadImg; }
    public void setSendHeadImg(String sendHeadImg) { this.sendHeadImg = sendHeadImg; }
}
