/*
 * Extends the student-circle view with countdown ticks and finish, visibility, running state,
 * dismissal and a damage report giving an id, the damage amount and a timestamp.
 */
package monster;

import io.reactivex.disposables.Disposable;

public interface MonsterListener extends StudentCircleView{

    void onTick(long ms);

    void onFinish();

    void addDisposable(Disposable subscribe);
    void setVisible(boolean b);
    boolean isRunning();
    void dismiss();

    void onDamageDealt(long originalId,double damageHp,long timeStamp);
}
