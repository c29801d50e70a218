package duia.living.sdk.living.play.bean;

/** Version of the chat's emoji and gift pack on the server, and where its zip lies (relative to the image server). */
public class EmojiVersionEntity {

    private String version;
    private String url;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
