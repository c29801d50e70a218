/*
 * Saves the latest VIP purchase entrance under "last_cet_vip_buy_entrance" without waiting, and
 * reports a StatService event whose ID is "cet_vip_buying_entrance" with the entrance appended.
 */
package app.usetime;

import android.content.Context;

import com.baidu.mobstat.StatService;

import app.helper.SharedPrefsHelper;

public class VipEntranceStats {

    /**
     * 记录最近一次的会员购买入口并上报统计事件
     */
    public void onBuyEntranceClicked(Context context, String buyEntrance) {

        SharedPrefsHelper.putStringAsync(context, "last_cet_vip_buy_entrance", buyEntrance);

        StatService.onEvent(context, "cet_vip_buying_entrance" + buyEntrance, "");
    }
}
