/*
 * Passed to OpenLiveClickCallback.onLivingClick as a deferred action that takes no input and
 * returns nothing.
 */
package openlive3;

/**
 * 抽离声明附带功能代码块
 */
public interface LivingAction {

    void execute();
}
