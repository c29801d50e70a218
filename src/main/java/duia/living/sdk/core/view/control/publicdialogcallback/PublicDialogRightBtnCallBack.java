package duia.living.sdk.core.view.control.publicdialogcallback;

/** The right button of the live room's common dialog was pressed. */
public interface PublicDialogRightBtnCallBack {
    void rightButtonClick();
}
