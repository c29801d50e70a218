package duia.living.sdk.living.play.presenter;

import duia.living.sdk.core.base.basemvp.IBaseModel;
import android.content.Context;

import duia.living.sdk.core.helper.init.chain.DuiaLivingChain;
import duia.living.sdk.living.play.chain.interceptor.LivingConfigsInterceptor;
import duia.living.sdk.living.play.playerkit.DuiaLivingCCKit;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.view.DuiaLivingView;

/**
 * Presenter of the live room. init makes the player kit (the CC live kit: the room's only live
 * kit) and binds it to the room's views and listener, process starts the kit's control layer, loads the room's settings and runs
 * the set-up chain (emoji pack, sensitive words), start logs into the live room and plays.
 */
public class DuiaLivingPresenter implements IBaseModel {
    private final Context context;
    private final DuiaLivingView livingView;
    private DuiaLivingKitProxy livingKit;

    public DuiaLivingPresenter(Context context, DuiaLivingView livingView) {
        this.context = context;
        this.livingView = livingView;
    }

    /** Makes the kit anew (a reload runs init again) and binds it to the room. */
    public void init() {
        if (livingKit != null) {
            livingKit.onDestory();
        }
        livingKit = new DuiaLivingKitProxy(new DuiaLivingCCKit());
        livingKit.init(context);
        livingKit.bind(livingView.initViewBuilder());
        livingKit.bindListener(livingView);
    }

    public void process() {
        livingKit.process();
        DuiaLivingChain chain = new DuiaLivingChain();
        chain.init();
        chain.proceed(null);
        new LivingConfigsInterceptor(livingView.initDataBuilder()).intercept(null, null);
    }

    public void start() {
        livingKit.startPlay();
    }

    public void onConfigurationChanged() {
        if (livingKit != null) {
            livingKit.onConfigurationChanged();
        }
    }

    public DuiaLivingKitProxy getLivingKit() {
        if (livingKit == null) {
            init();
        }
        return livingKit;
    }

    @Override
    public void onDestroy() {
        if (livingKit != null) {
            livingKit.onDestory();
        }
    }
}
