/*
 * Offer card for an order prompt: it shows how many items remain and, when tapped, forwards the
 * offer to the chat input. notifyLeftNum must be called first. It records the ViewBuilder and
 * offer kind that onClick later needs, picks a background for each kind and sold-out state, and
 * writes the count. Tapping the card hides it and cancels the shared order timer, and it sends a
 * message only while the offer is not sold out. The close icon just hides the card.
 */
package duia.living.sdk.core.view.control.living;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.living.play.order.OrderCommanderManager;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

@NBSInstrumented
public class LivingYHQView extends RelativeLayout implements BaseViewImpl.OnClickListener {
    View parent;
    TextView tv_leftNum;
    TextView tv_orderTitle;
    RelativeLayout rl_orderContent;
    /**
     * Set to true once a count of zero or less arrives; nothing in this class sets it back to
     * false, so later positive counts change the text and background but a tap still takes the
     * sold-out path.
     */
    public boolean ifOver = false;
    ImageView iv_close;
    Context context;
    ViewBuilder viewBuilder;
    /**
     * Offer kind from the last notifyLeftNum call; it selects the background drawables and is
     * passed to sendYHQMessage.
     */
    OrderSHowEnum orderSHowEnum;

    public LivingYHQView(Context context) {
        super(context);
        this.context = context;
        build();
    }

    public LivingYHQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        build();

    }

    public LivingYHQView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        build();

    }

    private void build() {
        parent = LayoutInflater.from(context).inflate(R.layout.lv_layout_yhq, this);
        iv_close = (ImageView) parent.findViewById(R.id.iv_close);
        rl_orderContent = (RelativeLayout) parent.findViewById(R.id.rl_orderContent);
        tv_leftNum = (TextView) parent.findViewById(R.id.tv_num);
        tv_orderTitle = (TextView) parent.findViewById(R.id.tv_orderTitle);
        BindingClickHelper.setOnClickListener(iv_close, this);
        BindingClickHelper.setOnClickListener(rl_orderContent, this);
    }

    public void notifyLeftNum(ViewBuilder view, OrderSHowEnum orderSHowEnum, int leftNum) {
        viewBuilder = view;
        this.orderSHowEnum = orderSHowEnum;
        if (tv_leftNum != null) {
            // Counts of zero or below are shown as "0", so -3 displays 0 and marks the card over.
            // A null orderSHowEnum matches no branch and leaves the background as it was.
            if (leftNum <= 0) {
                if (orderSHowEnum == OrderSHowEnum.ORDER_YHQ) {
                    rl_orderContent.setBackgroundResource(R.drawable.lv_bg_order_yhq_over);
                } else if (orderSHowEnum == OrderSHowEnum.ORDER_KC) {
                    rl_orderContent.setBackgroundResource(R.drawable.lv_bg_order_kecheng_over);

                } else if (orderSHowEnum == OrderSHowEnum.ORDER_ZL) {
                    rl_orderContent.setBackgroundResource(R.drawable.lv_bg_order_zl_over);

                }
                ifOver = true;
                tv_leftNum.setText("0");
            } else {
                if (orderSHowEnum == OrderSHowEnum.ORDER_YHQ) {
                    rl_orderContent.setBackgroundResource(R.drawable.lv_bg_order_yhq_ing);

                } else if (orderSHowEnum == OrderSHowEnum.ORDER_KC) {
                    rl_orderContent.setBackgroundResource(R.drawable.lv_bg_order_kecheng_ing);

                } else if (orderSHowEnum == OrderSHowEnum.ORDER_ZL) {
                    rl_orderContent.setBackgroundResource(R.drawable.lv_bg_order_zl_ing);

                }

                tv_leftNum.setText("" + leftNum);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.iv_close) {
            setVisibility(View.GONE);
        } else if (i == R.id.rl_orderContent) {
            // viewBuilder stays null until notifyLeftNum runs, so a tap on the card before that
            // does nothing, not even hide the card.
            if (viewBuilder != null) {
                if (ifOver) {
                    setVisibility(View.GONE);
                    // Both paths hide the card and stop the order timer; only the still-available
                    // path sends the offer message.
                    OrderCommanderManager.getInstance().cancelTimer();
                } else {
                    setVisibility(View.GONE);
                    OrderCommanderManager.getInstance().cancelTimer();
                    viewBuilder.getView_chatinput().sendYHQMessage(orderSHowEnum);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public enum OrderSHowEnum {
        ORDER_YHQ, ORDER_KC, ORDER_ZL;
    }

}
