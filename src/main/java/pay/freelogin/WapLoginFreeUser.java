package pay.freelogin;

/**
 * The signed-in user that the free-login redirect carries (as JSON) next to the page request, so the
 * shop page opens already signed in. A user id of 0 and an empty password mean "not signed in".
 */
public class WapLoginFreeUser {
    private int uid;
    private String password;
    private String deviceId;

    public WapLoginFreeUser(int userId, String password, String deviceId) {
        this.uid = userId;
        this.password = password;
        this.deviceId = deviceId;
    }

    public int getUid() {
        return uid;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
