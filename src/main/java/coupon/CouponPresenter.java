/*
 * Decides whether to queue the register-coupon dialog, and refreshes the per-SKU red dot that
 * marks a changed goods list. showRegisterCoupon combines an online config value, a stored shown
 * flag and the login state before queuing the dialog through PuwManager. loadGoodsList fetches
 * goods for the current SKU and user, asks the repository whether they changed, stores the answer
 * and adds or removes the red dot. Both methods dereference the view, so it must not be null.
 */
package coupon;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.view.dialog.HomeFragmentConpousDialog;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.puwmanager.PuwKind;
import com.evdanix.puwmanager.PuwManager;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.List;

import app.config.OnlineConfigManager;
import app.helper.ClassRedDotHelper;
import app.helper.SharedPrefsHelper;

import cet.goods.GoodsCacheRepository;
import cet.goods.GoodsRepository;

import contract.CouponView;

import retrofit2.Call;

public class CouponPresenter {
    /**
     * Defaults to the caching repository, which also answers hasGoodsChanged.
     */
    GoodsRepository api = new GoodsCacheRepository();
    CouponView view = null;

    public CouponPresenter(CouponView view) {
        this.view = view;
    }

    public void showRegisterCoupon() {
        // 1、是否展示注册送优惠券
        String isenableconpousshouw = OnlineConfigManager.getInstance().getConfigValue(view.getContext(), "isenableconpousshouw");
        // An empty config value counts as enabled: "" becomes "true" and lets the dialog through,
        // while "false" or any other text blocks it.
        if ("".equals(isenableconpousshouw)) {
            isenableconpousshouw = "true";
        }
        // 2、是否显示过注册送优惠券
        boolean ishaveshowcounpousdialog = SharedPrefsHelper.getBoolean(view.getContext(), "ishaveshowcounpousdialog", false);
        // The shown flag is written synchronously just before queuing, and only once every check
        // has passed, so later calls skip.
        if (!ishaveshowcounpousdialog) {
            // 3、是否登录中
            if (!LoginUserInfoHelper.getInstance().isLogin()) {
                // 4、判断是否是"true"
                if ("true".equals(isenableconpousshouw)) {
                    // 5、标记已经显示
                    SharedPrefsHelper.putBooleanSync(view.getContext(), "ishaveshowcounpousdialog", true);
                    HomeFragmentConpousDialog dialog = HomeFragmentConpousDialog.newInstance();
                    // Queued through PuwManager under the dialog's class name and the
                    // REGIST_GIVE_CONPOUS kind value rather than shown directly.
                    PuwManager.getInstance().add(view.getFragmentActivity().getSupportFragmentManager(), dialog, HomeFragmentConpousDialog.class.getName(), PuwKind.REGIST_GIVE_CONPOUS.getValue());
                }
            }
        }
    }

    public void loadGoodsList() {
        final int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        final int userId = UserHelper.INSTANCE.getUSERID();

        Call<BaseModle<List<CetGoodsEntity>>> requestGoods = api.requestGoodsList(skuId, userId, new OnHttpResponseListenner<List<CetGoodsEntity>>() {
            @Override
            public void onSuccsess(List<CetGoodsEntity> cetGoodsEntities) {
                // hasGoodsChanged decides per SKU. Its answer is stored asynchronously and also
                // chooses between adding and removing the red dot.
                ArrayList<CetGoodsEntity> goodsList = (ArrayList<CetGoodsEntity>) cetGoodsEntities;
                boolean hasChanged = api.hasGoodsChanged(goodsList, skuId);

                SharedPrefsHelper.putBooleanAsync(view.getContext(), "currentSkuGoodsListHasNewShareKey", hasChanged);
                // 只有商品有变化的时候才红点展示
                if (hasChanged) {
                    ClassRedDotHelper.INSTANCE.addRedDot(skuId);
                } else {
                    ClassRedDotHelper.INSTANCE.removeRedDot(skuId);
                }
            }

            @Override
            public void onFailure(List<CetGoodsEntity> cetGoodsEntities, Throwable throwable) {
                // A failed request counts as unchanged: the flag is stored as false and the red
                // dot is removed.
                SharedPrefsHelper.putBooleanAsync(view.getContext(), "currentSkuGoodsListHasNewShareKey", false);
                // 只有商品有变化的时候才红点展示
                ClassRedDotHelper.INSTANCE.removeRedDot(skuId);
            }
        });
        // The Call returned by the repository is registered with the view.
        view.addCall(requestGoods);
    }
}
