/*
 * A plain data holder for one class activity: each field is read and written only through its
 * getter and setter, with no checks and no derived values.
 */
package bean;

/** A class activity: title, picture, times, number joined, status (-1 ended, 1 running, 2 not started). */
public class ClassAction2 {
    private int id;
    private String title;
    private String imageUrl;
    /**
     * The shown code never compares startTime with endTime, so nothing here keeps the end after
     * the start.
     */
    private long startTime;
    private long endTime;
    private int joinCount;
    /**
     * The setter stores any int, and nothing here limits it to the three status values.
     */
    private int status;
    /**
     * Kept and returned as given, like the other fields.
     */
    private int showJsdz;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShowJsdz() {
        return showJsdz;
    }

    public void setShowJsdz(int showJsdz) {
        this.showJsdz = showJsdz;
    }
}
