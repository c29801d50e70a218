package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * Reply about deleting the account: whether it was deleted, how the user must confirm (logoutMode) and the face checks left.
 */
public class DelUserModeEntity implements Serializable {

    private boolean deleteStatus;
    private int logoutMode;
    private int checkNum;

    public boolean getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public int getLogoutMode() {
        return logoutMode;
    }

    public void setLogoutMode(int logoutMode) {
        this.logoutMode = logoutMode;
    }

    public int getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

}
