package duia.living.sdk.core.view.control.publicdialogcallback;

/** The left button of the live room's common dialog was pressed. */
public interface PublicDialogLeftBtnCallBack {
    void leftButtnClick();
}
