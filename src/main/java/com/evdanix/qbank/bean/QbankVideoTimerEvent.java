package com.evdanix.qbank.bean;

/** Posted by the analysis video page with the seconds the video has run, for the answer page's timer. */
public class QbankVideoTimerEvent {

    private int senconds;

    public QbankVideoTimerEvent(int senconds) {
        this.senconds = senconds;
    }

    public int getSenconds() {
        return senconds;
    }

    public void setSenconds(int senconds) {
        this.senconds = senconds;
    }
}
