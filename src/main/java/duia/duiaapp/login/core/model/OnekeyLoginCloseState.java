package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * Whether one-tap sign-in is switched off for this app (closeState).
 */
public class OnekeyLoginCloseState implements Serializable {

    private int closeState;

    public int getCloseState() {
        return closeState;
    }

    public void setCloseState(int closeState) {
        this.closeState = closeState;
    }

}
