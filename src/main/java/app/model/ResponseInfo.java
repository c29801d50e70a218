/*
 * Read-only record of content, name, url, count, level and an enabled flag. No constructor or
 * setters are declared, so values keep their defaults (null, 0, false) unless set by other means.
 */
package app.model;

public class ResponseInfo {
    private String content;
    private int count;
    private String name;
    private String url;
    private boolean enabled;
    private int level;

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
    public String getUrl() {
        return url;
    }

    public int getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
