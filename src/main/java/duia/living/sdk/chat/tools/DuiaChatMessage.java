package duia.living.sdk.chat.tools;

import android.text.SpannableStringBuilder;

/**
 * One message of the live/replay chat list. strRich is the text as it came, SSBContent the text
 * with its emoji images (ChatUtils.chatTransform), message what the row shows for gifts (the gift
 * key "【礼物_name】"). msgType: 0 text, 1 gift; viewType: -1 the opening notice of a live room, -2 that
 * of a replay, else a message; chatType tells where it came from (2 CC live, -1 Gensee replay, -2 CC
 * replay); level is the sender's level from the CC custom mark.
 */
public class DuiaChatMessage {

    private String sendName;
    private String strText;
    private String strRich;
    private String userRole;
    private String headImg;
    private String viewerId;
    private String CCCustomUa;
    private int chatType;
    private boolean historyType;
    private int vipState;
    private int level;
    private int msgType;
    private int viewType;
    private SpannableStringBuilder SSBContent;
    private CharSequence message;
    private String sendTime;

    public String getSendName() { return sendName; }
    public void setSendName(String sendName) { this.sendName = sendName; }
    public String getStrText() { return strText; }
    public void setStrText(String strText) { this.strText = strText; }
    public String getStrRich() { return strRich; }
    public void setStrRich(String strRich) { this.strRich = strRich; }
    public String getUserRole() { return userRole; }
    public void setUserRole(String userRole) { this.userRole = userRole; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public String getViewerId() { return viewerId; }
    public void setViewerId(String viewerId) { this.viewerId = viewerId; }
    public String getCCCustomUa() { return CCCustomUa; }
    public void setCCCustomUa(String CCCustomUa) { this.CCCustomUa = CCCustomUa; }
    public int getChatType() { return chatType; }
    public void setChatType(int chatType) { this.chatType = chatType; }
    public boolean isHistoryType() { return historyType; }
    public void setHistoryType(boolean historyType) { this.historyType = historyType; }
    public int getVipState() { return vipState; }
    public void setVipState(int vipState) { this.vipState = vipState; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
    public SpannableStringBuilder getSSBContent() { return SSBContent; }
    public void setSSBContent(SpannableStringBuilder SSBContent) { this.SSBContent = SSBContent; }
    public CharSequence getMessage() { return message; }
    public void setMessage(CharSequence message) { this.message = message; }
    public String getSendTime() { return sendTime; }
    public void setSendTime(String sendTime) { this.sendTime = sendTime; }

    @Override
    public String toString() {
        return "DuiaChatMessage{sendName='" + sendName + "', strRich='" + strRich + "', userRole='" + userRole
                + "', msgType=" + msgType + ", viewType=" + viewType + ", chatType=" + chatType + '}';
    }
}
