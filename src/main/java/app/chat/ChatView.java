/*
 * Chat screen contract: receives data or a flagged failure, and supplies user and room ids.
 */
package app.chat;

public interface ChatView {
    void chatDataOK(Object data);

    void chatDataFaile(Object data, int flag);

    String getUserId();

    String getRoomId();

}
