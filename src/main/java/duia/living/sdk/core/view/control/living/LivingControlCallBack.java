package duia.living.sdk.core.view.control.living;

import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.view.control.ContorlActionCallBack;
import duia.living.sdk.living.chat.kit.ChatContract;

/** What the live room's controls ask of their page besides the common controls. */
public interface LivingControlCallBack extends ContorlActionCallBack {

    /** Rate the teacher. */
    void onTeacherMark();

    /** Ask for the mic. */
    void upMic();

    /** Load the video again. */
    void reloadVideo();

    /** Send a gift; the callback hears whether it was sent. */
    void onGift(LivingSendGiftEntity sendGiftEntity, ChatContract.ChatSendCallBack callBack);
}
