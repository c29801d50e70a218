package duia.living.sdk.core.view.control.publicdialogcallback;

/** The text of the live room's common dialog was tapped. */
public interface PublicDialogContentCallBack {
    void contentClick();
}
