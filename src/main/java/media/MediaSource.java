package media;

/**
 * One live stream of a room: who sends it (uid, user id), its stream id, and what it carries
 * (audio, video, camera, speaker, screen share) and its role (primary, relayed).
 */
public class MediaSource {
    private int uid;
    private String userId;
    private String streamId;
    private boolean audio;
    private boolean video;
    private boolean camera;
    private boolean speaker;
    private boolean screen;
    private boolean primary;
    private boolean relay;
    private boolean local;
    private boolean interCutVideo;
    private boolean interCutAudio;
    private boolean external;
    private String userName;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isCamera() {
        return camera;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public boolean isSpeaker() {
        return speaker;
    }

    public void setSpeaker(boolean speaker) {
        this.speaker = speaker;
    }

    public boolean isScreen() {
        return screen;
    }

    public void setScreen(boolean screen) {
        this.screen = screen;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean isRelay() {
        return relay;
    }

    public void setRelay(boolean relay) {
        this.relay = relay;
    }

    /** This client's own published stream. */
    public boolean isLocal() {
        return local;
    }

    /** An inserted (inter-cut) video played into the room. */
    public boolean isInterCutVideo() {
        return interCutVideo;
    }

    public boolean isInterCutAudio() {
        return interCutAudio;
    }

    /** A stream pushed from outside the room (not a member's camera). */
    public boolean isExternal() {
        return external;
    }

    public String getUserName() {
        return userName;
    }

    /** The stream is given up: it carries neither audio nor video any more. */
    public void release() {
        audio = false;
        video = false;
    }

    @Override
    public String toString() {
        return "MediaSource{uid=" + uid + ", userId=" + userId + ", streamId=" + streamId + ", audio=" + audio
                + ", video=" + video + ", camera=" + camera + ", speaker=" + speaker + ", screen=" + screen
                + ", primary=" + primary + ", relay=" + relay + "}";
    }
}
