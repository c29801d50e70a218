/*
 * A plain Serializable holder of a status code and a nickname, filled through its setters and read
 * through its getters; no value is checked or converted.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * Reply to binding a WeChat account to the user.
 */
public class BindWeixinEntity implements Serializable {

    private int status;
    private String nickName;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
