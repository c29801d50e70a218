package recitepresenter;

import com.evdanix.qbank.bean.recite.ReciteCollectASVo;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;
import qbank.recite.ReciteCollectView;

/**
 * Loads a recite list (an exam point's entries, or the user's collected ones) and collects or
 * un-collects one entry, for the recite page activity.
 */
public class RecitePresenter2 {
    private final ReciteCollectView view;

    public RecitePresenter2(ReciteCollectView view) {
        this.view = view;
    }

    /** entries of the exam point params["aiPointId"] */
    public void loadReciteData(LifecycleProvider<?> lifecycle, HashMap<String, Object> params) {
        showList(lifecycle, QbankRetrofit.INSTANCE.getQbankService().fetchReciteList(params));
    }

    /** the user's collected entries of the exam point params["aiPointId"] */
    public void loadReciteCollect(LifecycleProvider<?> lifecycle, HashMap<String, Object> params) {
        showList(lifecycle, QbankRetrofit.INSTANCE.getQbankService().fetchReciteCollects(params));
    }

    private void showList(LifecycleProvider<?> lifecycle, Observable<com.evdanix.qbank.bean.BaseModle<ReciteCollectASVo>> call) {
        call.compose(lifecycle.<com.evdanix.qbank.bean.BaseModle<ReciteCollectASVo>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<ReciteCollectASVo>() {
                    @Override
                    public void publish(LoadState<ReciteCollectASVo> state) {
                        if (state.getStatus() == 1) {
                            view.showCollectResult(state.getData() != null ? state.getData() : new ReciteCollectASVo());
                        } else if (state.getStatus() == 0) {
                            view.showEmpty();
                        }
                    }
                });
    }

    /**
     * params: lemmaId (entry), aiPointId, type (1 collect, 0 cancel). On success the view gets the
     * new collect state (the type sent).
     */
    public void collectRecite(LifecycleProvider<?> lifecycle, HashMap<String, Object> params) {
        final int type = params.get("type") instanceof Number ? ((Number) params.get("type")).intValue() : 0;
        QbankRetrofit.INSTANCE.getQbankService().collectRecite(params)
                .compose(lifecycle.<com.evdanix.qbank.bean.BaseModle<String>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<String>() {
                    @Override
                    public void publish(LoadState<String> state) {
                        if (state.getStatus() == 1) {
                            view.selectPage(type);
                        }
                    }
                });
    }
}
