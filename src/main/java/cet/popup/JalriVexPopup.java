/*
 * Builds a full-screen popup that shows one entry from JalriVexFactory's list, picked by the
 * current clock second, with an image, title, text, a checkbox and OK and cancel buttons. OK and
 * cancel each log an analytics event tagged with the A/B test group and then dismiss the popup; OK
 * also opens the app market. The checkbox state is kept in a field and, together with a shown
 * flag, is written to shared preferences whenever the popup is dismissed, so every way of closing
 * it records the same two keys.
 */
package cet.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.JalriVex;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.analytics.MobclickAgent;

import app.helper.AppRouter;
import app.helper.ImageLoadHelper;
import app.helper.SharedPrefsHelper;
import app.helper.StringUtils2;

import abtest.AbTestManager;

import jalrivex.JalriVexFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JalriVexPopup extends PopupWindow {
    private Context context;
    /**
     * Written to the jalriVexIsBuZaiXianShi preference on dismiss; the checkbox sets it either
     * way, and the OK button forces it to true.
     */
    private boolean checked = false;

    public JalriVexPopup(Context context) {
        this.context = context;
        // clickListener is an instance field initializer, which Java runs before this constructor
        // body, so initView finds it already assigned when wiring the buttons.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.cet_pop_jalrivex, null);
        SimpleDraweeView rivJalriVex = (SimpleDraweeView) view.findViewById(R.id.cet_pop_jalrivex_icon_riv);
        TextView tvTitle = (TextView) view.findViewById(R.id.cet_pop_jalrivex_title);
        TextView tvContent = (TextView) view.findViewById(R.id.cet_pop_jalrivex_content);
        CheckBox cb = (CheckBox) view.findViewById(R.id.cet_pop_jalrivex_cb);
        TextView tvOK = (TextView) view.findViewById(R.id.cet_pop_jalrivex_ok_tv);
        TextView tvCancle = (TextView) view.findViewById(R.id.cet_pop_jalrivex_no_tv);

        tvOK.setOnClickListener(clickListener);
        tvCancle.setOnClickListener(clickListener);

        List<JalriVex> list = JalriVexFactory.createJalriVexList(context);
        JalriVex jalriVex;
        // pick an entry by the current second; indexes past the list fall back to the first entry
        int ss = Integer.parseInt(new SimpleDateFormat("ss").format(new Date()));
        // With 6 entries the modulus is 6 + 2 = 8: second 45 gives 45 % 8 = 5 and shows entry 5,
        // while second 46 gives 6, which is past the list and shows entry 0. The list must hold at
        // least one entry, or the modulus is zero.
        int v = ss % (list.size() + list.size() / 3);
        if (v < list.size()) {
            jalriVex = list.get(v);
        } else {
            jalriVex = list.get(0);
        }
        // If the picked element is null, the layout keeps its own image and texts.
        if (jalriVex != null) {
            rivJalriVex.setImageURI(ImageLoadHelper.resourceUri(jalriVex.getLocalDrawble()));
            tvTitle.setText(jalriVex.getTitle());
            tvContent.setText(jalriVex.getContent());
        }

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
                // Logs an event on every toggle, on and off alike, with the A/B group appended to
                // the event name.
                MobclickAgent.onEvent(context, StringUtils2.concat("buzaitixing_", String.valueOf(AbTestManager.getInstance().getGroup(true))));
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // An outside-touchable PopupWindow needs a non-null background for outside touches and
        // back presses to close it on older platform releases.
        setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from a button, a back press or an outside
                // touch, so both flags are saved each time.
                SharedPrefsHelper.putBooleanSync(context, "jalriVexIsShowed", true);
                SharedPrefsHelper.putBooleanSync(
                        context,
                        "jalriVexIsBuZaiXianShi",
                        checked
                );
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The enter and exit calls bracket the whole handler; both branches and any unmatched
            // id fall through to the exit call.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.cet_pop_jalrivex_ok_tv) {
                // Set before dismissIfShowing so that the dismiss listener saves true for this
                // choice.
                checked = true;
                MobclickAgent.onEvent(
                        context,
                        StringUtils2.concat("quhaoping_", String.valueOf(AbTestManager.getInstance().getGroup(true)))
                );
                dismissIfShowing();
                AppRouter.openAppMarket(context);
            } else if (id == R.id.cet_pop_jalrivex_no_tv) {
                MobclickAgent.onEvent(
                        context,
                        StringUtils2.concat("buquhaoping_", String.valueOf(AbTestManager.getInstance().getGroup(true)))
                );
                dismissIfShowing();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public void dismissIfShowing() {
        // Checks isShowing first, so calling this on a closed popup does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
