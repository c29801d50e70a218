/*
 * Serializable group with a title and a list of ItemBean entries, exposed through getters only;
 * nothing in the class assigns either field.
 */
package community.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemContainer implements Serializable {
    private String title;
    private ArrayList<ItemBean> items;

    public ArrayList<ItemBean> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
