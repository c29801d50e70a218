/*
 * A mutable holder that groups a session's version, token and id with its AccountInfo profile, its
 * FileData and a SessionListener. Each field is set and read independently through its accessors,
 * and none is checked or derived from another.
 */
package model2;

import agora.listeners.SessionListener;

public class SessionData {

    /**
     * Defaults to 0 until setVersion is called.
     */
    private int version;
    private String token;
    private String sessionId;

    private AccountInfo profile;
    private FileData fileData;

    /**
     * The listener is only stored and returned here; this class never calls it.
     */
    private SessionListener listener;

    public AccountInfo getProfile() {
        return profile;
    }

    public int getVersion() {
        return version;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionListener getListener() {
        return listener;
    }

    public String getToken() {
        return token;
    }

    public FileData getFileData() {
        return fileData;
    }

    public void setProfile(AccountInfo profile) {
        this.profile = profile;
    }

    public void reset(int index) {

    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFileData(FileData fileData) {
        this.fileData = fileData;
    }
}
