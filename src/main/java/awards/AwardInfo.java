/*
 * Plain data holder for an award's name, count and description; each setter stores its value as
 * given, so fields stay null or zero until set.
 */
package awards;

public class AwardInfo {
    private String name;
    private int count;
    private String description;

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }
}
