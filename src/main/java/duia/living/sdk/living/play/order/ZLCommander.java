/*
 * Material-order card: OrderCommander does the showing, counting and hiding with these two
 * answers.
 */
package duia.living.sdk.living.play.order;

import duia.living.sdk.core.view.control.living.LivingYHQView;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/** Order card of a material order. */
public class ZLCommander extends OrderCommander {

    public ZLCommander(ViewBuilder viewBuilder) {
        super(viewBuilder);
    }

    @Override
    protected LivingYHQView.OrderSHowEnum orderKind() {
        // Passed with numLeft to notifyLeftNum on each show and each update.
        return LivingYHQView.OrderSHowEnum.ORDER_ZL;
    }

    @Override
    protected String title() {
        return "资料";
    }
}
