/*
 * Runs as one step of the live room's start-up chain. It passes control on to the next step first,
 * then fetches the sku's live settings (type 1) from the course API. On success it stores the
 * whole entity in the data builder, writes the function string into the shared data bean, and only
 * then calls the builder's function listener, which can therefore read either copy.
 */
package duia.living.sdk.living.play.chain.interceptor;

import com.evdanix.tool_core.net.ServiceGenerator;

import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.living.play.playerkit.DataBuilder;

/**
 * Chain step of the live room: loads the room's settings (type 1), keeps them in the data builder
 * and the shared data bean (function string), and tells the room's function listener (bottom
 * menu, guides, extra page).
 */
public class LivingConfigsInterceptor implements DuiaInterceptor {
    /** Settings type of a live room. */
    static final int TYPE_LIVING = 1;

    private final DataBuilder dataBuilder;

    public LivingConfigsInterceptor(DataBuilder dataBuilder) {
        this.dataBuilder = dataBuilder;
    }

    @Override
    public void intercept(DuiaChain chain, StateMessage stateMessage) {
        if (chain != null) {
            // A missing message is replaced so the chain still gets a labelled state.
            if (stateMessage == null) stateMessage = new StateMessage();
            stateMessage.setMessage("proceed_直播配置");
            // The chain moves on before the request returns, so later steps never wait for these
            // settings; with no chain the request is still sent.
            chain.proceed(stateMessage);
        }
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class)
                .getAppLiveConfigs(LVDataTransfer.getInstance().getLvData().skuID, TYPE_LIVING)
                .compose(RxSchedulers.<BaseModel<LivingConfigEntity>>compose())
                .subscribe(new BaseObserver<LivingConfigEntity>() {
                    @Override
                    protected void onSuccess(LivingConfigEntity entity) {
                        // With no entity or no builder, nothing is stored and the listener is not
                        // told.
                        if (entity == null || dataBuilder == null) return;
                        dataBuilder.setLivingConfigEntity(entity);
                        // Only the first config's function is used: with two configs whose
                        // functions are "course" and "score", only "course" is kept.
                        String function = entity.getAppLiveConfigs() != null && !entity.getAppLiveConfigs().isEmpty()
                                ? entity.getAppLiveConfigs().get(0).getFunction() : null;
                        // An empty or missing config list stops here, after the entity was already
                        // stored in the builder.
                        if (function == null) return;
                        LVDataTransfer.getInstance().getDataBean().function = function;
                        if (dataBuilder.getOnFuntionFequestSuccess() != null) {
                            dataBuilder.getOnFuntionFequestSuccess().onFuntionFequestSuccess(function);
                        }
                    }
                });
    }
}
