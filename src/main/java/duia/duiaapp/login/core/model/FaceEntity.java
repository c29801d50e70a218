package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * Replies of the face-check server.
 */
public class FaceEntity implements Serializable {

    /** Result of a face check at sign-in: passed or not, and the checks left. */
    public static class checkFaceEntity implements Serializable {
        public boolean checkStatus;
        public int checkNum;
    }

    /** Result of a face check before deleting the account, with the code to confirm it. */
    public static class checkFaceLogoutEntity implements Serializable {
        public boolean checkStatus;
        public int checkNum;
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /** Face checks the user has left. */
    public static class checkNumEntity implements Serializable {
        public int checkNum;
    }

    /** Whether the user's single sign-in session is still valid. */
    public static class faceCheckSingleEntity implements Serializable {
        public int status;
    }
}
