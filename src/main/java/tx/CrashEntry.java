package tx;

/**
 * One frame of a crash stack trace: the text between its parentheses, e.g. "Foo.java:12".
 */
public class CrashEntry {
    private final String location;

    public CrashEntry(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    /** The file name of the frame ("Foo.java" of "Foo.java:12"). */
    public String getFile() {
        int index = location.indexOf(':');
        return index < 0 ? location : location.substring(0, index);
    }

    /** The line number of the frame, or -1 when it has none. */
    public int getLine() {
        int index = location.indexOf(':');
        if (index < 0) {
            return -1;
        }
        try {
            return Integer.parseInt(location.substring(index + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
