package com.evdanix.cet.listening;

/**
 * One step of a listening article's study (read the original, exercises, sentence by sentence):
 * its stage id, title, description and how far it is done (done out of total).
 */
public class ListenStageItem {

    private final int id;
    private final String title;
    private final String desc;
    private final int total;
    private final int done;

    public ListenStageItem(int id, String title, String desc, int total, int done) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.total = total;
        this.done = done;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getTotal() {
        return total;
    }

    public int getDone() {
        return done;
    }
}
