/*
 * Course-order card: OrderCommander does the showing, counting and hiding with these two answers.
 */
package duia.living.sdk.living.play.order;

import duia.living.sdk.core.view.control.living.LivingYHQView;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/** Order card of a course order. */
public class KCCommander extends OrderCommander {

    public KCCommander(ViewBuilder viewBuilder) {
        super(viewBuilder);
    }

    @Override
    protected LivingYHQView.OrderSHowEnum orderKind() {
        return LivingYHQView.OrderSHowEnum.ORDER_KC;
    }

    @Override
    protected String title() {
        // Used only by showView, and only when the card has a tv_orderTitle view.
        return "课程";
    }
}
