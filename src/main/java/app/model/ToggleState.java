/*
 * Index paired with a selected flag. The index is fixed at construction, while the flag can be
 * changed.
 */
package app.model;

public class ToggleState {

    private int index;
    private boolean selected;

    public ToggleState( int index, boolean selected ) {
        this.index = index;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected( boolean selected ) {
        this.selected = selected;
    }
}
