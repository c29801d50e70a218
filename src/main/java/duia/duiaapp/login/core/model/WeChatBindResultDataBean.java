package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * The account a WeChat identity is bound to: its (phone) account and nickname.
 */
public class WeChatBindResultDataBean implements Serializable {

    private String account;
    private String nickName;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
