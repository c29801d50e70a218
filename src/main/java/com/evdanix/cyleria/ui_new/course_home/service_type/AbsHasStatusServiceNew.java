package com.evdanix.cyleria.ui_new.course_home.service_type;

/**
 * A service whose application has a state on the server (drop out, switch class, restudy, close
 * class...): the application status (1 applied and pending), whether the service is open to this
 * class (isOpen 0: closed, with the server's reason), and the reason text.
 */
public abstract class AbsHasStatusServiceNew extends AbsServiceNew {

    private int status;
    private int isOpen = 1;
    private String reason;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /** The arrow at the right of the entry shows while the service is open to the class. */
    public boolean isRightIcon() {
        return isOpen != 0;
    }
}
