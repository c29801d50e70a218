/*
 * Drives the forum home page. It fetches labels through a repository, loads a top list and then
 * the main list held by the fragment, loads one advertise item, and pages the main list. startLoad
 * and refreshHomeData follow the same shape and differ only in calling startLoad or refresh on the
 * two list views. The label request and the top-list load start together, while the main list
 * waits for the top list's callback. The caller's callback fires only after the main list
 * finishes, and every result is pushed back into the fragment given to the constructor.
 */
package forum2;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.melvavik_core.bean.HottestAdvertiseInfo;
import com.evdanix.duiba.luntan.forumhome.view.ForumHomePageFragment;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;

import app.forum.label.ForumLabelRepository;
import base.SimpleLoadable;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ForumHomePresenter implements SimpleLoadable {

    private final ForumHomePageFragment fragment;

    private final ForumLabelRepository model;

    public ForumHomePresenter(@NotNull ForumHomePageFragment fragment) {
        super();
        this.fragment = fragment;

        // One repository is created per presenter and reused by every load and refresh call.
        this.model = new ForumLabelRepository();
    }

    @NotNull
    public final ForumHomePageFragment getFragment() {
        return this.fragment;
    }

    @Override
    public void startLoad(@Nullable Function0<Unit> callback) {
        // Failure and success both pass resInfo to showLabels, so a failed request still updates
        // the labels with whatever list the listener supplies, which may be null.
        model.loadLabelList(this.fragment, SkuHelper.INSTANCE.getGROUP_ID(), new OnHttpResponseListenner<List<LabelLunTanHomeSearch>>() {
            @Override
            public void onFailure(@Nullable List<LabelLunTanHomeSearch> resInfo, @NotNull Throwable t) {
                getFragment().showLabels(resInfo);
            }

            @Override
            public void onSuccsess(@Nullable List<LabelLunTanHomeSearch> resInfo) {
                getFragment().showLabels(resInfo);
            }
        });

        // The main list is loaded only after the top list has finished
        fragment.getTop3ListView().startLoad(new Function1<List<? extends MultiItemEntity>, Unit>() {
            @Override
            public Unit invoke(@Nullable List<? extends MultiItemEntity> list) {
                // The caller's callback is nested inside the main list's completion, so it runs
                // once both lists have reported; the list contents themselves are ignored here.
                fragment.getListView().startLoad(new Function1<List<? extends MultiItemEntity>, Unit>() {
                    @Override
                    public Unit invoke(@Nullable List<? extends MultiItemEntity> list) {
                        if (callback != null) {
                            callback.invoke();
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    public void loadHottestAdvertise() {
        // Only onNext acts, binding the response's resInfo to the fragment; onError, onComplete
        // and onSubscribe do nothing, so on an error nothing is bound.
        model.loadHottestAdvertise(this.fragment, new Observer<BaseModle<HottestAdvertiseInfo>>() {
            @Override
            public void onNext(@NotNull BaseModle<HottestAdvertiseInfo> advertiseModle) {
                getFragment().bindAdvertise(advertiseModle.getResInfo());
            }

            @Override
            public void onError(@NotNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }
        });
    }


    /**
     * Loads the next page of the main list. When that page comes back null or empty,
     * enableLoadMore is called on the fragment, and the callback runs in either case.
     */
    public void loadPostsAndCheckEmpty(@Nullable Function0<Unit> callback) {
        fragment.getListView().loadMore(new Function1<List<? extends MultiItemEntity>, Unit>() {
            @Override
            public Unit invoke(@Nullable List<? extends MultiItemEntity> list) {
                if (list == null || list.isEmpty()) {
                    getFragment().enableLoadMore();
                }
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
        });
    }

    public void refreshHomeData(@Nullable Function0<Unit> callback) {
        // Repeats the label request from startLoad, so a refresh also reloads the labels.
        model.loadLabelList(this.fragment, SkuHelper.INSTANCE.getGROUP_ID(), new OnHttpResponseListenner<List<LabelLunTanHomeSearch>>() {
            @Override
            public void onFailure(@Nullable List<LabelLunTanHomeSearch> resInfo, @NotNull Throwable t) {
                getFragment().showLabels(resInfo);
            }

            @Override
            public void onSuccsess(@Nullable List<LabelLunTanHomeSearch> resInfo) {
                getFragment().showLabels(resInfo);
            }
        });

        // Same chain as startLoad but using refresh: the main list reloads only after the top list
        // has refreshed, and the callback runs last.
        fragment.getTop3ListView().refresh(new Function1<List<? extends MultiItemEntity>, Unit>() {
            @Override
            public Unit invoke(@Nullable List<? extends MultiItemEntity> list) {
                fragment.getListView().refresh(new Function1<List<? extends MultiItemEntity>, Unit>() {
                    @Override
                    public Unit invoke(@Nullable List<? extends MultiItemEntity> list) {
                        if (callback != null) {
                            callback.invoke();
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }
}
