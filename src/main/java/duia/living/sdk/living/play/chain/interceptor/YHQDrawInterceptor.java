/*
 * Chain step that reports a draw for the current course to the classroom API, choosing the draw
 * type from the text of an order message. The request is asynchronous. The chain proceeds with
 * state 10 right after the request starts, so nothing downstream waits for its reply.
 */
package duia.living.sdk.living.play.chain.interceptor;

import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import duia.living.sdk.living.play.bean.YHQDrawEntity;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

public class YHQDrawInterceptor implements DuiaInterceptor {
    ViewBuilder viewBuilder ;
    String orderStr;

    public YHQDrawInterceptor(ViewBuilder viewBuilder, String orderStr) {
        this.viewBuilder = viewBuilder ;
        this.orderStr = orderStr;
    }

    @Override
    public void intercept(DuiaChain chain, StateMessage stateMessage) {
        if(stateMessage ==null){
            stateMessage = new StateMessage();
        }
        stateMessage.setState(10);
        drawYHQNum() ;
        if(chain!=null){
            chain.proceed(stateMessage);
        }
    }

    public void drawYHQNum(){
        // Draw type is derived from the order message text
        int drawtype = 1 ;
        if(StringUtils.subStrNull(orderStr).contains("领取了一张优惠券")){
            drawtype = 1;
        }else if(StringUtils.subStrNull(orderStr).contains("领取了一份资料")){
            drawtype = 2;
        }else if(StringUtils.subStrNull(orderStr).contains("抢购了课程")){
            drawtype = 3;
        }
        // courseId is turned into its decimal text and passed to Integer.parseInt, which throws
        // NumberFormatException for values outside the int range.
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class)
                .getLivingYHQDraw(Integer.parseInt(LVDataTransfer.getInstance().getLvData().courseId+""),drawtype,LVDataTransfer.getInstance().getLvData().skuID)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<YHQDrawEntity>() {
                    @Override
                    protected void onSuccess(YHQDrawEntity vodQuestionSuccessEntity) {
                        int couponNum = vodQuestionSuccessEntity.couponNum;

                    }
                });
    }
}
