/*
 * Loads forum labels for the current group and then starts the view's forum list. start requests
 * the labels, and success or failure both pass the received list, possibly null, to
 * showSearchResults and then to subscribeLabels. subscribeLabels starts the forum list load and
 * calls showEmpty once that load reports back. Request disposables are collected in one
 * CompositeDisposable, which destroy disposes.
 */
package app.presenter2;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;

import home.feed.LabelListFetcher;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import topiclist.TopicListModuleImp;

import ui.view.ForumListView;

public class LabelPresenter implements LabelView {
    /**
     * After destroy disposes this container, CompositeDisposable disposes any disposable added
     * later at once.
     */
    private CompositeDisposable presenterSubscription = new CompositeDisposable();
    private ForumListView view = null;
    private LabelListFetcher labelModel = new LabelListFetcher();

    public LabelPresenter(ForumListView view) {
        this.view = view;
        new TopicListModuleImp();
    }

    private Unit onLabelsLoaded(List list) {
        // Ignores the loaded list and always shows the empty state.
        view.showEmpty();
        return Unit.INSTANCE;
    }

    private void loadLabels() {
        int typeID = SkuHelper.INSTANCE.getGROUP_ID();
        labelModel.loadLabels(typeID, new OnHttpResponseListenner2<List<LabelLunTanHomeSearch>>() {
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                presenterSubscription.add(disposable);
            }

            @Override
            public void onSuccsess(@Nullable List<LabelLunTanHomeSearch> labelLunTanHomeSearchList) {
                view.showSearchResults(labelLunTanHomeSearchList);
                subscribeLabels();
            }

            @Override
            public void onFailure(@Nullable List<LabelLunTanHomeSearch> labelLunTanHomeSearchList, @NotNull Throwable throwable) {
                view.showSearchResults(labelLunTanHomeSearchList);
                subscribeLabels();
            }
        });
    }

    private void subscribeLabels() {
        // Runs after the labels are shown, whether the label request succeeded or failed.
        view.getForumList().startLoad(list -> onLabelsLoaded(list));

    }

    @Override
    public void start() {
        loadLabels();
    }

    @Override
    public void destroy() {
        presenterSubscription.dispose();
    }
}
