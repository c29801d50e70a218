package event;

/**
 * Posted by the editors' picture strip when a picture's delete mark is tapped: its place in the
 * strip (1-based), its name and its path. The editor that shows the strip drops that picture.
 */
public class ImageClickEvent {
    private int position;
    private String displayName;
    private String path;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
