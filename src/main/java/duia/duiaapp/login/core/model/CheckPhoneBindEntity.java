package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * Whether a phone number is already bound to an account (status) and that account's nickname.
 */
public class CheckPhoneBindEntity implements Serializable {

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
