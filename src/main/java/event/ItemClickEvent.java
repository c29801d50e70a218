package event;

/**
 * A tap on a learning-record row (LearnRecordAdapterNew posts it): the row's record and the record
 * type of its list (0 live replay, 1 recorded video, 2 question bank, 3 forum).
 */
public class ItemClickEvent {
    private final Object data;
    private final int type;

    public ItemClickEvent(Object data, int type) {
        this.data = data;
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
