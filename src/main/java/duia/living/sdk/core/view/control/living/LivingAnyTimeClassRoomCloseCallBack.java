package duia.living.sdk.core.view.control.living;

/** The in-class quiz panel was closed. */
public interface LivingAnyTimeClassRoomCloseCallBack {
    void classroomClose();
}
