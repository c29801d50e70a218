package duia.living.sdk.core.helper.init.chain;

import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.core.helper.init.chain.interceptor.ChatEmojiInterceptor;
import duia.living.sdk.core.helper.init.chain.interceptor.ChatSensitiveInterceptor;

/**
 * The chain that fetches what the live room needs before it opens: the emoji and gift pack
 * first (it makes the message when the chain starts with none), then the chat's sensitive
 * words. Each proceed runs the next interceptor; after the last one the chain ends.
 */
public class DuiaLivingChain implements DuiaInterceptor.DuiaChain {

    private final List<DuiaInterceptor> interceptors = new ArrayList<>();
    private int index;

    public void init() {
        interceptors.clear();
        index = 0;
        interceptors.add(new ChatEmojiInterceptor());
        interceptors.add(new ChatSensitiveInterceptor());
    }

    @Override
    public void proceed(StateMessage stateMessage) {
        if (index >= interceptors.size()) {
            return;
        }
        interceptors.get(index++).intercept(this, stateMessage);
    }
}
