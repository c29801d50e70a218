/*
 * Coupon-order card: OrderCommander does the showing, counting and hiding with these two answers.
 */
package duia.living.sdk.living.play.order;

import duia.living.sdk.core.view.control.living.LivingYHQView;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/** Order card of a coupon order. */
public class YHQCommander extends OrderCommander {

    public YHQCommander(ViewBuilder viewBuilder) {
        super(viewBuilder);
    }

    @Override
    protected LivingYHQView.OrderSHowEnum orderKind() {
        // Given to notifyLeftNum on each show and each count update.
        return LivingYHQView.OrderSHowEnum.ORDER_YHQ;
    }

    @Override
    protected String title() {
        return "优惠券";
    }
}
