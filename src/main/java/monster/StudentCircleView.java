/*
 * View callback that shows monster HP as an int and takes damage data wrapped in BaseModle.
 */
package monster;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.MonsterHurtEntity;

import app.rx.ViewCallback;

public interface StudentCircleView extends ViewCallback {
    void showHp(int hp);

    void showHurt(BaseModle<MonsterHurtEntity> data);
}
