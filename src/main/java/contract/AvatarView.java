package contract;

import mvp.PresenterContext;

/**
 * Screen with the user's head picture; told the url of a newly uploaded one.
 */
public interface AvatarView extends PresenterContext {

    void onAvatarUpdated(String picUrl);
}
