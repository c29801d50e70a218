/*
 * A mutable holder for an account's name, title and subtitle, two counters and an enabled flag,
 * with plain getters and setters and no validation. Fields that are never set stay null, zero or
 * false.
 */
package model2;

public class AccountInfo {

    private String name;
    private String title;
    private String subtitle;

    /**
     * count and total are independent, and nothing here keeps count within total.
     */
    private int count;
    private int total;

    private boolean enabled;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
