package duia.living.sdk.chat.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat list: those shown, in order, and those that came in while the user was
 * reading further up (unread) and wait to be appended.
 */
public class DuiaConversation {

    private final List<DuiaChatMessage> messages = new ArrayList<>();
    private final List<DuiaChatMessage> unread = new ArrayList<>();

    /** The shown messages; the list keeps one page. */
    public synchronized List<DuiaChatMessage> getMessageList(int page) {
        return new ArrayList<>(messages);
    }

    public synchronized List<DuiaChatMessage> getMessageList() {
        return messages;
    }

    public synchronized List<DuiaChatMessage> getUnReadMessageDatas() {
        return new ArrayList<>(unread);
    }

    public synchronized void addUnReadMessages(List<DuiaChatMessage> list) {
        if (list != null) unread.addAll(list);
    }

    public synchronized int getUnReadMessage() {
        return unread.size();
    }

    public synchronized void markAllMessageRead() {
        unread.clear();
    }

    public synchronized void addAppendDatas(List<DuiaChatMessage> list) {
        if (list != null) messages.addAll(list);
    }

    public synchronized int messageSize() {
        return messages.size();
    }

    /** Replaces the shown messages; unread ones are dropped. */
    public synchronized void set(List<DuiaChatMessage> list) {
        messages.clear();
        unread.clear();
        if (list != null) messages.addAll(list);
    }

    public synchronized void cleanForDestroy() {
        messages.clear();
        unread.clear();
    }
}
