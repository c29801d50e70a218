/*
 * Mutable holder for a single int position; it reads 0 until set.
 */
package community.bbs;

public class ListPosition {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
