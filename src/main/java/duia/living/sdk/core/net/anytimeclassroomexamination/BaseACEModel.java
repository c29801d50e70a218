/*
 * Holds a question bank reply: the status code, the msg text and the generic data payload.
 */
package duia.living.sdk.core.net.anytimeclassroomexamination;

import java.io.Serializable;

/** Reply of the question bank server: status 200 is success, data the payload. */
public class BaseACEModel<T> implements Serializable {

    private int status;
    private String msg;
    private T data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }

    /**
     * Lists all three fields; data prints through its own toString, and a null field prints as
     * null.
     */
    @Override
    public String toString() {
        return "BaseACEModel{status=" + status + ", msg='" + msg + "', data=" + data + '}';
    }
}
