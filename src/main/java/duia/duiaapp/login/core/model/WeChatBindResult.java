package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * Reply to binding WeChat: a result code (2 = bound to another account) and that account.
 */
public class WeChatBindResult implements Serializable {

    private int code;
    private WeChatBindResultDataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public WeChatBindResultDataBean getData() {
        return data;
    }

    public void setData(WeChatBindResultDataBean data) {
        this.data = data;
    }

}
