package contract;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.MonsterHurtEntity;

import kc.StudentCircleView;

/**
 * The student-circle screen's view of MonsterHurtPresenter: the presenter's calls (kc.StudentCircleView)
 * reach the screen's own names (status 2 = no data, the other statuses are failures).
 */
public interface MonsterHurtView extends StudentCircleView {

    void onMonsterHurtEmpty();

    void showUnreadCount(int count);

    void onMonsterHurtLoaded(BaseModle<MonsterHurtEntity> t);

    void onRequestFailed(Throwable e, int code);

    @Override
    default void onHurtLoaded(BaseModle<MonsterHurtEntity> data) {
        onMonsterHurtLoaded(data);
    }

    @Override
    default void onHurtStatus(Throwable throwable, int status) {
        if (status == 2) {
            onMonsterHurtEmpty();
        } else {
            onRequestFailed(throwable, status);
        }
    }

    @Override
    default void showCount(int count) {
        showUnreadCount(count);
    }
}
