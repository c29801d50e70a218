package duia.living.sdk.chat.tools;

import java.util.List;

/**
 * Asked by the chat list to clean its message pool when the list grows past its limit; it gets the
 * newest messages to keep.
 */
public interface ChatPoolListener {
    void cleanPool(List<DuiaChatMessage> remainList);
}
