/*
 * Chain step that fetches chat sensitive-word lists for open classes (type 0) and live classes
 * (type 1), and caches each one in ACache "LIVING_CACHE". intercept sets the state and message,
 * sends both requests and proceeds at once. Each response is stored under its own key when it
 * arrives.
 */
package duia.living.sdk.core.helper.init.chain.interceptor;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.net.LivingRestApi;

import java.util.List;

import com.evdanix.tool_core.net.ACache;

/**
 * 获取敏感词并且保存本地
 */
public class ChatSensitiveInterceptor implements DuiaInterceptor {
    private final int LIVING_OPEN = 0;//公开课
    private final int LIVING_CLASS = 1;//直播课

    public ChatSensitiveInterceptor() {

    }

    @Override
    public void intercept(DuiaChain duiaChain, StateMessage stateMessage) {
        // Both stateMessage and duiaChain are dereferenced, so this step needs a non-null message
        // and chain, unlike ChatEmojiInterceptor.
        stateMessage.setState(10);
        stateMessage.setMessage("proceed_获取关键词");
        getSensitive(LIVING_OPEN);
        getSensitive(LIVING_CLASS);
        // Runs before either request returns, so later steps may find no cached words yet.
        duiaChain.proceed(stateMessage);
    }

    /**
     * 请求数据
     */
    public void getSensitive(final int type) {
        ServiceGenerator.getCustomService(ServerUrls.getApiUrl(),LivingRestApi.class)
                .getLivingChatSensitive(type)
                .compose(RxSchedulers.<List<String>>compose())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> model) {
                        // Stored as List.toString output: the words a and b become "[a, b]", not
                        // quoted JSON.
                        String json = model.toString();
                        ACache cacheUtils = ACache.get(AppContextHolder.get(), "LIVING_CACHE");
                        // A type other than 0 or 1 stores nothing.
                        if (type == LIVING_OPEN) {
                            cacheUtils.put("LIVING_SENSITIVE_OPEN", json);
                        } else if (type == LIVING_CLASS) {
                            cacheUtils.put("LIVING_SENSITIVE_CLASS", json);
                        }
                    }
                });
    }
}
