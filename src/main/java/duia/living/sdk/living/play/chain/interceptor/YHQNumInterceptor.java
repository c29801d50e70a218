/*
 * An interceptor step that sets state 10 on the message, starts an asynchronous request for the
 * coupon and live-promotion entry counts, and passes the message straight to the next link. It
 * does not wait for the reply. The order string chooses the request type. When the reply succeeds,
 * its display settings are copied into the shared data bean and the order commander manager is
 * told the display count.
 */
package duia.living.sdk.living.play.chain.interceptor;

import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import duia.living.sdk.living.play.bean.YHQInfoEntity;
import duia.living.sdk.living.play.order.OrderCommanderManager;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

public class YHQNumInterceptor implements DuiaInterceptor {
    ViewBuilder viewBuilder;
    String orderStr;
    public YHQNumInterceptor(ViewBuilder viewBuilder, String orderStr){
        this.viewBuilder=viewBuilder;
        this.orderStr=orderStr;
    }


    @Override
    public void intercept(DuiaChain interceptorChain, StateMessage stateMessage) {
        // The chain goes on right away, so any later interceptor runs before the response below
        // arrives and cannot rely on the copied display fields.
        stateMessage.setState(10);
        getYHQNum();
        // A null chain is allowed; the request still starts, but nothing is passed on.
        if (interceptorChain != null) interceptorChain.proceed(stateMessage);
    }

    /**
     * @MethodName {getYHQNum}
     * @Description: 获取优惠券,直播推广入口次数信息
     */
    public void getYHQNum() {
        int type = 1;
        // Maps the order string to the request type: "YHQ" gives 1, "ZL" gives 2 and "KC" gives 3.
        // Any other value falls back to 1, the same as the initial value.
        if (StringUtils.subStrNull(orderStr).equals("YHQ")) {
            type = 1;
        } else if (StringUtils.subStrNull(orderStr).equals("ZL")) {
            type = 2;
        } else if (StringUtils.subStrNull(orderStr).equals("KC")) {
            type = 3;
        } else {
            type=1;
        }
        // The course id is turned into a string and parsed as an int. A non-numeric id makes
        // parseInt throw here, before any request is made.
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class).
                getLivingYHQNum(LVDataTransfer.getInstance().getLvData().skuID, type, Integer.parseInt(LVDataTransfer.getInstance().getLvData().courseId + ""))
                .compose(RxSchedulers.<BaseModel<YHQInfoEntity>>compose())
                .subscribe(new BaseObserver<YHQInfoEntity>() {
                    @Override
                    protected void onSuccess(YHQInfoEntity entity) {
                        // Only a successful reply reaches this point; failures are left to
                        // BaseObserver and leave the bean's previous values in place.
                        LVDataTransfer.getInstance().getDataBean().jumpType = entity.jumpType;
                        LVDataTransfer.getInstance().getDataBean().displayNum = entity.displayNum;
                        LVDataTransfer.getInstance().getDataBean().displayTime = entity.displayTime;
                        //传入优惠券信息
                        OrderCommanderManager.getInstance().notyfyConmmader(viewBuilder, orderStr, entity.displayNum);
                    }
                });
    }

}
