/*
 * Presenter that loads hurt data and a count through MonsterHurtRepository and passes each result
 * to a StudentCircleView. For views that also implement StudentCircleExtView, it drives a login
 * and VIP flow. verifyLogin starts that flow: guests get a login prompt plus the goods offer,
 * while logged-in users go through an asynchronous VIP check into handleVipCheck.
 */
package app.presenter;

import android.content.Context;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetVipGoodsEntity;
import com.evdanix.cet.entity.MonsterHurtEntity;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.trello.rxlifecycle2.components.support.RxFragment;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.Map;

import vip.VipHelper;
import vip.VipApiImpl;
import app.monster.MonsterHurtRepository;
import kc.StudentCircleExtView;
import kc.StudentCircleView;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;
import app.http.ResultObserver;

public class MonsterHurtPresenter implements MonsterHurtRepository.CountCallback {
    private MonsterHurtRepository model;
    private StudentCircleExtView extView;
    private StudentCircleView view;
    private Context context;

    public MonsterHurtPresenter(StudentCircleView view, Context context) {
        this.view = view;
        // extView stays null unless the view implements StudentCircleExtView, and every VIP and
        // login path dereferences it, so those paths need such a view.
        if ((view instanceof StudentCircleExtView))
            this.extView = ((StudentCircleExtView) view);
        this.model = new MonsterHurtRepository();
        this.context = context;
    }

    private Unit handleVipCheck(Boolean paramBoolean) {
        // Stop if the view is gone, since the VIP answer arrives asynchronously.
        if (this.extView.isDestroyed())
            return null;
        // If VIP state has not been fetched, the flag is ignored and the view is told VIP is
        // unavailable.
        if (!VipHelper.manager.isStateFetched()) {
            this.extView.onVipUnavailable();
            return null;
        }
        this.extView.setVipChecking(paramBoolean);
        // Members see their deadline; non-members get the purchase offer instead.
        if (paramBoolean) {
            long l = VipHelper.manager.getDeadline();
            this.extView.showVipExpiry(l);
            return null;
        }
        requestVipGoods();
        // The Unit return lets this serve as the body of the callback given to checkIsVip; null is
        // returned on every path.
        return null;
    }

    private void requestVipGoods() {
        // Loads goods for the current SKU; a failure and a null body both end in onVipUnavailable.
        new VipApiImpl().getVipGoods(SkuHelper.INSTANCE.getSKU_ID_CURRENT(), new OnHttpResponseListenner2<CetVipGoodsEntity>() {

            @Override
            public void onFailure(@Nullable CetVipGoodsEntity goods, @NotNull Throwable throwable) {
                MonsterHurtPresenter.this.extView.onVipUnavailable();
            }

            @Override
            public void onSuccsess(@Nullable CetVipGoodsEntity goods) {
                if (goods != null) {
                    MonsterHurtPresenter.this.extView.showVipGoods(goods.getId(), goods.getPrice(), goods.getSaleNum());
                    return;
                }
                MonsterHurtPresenter.this.extView.onVipUnavailable();
            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                // The view keeps this subscription, unlike requestMonsterHurt, which drops its
                // own.
                MonsterHurtPresenter.this.extView.addDisposable(disposable);
            }
        });
    }

    @Override
    public void onCountLoaded(int count) {
        // Reached because submitParams registers this presenter as fetchCount's CountCallback.
        this.view.showCount(count);
    }

    public void requestMonsterHurt(long id, int monsterType, int state, RxFragment fragment) {
        // Each failure kind maps to a status code for onHurtStatus: 3 for a network error, 2 for
        // no resource info, 1 for a failed state, and 0 for any other failure, passed with its
        // throwable.
        this.model.getMonsterHurt(id, monsterType, state, fragment, new ResultObserver<BaseModle<MonsterHurtEntity>>(this.context, true) {

            @Override
            public void onNetworkError() {
                MonsterHurtPresenter.this.view.onHurtStatus(null, 3);
            }

            @Override
            public void onNoResInfo() {
                MonsterHurtPresenter.this.view.onHurtStatus(null, 2);
            }

            @Override
            public void onStateFailed(BaseModle<MonsterHurtEntity> responseBody) {
                MonsterHurtPresenter.this.view.onHurtStatus(null, 1);
            }

            @Override
            public void onFailure(Throwable throwable, BaseModle<MonsterHurtEntity> responseBody) {
                MonsterHurtPresenter.this.view.onHurtStatus(throwable, 0);
            }

            @Override
            public void onSuccess(BaseModle<MonsterHurtEntity> responseBody) {
                MonsterHurtPresenter.this.view.onHurtLoaded(responseBody);
            }

            @Override
            public void onComplete() {
                MonsterHurtPresenter.this.view.onHurtComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    public void submitParams(Map params) {
        this.model.fetchCount(this.context, params, this);
    }

    public void verifyLogin() {
        // Guests are asked to log in but still get the goods request, so the offer appears without
        // a VIP check.
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            this.extView.onLoginRequired();
            requestVipGoods();
            return;
        }
        // For logged-in users, the VIP flag arrives asynchronously and is handled by
        // handleVipCheck.
        VipHelper.manager.checkIsVip(isVip -> handleVipCheck(isVip));
    }
}
