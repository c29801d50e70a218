package monster;

import q40.c_2;

/**
 * Implementers must also supply showHp and showHurt from StudentCircleView.
 */
public interface MonsterListener extends StudentCircleView{

    void onTick(long ms);

    void onFinish();

    void addDisposable(c_2 subscribe);
    void setVisible(boolean b);
    boolean isRunning();
    void dismiss();

    void onDamageDealt(long originalId,double damageHp,long timeStamp);
}
