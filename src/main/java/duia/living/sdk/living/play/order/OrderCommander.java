package duia.living.sdk.living.play.order;

import android.view.View;

import duia.living.sdk.core.view.control.living.LivingYHQView;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * Drives the room's order card for one kind of order: shows it with the count left, updates the
 * count, hides it when the display time is over. Does nothing while the room has no card.
 */
public abstract class OrderCommander {
    protected final ViewBuilder viewBuilder;

    protected OrderCommander(ViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
    }

    /** The kind of order this commander shows. */
    protected abstract LivingYHQView.OrderSHowEnum orderKind();

    /** Title shown on the card. */
    protected abstract String title();

    public void showView(int numLeft) {
        LivingYHQView view = viewBuilder == null ? null : viewBuilder.getYhqView();
        if (view == null) return;
        android.widget.TextView titleView = view.findViewById(duia.living.sdk.R.id.tv_orderTitle);
        if (titleView != null) titleView.setText(title());
        view.notifyLeftNum(viewBuilder, orderKind(), numLeft);
        view.setVisibility(View.VISIBLE);
    }

    public void notifyCommander(int numLeft) {
        LivingYHQView view = viewBuilder == null ? null : viewBuilder.getYhqView();
        if (view == null) return;
        view.notifyLeftNum(viewBuilder, orderKind(), numLeft);
    }

    public void hideOrderView() {
        LivingYHQView view = viewBuilder == null ? null : viewBuilder.getYhqView();
        if (view == null) return;
        view.setVisibility(View.GONE);
    }
}
