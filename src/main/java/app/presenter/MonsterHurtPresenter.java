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

    public MonsterHurtPresenter(StudentCircleView paramHasAnswerAllView, Context paramContext) {
        this.view = paramHasAnswerAllView;
        // extView stays null when the view lacks the extended interface; the VIP paths then fail
        // with a null reference.
        if ((paramHasAnswerAllView instanceof StudentCircleExtView))
            this.extView = ((StudentCircleExtView) paramHasAnswerAllView);
        this.model = new MonsterHurtRepository();
        this.context = paramContext;
    }

    /**
     * The return value is always null; the Unit type only satisfies the callback's signature.
     */
    private Unit handleVipCheck(Boolean paramBoolean) {
        // Stops any further calls once the view is gone, because the check returns asynchronously.
        if (this.extView.isDestroyed())
            return null;
        if (!VipHelper.manager.isStateFetched()) {
            this.extView.onVipUnavailable();
            return null;
        }
        this.extView.setVipChecking(paramBoolean);
        if (paramBoolean) {
            long l = VipHelper.manager.getDeadline();
            this.extView.showVipExpiry(l);
            return null;
        }
        // Non-VIP users are shown goods to buy instead of an expiry date.
        requestVipGoods();
        return null;
    }

    private void requestVipGoods() {
        new VipApiImpl().getVipGoods(SkuHelper.INSTANCE.getSKU_ID_CURRENT(), new OnHttpResponseListenner2<CetVipGoodsEntity>() {

            @Override
            public void onFailure(@Nullable CetVipGoodsEntity paramCetVipGoodsEntity, @NotNull Throwable paramThrowable) {
                MonsterHurtPresenter.this.extView.onVipUnavailable();
            }

            @Override
            public void onSuccsess(@Nullable CetVipGoodsEntity paramCetVipGoodsEntity) {
                if (paramCetVipGoodsEntity != null) {
                    MonsterHurtPresenter.this.extView.showVipGoods(paramCetVipGoodsEntity.getId(), paramCetVipGoodsEntity.getPrice(), paramCetVipGoodsEntity.getSaleNum());
                    return;
                }
                MonsterHurtPresenter.this.extView.onVipUnavailable();
            }

            @Override
            public void onSubscribe(@NotNull Disposable paramDisposable) {
                MonsterHurtPresenter.this.extView.addDisposable(paramDisposable);
            }
        });
    }

    @Override
    public void onCountLoaded(int paramInt) {
        this.view.showCount(paramInt);
    }

    public void requestMonsterHurt(long paramLong, int paramInt1, int paramInt2, RxFragment paramRxFragment) {
        // Status codes sent to the view: 0 error, 1 failure, 2 no data, 3 no network.
        this.model.getMonsterHurt(paramLong, paramInt1, paramInt2, paramRxFragment, new ResultObserver<BaseModle<MonsterHurtEntity>>(this.context, true) {

            @Override
            public void onNetworkError() {
                MonsterHurtPresenter.this.view.onHurtStatus(null, 3);
            }

            @Override
            public void onNoResInfo() {
                MonsterHurtPresenter.this.view.onHurtStatus(null, 2);
            }

            @Override
            public void onStateFailed(BaseModle<MonsterHurtEntity> paramBaseModle) {
                MonsterHurtPresenter.this.view.onHurtStatus(null, 1);
            }

            @Override
            public void onFailure(Throwable paramThrowable, BaseModle<MonsterHurtEntity> paramBaseModle) {
                MonsterHurtPresenter.this.view.onHurtStatus(paramThrowable, 0);
            }

            @Override
            public void onSuccess(BaseModle<MonsterHurtEntity> paramBaseModle) {
                MonsterHurtPresenter.this.view.onHurtLoaded(paramBaseModle);
            }

            @Override
            public void onComplete() {
                MonsterHurtPresenter.this.view.onHurtComplete();
            }

            // The subscription is not handed to the view, unlike in requestVipGoods.
            @Override
            public void onSubscribe(Disposable paramDisposable) {
            }
        });
    }

    public void submitParams(Map paramMap) {
        // The result comes back through onCountLoaded on this presenter.
        this.model.fetchCount(this.context, paramMap, this);
    }

    public void verifyLogin() {
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            // Users who are not logged in are still shown VIP goods.
            this.extView.onLoginRequired();
            requestVipGoods();
            return;
        }
        VipHelper.manager.checkIsVip(isVip -> handleVipCheck(isVip));
    }
}
