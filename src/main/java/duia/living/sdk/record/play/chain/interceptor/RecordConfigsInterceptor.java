/*
 * Loads the replay room's settings without holding up the init chain: the chain proceeds at once,
 * and the request's answer arrives later through its observer. On success the entity goes to the
 * data builder, and the first config item's function string goes to the shared jump data and the
 * page's listener. The sku id is read from the shared jump data when the step runs.
 */
package duia.living.sdk.record.play.chain.interceptor;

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
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

/**
 * Chain step of the replay room: loads the room's settings (type 2), keeps them in the data
 * builder and the shared data bean (function string), and tells the page's function listener.
 */
public class RecordConfigsInterceptor implements DuiaInterceptor {
    /** Settings type of a replay. */
    static final int TYPE_RECORD = 2;

    private final RecordViewBuilder viewBuilder;
    private final RecordDataBuilder dataBuilder;

    public RecordConfigsInterceptor(RecordViewBuilder viewBuilder, RecordDataBuilder dataBuilder) {
        this.viewBuilder = viewBuilder;
        this.dataBuilder = dataBuilder;
    }

    @Override
    public void intercept(DuiaChain chain, StateMessage stateMessage) {
        if (chain != null) {
            // A null message is replaced so the label can be set; the chain proceeds before the
            // request is sent, so later steps never wait for the settings.
            if (stateMessage == null) stateMessage = new StateMessage();
            stateMessage.setMessage("proceed_回放配置");
            chain.proceed(stateMessage);
        }
        // The request is sent even when there is no chain, so the settings still load outside the
        // chain.
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class)
                .getAppLiveConfigs(LVDataTransfer.getInstance().getLvData().skuID, TYPE_RECORD)
                .compose(RxSchedulers.<BaseModel<LivingConfigEntity>>compose())
                .subscribe(new BaseObserver<LivingConfigEntity>() {
                    @Override
                    protected void onSuccess(LivingConfigEntity entity) {
                        // A null entity or builder drops the answer: nothing is stored and no
                        // listener is told.
                        if (entity == null || dataBuilder == null) return;
                        dataBuilder.setConfigEntity(entity);
                        // Only the first config item counts; a null or empty list gives null. For
                        // example, a list of two items yields the first item's function.
                        String function = entity.getAppLiveConfigs() != null && !entity.getAppLiveConfigs().isEmpty()
                                ? entity.getAppLiveConfigs().get(0).getFunction() : null;
                        // The entity is already kept at this point, so a room without a function
                        // still has its settings, but the data bean and listener stay untouched.
                        if (function == null) return;
                        LVDataTransfer.getInstance().getDataBean().function = function;
                        // The listener may not be set yet; then the function is only in the data
                        // bean for later reads.
                        if (dataBuilder.getOnRecordFuntionSuccess() != null) {
                            dataBuilder.getOnRecordFuntionSuccess().onRecordFuntionSuccess(function);
                        }
                    }
                });
    }
}
