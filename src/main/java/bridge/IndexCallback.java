/*
 * A callback that receives an integer index when one is selected.
 */
package bridge;

public interface IndexCallback {

    void onIndexSelected(int index);
}
