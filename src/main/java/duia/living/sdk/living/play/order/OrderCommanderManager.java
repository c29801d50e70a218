/*
 * Chooses one of three order commanders (YHQ, ZL or KC) for an incoming order notice, shows its
 * view with the remaining count, and hides it when a countdown built from the transferred display
 * time ends. One shared instance holds the current commander, timer and coupon view, and the three
 * counts are static fields. Chat updates lower the matching count and pass it to the last
 * commander set, so nothing happens until notyfyConmmader has run once.
 */
package duia.living.sdk.living.play.order;

import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.TimeCount;
import duia.living.sdk.core.view.control.living.LivingYHQView;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * @Description: 订单组合各种对象的类,包括 订单ui+订单数据+主播通知
 */

public class OrderCommanderManager {
    public static OrderCommanderManager commanderManager;
    ViewBuilder viewBuilder;
    OrderCommander commander;
    TimeCount timeCount;
    LivingYHQView yhqView;
    public static final String LIVING_ORDER_YHQ="YHQ";
    public static int yhqNumLeft=0;
    public static final String LIVING_ORDER_ZL="ZL";
    public static int zlNumLeft=0;
    public static final String LIVING_ORDER_KC="KC";
    public static int kcNumLeft=0;


    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static  OrderCommanderManager getInstance(){
        if(commanderManager==null){
            commanderManager=new OrderCommanderManager();
        }
       return   commanderManager;
    }

    /**
     * An orderTye other than YHQ, ZL or KC is ignored and nothing is shown.
     */
    public  void notyfyConmmader(ViewBuilder builder,String orderTye,int numLeft){



        this.viewBuilder =builder;
        // yhqView is only read by the null check in notyfyConmmaderByChat, which marks that a
        // notice has been handled.
        yhqView=builder.getYhqView();
        //声明指挥官
        if(StringUtils.subStrNull(orderTye).equals(LIVING_ORDER_YHQ)){
            //指挥优惠券订单
             commander = new YHQCommander(builder);
            yhqNumLeft=numLeft;
        }else  if(StringUtils.subStrNull(orderTye).equals(LIVING_ORDER_ZL)){
            //指挥助力订单
             commander = new ZLCommander(builder);
            zlNumLeft=numLeft;
        }else  if(StringUtils.subStrNull(orderTye).equals(LIVING_ORDER_KC)){
            //指挥KC订单
             commander = new KCCommander(builder);
            kcNumLeft=numLeft;
        }else{
            return;
        }

        this.commander=commander;
        commander.showView(numLeft);
        //定时器倒了之后,hid掉数据
        if(timeCount!=null){
            timeCount.cancel();
            timeCount=null;
        }
         // displayTime is in seconds and is turned into milliseconds with a one-second tick; for
         // example, displayTime 30 gives a 30000 ms countdown.
         timeCount =new TimeCount(LVDataTransfer.getInstance().getDataBean().
                displayTime*1000, 1000L);
        timeCount.setOnTimeFinish(new TimeCount.onTimeListener() {
            @Override
            public void itsTimeToDo() {
            commander.hideOrderView();

            }
        });
            timeCount.start();

    }

    /**
     *
     *  更新订单状态
     * @param orderShow
     */
    public void  notyfyConmmaderByChat(LivingYHQView.OrderSHowEnum orderShow){
        if(yhqView==null||commander==null)return;

        if(orderShow==LivingYHQView.OrderSHowEnum.ORDER_YHQ){
            // Counts stop at zero: a count of 0 stays 0, and 0 is still sent to the commander.
            if(yhqNumLeft>0){
                yhqNumLeft=yhqNumLeft-1;
            }
            this.commander.notifyCommander(yhqNumLeft);


        }else if(orderShow==LivingYHQView.OrderSHowEnum.ORDER_ZL){
            if(zlNumLeft>0){
                zlNumLeft=zlNumLeft-1;
            }
            this.commander.notifyCommander(zlNumLeft);

        }else  if(orderShow==LivingYHQView.OrderSHowEnum.ORDER_KC){
            if(kcNumLeft>0){
                kcNumLeft=kcNumLeft-1;
            }
            this.commander.notifyCommander(kcNumLeft);
        }



    }

    public void cancelTimer(){
        if(timeCount!=null){
            timeCount.cancel();
            timeCount=null;
        }

    }
}
