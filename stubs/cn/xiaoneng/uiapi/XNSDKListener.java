// Stand-in for the Xiaoneng customer-chat SDK (not served on Maven Central): just enough for the app's calls;
// no chat service, so no event ever reaches a listener.
package cn.xiaoneng.uiapi;

/** Events of the chat SDK that an app listens to. */
public interface XNSDKListener {
    void onClickUrlorEmailorNumber(int type, String matchStr);

    void onChatMsg(boolean isSelfMsg, String msg, String sendTime, String msgId, long clientId,
                   boolean ifHasMatched, int status, String match);

    void onUnReadMsg(String settingId, String sendTime, String content, int unreadCount);

    void onError(int errorCode);

    void onClickMatchedStr(String errorMsg, String matchStr);

    void onClickShowGoods(int index, int layoutType, String title, String imgUrl, String goodsContent,
                          String price, String sendToKefuCardInfo, String size);
}
