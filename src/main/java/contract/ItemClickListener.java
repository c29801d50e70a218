package contract;

/**
 * A tap on a list row: its position, its data and which part of the row (code) was tapped.
 */
public interface ItemClickListener {
    void OnItemClick(int position, Object data, int code);
}
