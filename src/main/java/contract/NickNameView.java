package contract;

import mvp.PresenterContext;

/**
 * Change-nickname screen: the current nickname and the new one; told the new name once saved.
 */
public interface NickNameView extends PresenterContext {

    String getOldNickName();

    String getNewNickName();

    void onNickNameChanged(String nickName);
}
