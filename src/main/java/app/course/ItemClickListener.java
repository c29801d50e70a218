/*
 * Callback for a clicked list item, its position and tag.
 */
package app.course;

public interface ItemClickListener<T>{
    void OnItemClick(int position, T item, int tag);
}
