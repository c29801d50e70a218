package com.evdanix.qbank.bean;

/** Posted when the PDF export ends (state false) so the wrong-set page leaves its export mode. */
public class ChangeExportPdfStateEvent {

    private boolean state;

    public ChangeExportPdfStateEvent(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
