package kc;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.MonsterHurtEntity;

/**
 * View of MonsterHurtPresenter: the monster-hurt figures (status 0 error, 1 failure, 2 no data,
 * 3 no network) and the submitted count.
 */
public interface StudentCircleView {

    void onHurtLoaded(BaseModle<MonsterHurtEntity> data);

    void onHurtStatus(Throwable throwable, int status);

    /** The hurt request has finished; a view with nothing to settle keeps what it shows. */
    default void onHurtComplete() {
    }

    /** The count answered to MonsterHurtPresenter.submitParams; a view that never submits ignores it. */
    default void showCount(int count) {
    }
}
