/*
 * Plain holder for a typed message: an int type plus untyped data, extra and meta objects. Fields
 * left out by the chosen constructor stay null.
 */
package app.model;

public class Payload {
    public int type;
    public Object data;
    public Object extra;
    /**
     * Set only by the four-argument constructor.
     */
    public Object meta;

    public Payload(int type, Object data, Object extra) {
        this.type = type;
        this.data = data;
        this.extra = extra;
    }
    public Payload( int type, Object data ) {
        this.type = type;
        this.data = data;
    }

    public Payload( int type, Object data, Object extra, Object meta ) {
        this.type = type;
        this.data = data;
        this.extra = extra;
        this.meta = meta;
    }
}
