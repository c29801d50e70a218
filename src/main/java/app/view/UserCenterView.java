package app.view;

import kc.StudentCircleExtView;
import kc.StudentCircleView;

/**
 * The user-centre page: MonsterHurtPresenter's view plus the ad banner it shows or hides.
 */
public interface UserCenterView extends StudentCircleView, StudentCircleExtView {

    void showAd();

    void hideAd();
}
