/*
 * Holds a selected list index with its RecordItem. Equality and hashing depend only on the item,
 * so two selections of the same item at different indexes are equal.
 */
package app.model;

import data.model.RecordItem;

public class Selection2 {

    /**
     * -1 means nothing has been selected yet.
     */
    private int selectedIndex = -1;
    private RecordItem item;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public RecordItem getItem() {
        return item;
    }

    public void setSelectedIndex( int selectedIndex ) {
        this.selectedIndex = selectedIndex;
    }

    public void setItem( RecordItem item ) {
        this.item = item;
    }

    @Override
    public boolean equals( Object that ) {
        if (this == that)
            return true;
        // Uses an exact class match, so a subclass instance is never equal to a Selection2.
        if (that == null || Selection2.class != that.getClass())
            return false;
        // Two null items count as equal. A null item against a non-null one does not, and
        // selectedIndex is not compared.
        boolean same = true;
        Selection2 rhs = (Selection2) that;
        if (item != null) {
            same = item.equals( rhs.item );
        } else if (rhs.item != null) {
            same = false;
        }
        return same;
    }

    @Override
    public int hashCode() {
        // Follows equals by hashing only the item, with 0 for a null item, which matches the
        // null-equals-null case.
        return item != null ? item.hashCode() : 0;
    }
}
