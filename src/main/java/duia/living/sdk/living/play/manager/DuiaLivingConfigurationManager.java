/*
 * A lazily created singleton that resizes player containers through ParamsUIResetHelper when a
 * view is set up and again after a configuration change. A live view has its main and control
 * containers resized, and a record view only its top container. After a configuration change the
 * control container is also toggled for the new screen mode.
 */
package duia.living.sdk.living.play.manager;

import android.content.res.Configuration;

import duia.living.sdk.core.helper.common.LivingScreenToggleHelper;
import duia.living.sdk.living.play.playerkit.ViewBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

public class DuiaLivingConfigurationManager {
    /**
     * The holder class is initialised on the first get() call, so the JVM creates the instance
     * once, lazily, and without explicit locking.
     */
    private static class SingletonHolder {
        public static DuiaLivingConfigurationManager INSTANCE = new DuiaLivingConfigurationManager();
    }
    private DuiaLivingConfigurationManager(){}
    public static DuiaLivingConfigurationManager get(){
        return SingletonHolder.INSTANCE;
    }

    public void initView(ViewBuilder viewBuilder){
        ParamsUIResetHelper.paramsResetRelView(viewBuilder.getContainerMain());
        ParamsUIResetHelper.paramsResetRelView(viewBuilder.getContainerControl());
    }
    public void initView(RecordViewBuilder viewBuilder){
        ParamsUIResetHelper.paramsResetRelView(viewBuilder.getRecord_topContainl());
    }


    public void onConfigurationChanged(Configuration newConfig,ViewBuilder viewBuilder){
        ParamsUIResetHelper.paramsResetRelView(viewBuilder.getContainerMain());
        ParamsUIResetHelper.paramsResetRelView(viewBuilder.getContainerControl());
        // The toggle runs after both containers have been resized for the new orientation.
        LivingScreenToggleHelper.screenToggle(viewBuilder.getContainerControl());
    }
}
