/*
 * Sorts entries ascending by their item tag read as a number and cut to a whole value. A tag that
 * fails to parse makes compare return 1.
 */
package room.userlist;

import app.model.Selection2;

import java.util.Comparator;

public class UserOrderComparator implements Comparator<Selection2> {

    @Override
    public int compare(Selection2 o1, Selection2 o2) {
        try {
            long t1 = (long) Double.parseDouble(o1.getItem().getTag());
            long t2 = (long) Double.parseDouble(o2.getItem().getTag());
            // Example: tags "3.7" and "5" become 3 and 5, giving -2, so "3.7" sorts first.
            return (int) (t1 - t2);
        } catch (Exception e) {
            return 1;
        }
    }

}
