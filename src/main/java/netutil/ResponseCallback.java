package netutil;

/**
 * Result of one request of the classroom SDK's HTTP helper (OkHttpHelper): the body on success, else a code
 * (1001 offline, 1002 transport failure, 1003 non-success response, 1004 bad url) and a message.
 */
public interface ResponseCallback {
    void onSuccess(String data);

    void onFailure(int code, String message);
}
