/*
 * Shows the notice that this content is for VIP members only. The left button sends a consult
 * broadcast for logged-in users and does nothing for guests; the right button opens the
 * points-redeem dialog. A successful redemption asks the host's serve listener to refresh the VIP
 * state, and a true result posts RefreshVipEvent on EventBus so other screens can update.
 */
package qbank3;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.module_frame.integral.IntegralDialogCallback;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.bean.event.RefreshVipEvent;
import com.evdanix.qbank_transfer.QbankCallback;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

import app.qbank.dialog.CommonDialog;
import qbank.QbankManager;

/**
 * 积分兑换弹窗
 */
public class VipRedeemDialog {

  public static void showIntegralRedeemDialog(Context context, FragmentManager fragmentManager) {
    // The label is chosen once, when the dialog is shown, while onLeftClick checks login again at
    // click time, so logging in between the two sends the consult event under the close label.
    String btnText = QbankConfig.INSTANCE.isLoggedIn() ? "点击咨询" : "关闭";
    Log.e("refreshVip","积分兑换弹窗");
    new CommonDialog(context)
        .withContent("本项目只有VIP成员可以学习哈!")
        .withButtonStyle(2)
        .withLeftText(btnText)
        .withLeftTextColor(context.getResources().getColor(R.color.qbank_color_main))
        .withRightText("积分兑换")
        .withCloseVisible(true)
        .withCancelable(true)
        .withButtonListener(new CommonDialog.ButtonListener() {
          @Override
          public void onLeftClick() {
            if (QbankConfig.INSTANCE.isLoggedIn()) {
              QbankBroadcastSender.sendConsultEvent("c_guide_vip");
            }
          }

          @Override
          public void onRightClick() {
            Log.e("refreshVip","积分兑换");
            IntegralAExportHelper.getInstance()
                .redeemDialogShow(fragmentManager, new IntegralDialogCallback() {
                  @Override
                  public void onSuccessUpdateData() {
                    Log.e("refreshVip","积分兑换成功 刷新vip状态");
                    //刷新VIP状态  发送eventbus
                    QbankManager.INSTANCE.getServeListener().refreshVipState(new QbankCallback<Boolean>() {
                      @Override
                      public void onSuccess(Boolean model) {
                        Log.e("refreshVip","刷新成功发送EventBus"+model);
                        // Only a true result posts the event; false or onError leaves the VIP
                        // state unannounced, and a null Boolean would throw on unboxing.
                        if (model) {
                          EventBus.getDefault().post(new RefreshVipEvent());
                        }
                      }

                      @Override
                      public void onError() {

                      }
                    });
                  }
                });
          }
        })
        .show();
  }
}
