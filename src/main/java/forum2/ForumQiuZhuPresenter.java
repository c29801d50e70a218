/*
 * Shows a paged list in the fragment and shows or clears a set of labels depending on whether that
 * list holds any items. startLoad, refreshQiuZhu and loadQiuZhu all delegate to the fragment's
 * list view and then pass the returned list on to the caller. The labels come from a factory that
 * uses the fragment's context. The item count is read from the RecyclerView's adapter, and a
 * missing view or adapter counts as empty.
 */
package forum2;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.duiba.luntan.forumhome.view.ForumQiuZhuFragment;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;

import app.forum.label.LabelSearchFactory;
import base.Loadable;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

public final class ForumQiuZhuPresenter implements Loadable<List<? extends MultiItemEntity>> {

    private final ForumQiuZhuFragment fragment;

    private final LabelSearchFactory model;

    public ForumQiuZhuPresenter(@NotNull ForumQiuZhuFragment fragment) {
        super();
        this.fragment = fragment;

        this.model = new LabelSearchFactory();
    }

    @NotNull
    public final ForumQiuZhuFragment getFragment() {
        return this.fragment;
    }

    /**
     * Label state is updated before the next page is requested, using the count already on screen:
     * 0 items clears the labels, 12 items keeps them.
     */
    public void loadQiuZhu(@Nullable Function1<? super List<? extends MultiItemEntity>, Unit> callback) {
        RecyclerView listView = fragment.getListView();
        RecyclerView.Adapter adapter;
        Integer itemCount;
        // The assignment inside the condition fetches the adapter once; if either the view or the
        // adapter is null, the count stays null and is treated as empty.
        if (listView != null && (adapter = listView.getAdapter()) != null) {
            itemCount = adapter.getItemCount();
        } else {
            itemCount = null;
        }
        updateEmptyState(itemCount != null && itemCount > 0);
        fragment.getListView().loadMore(new Function1<List<? extends MultiItemEntity>, Unit>() {
            @Override
            public Unit invoke(@Nullable List<? extends MultiItemEntity> list) {
                // The callback runs before the end-of-data check, so it receives the list even
                // when that list is empty.
                if (callback != null) {
                    callback.invoke(list);
                }
                // A null or empty page is treated as the end of the data, and the fragment is told
                // so.
                if (list == null || list.isEmpty()) {
                    getFragment().showNoMoreData();
                }
                return Unit.INSTANCE;
            }
        });
    }

    public void refreshQiuZhu(@Nullable Function1<? super List<? extends MultiItemEntity>, Unit> callback) {
        fragment.getListView().refresh(new Function1<List<? extends MultiItemEntity>, Unit>() {
            @Override
            public Unit invoke(@Nullable List<? extends MultiItemEntity> list) {
                // Emptiness is judged by the adapter's total count after the refresh, not by the
                // size of the returned list.
                RecyclerView listView = getFragment().getListView();
                RecyclerView.Adapter adapter;
                Integer itemCount;
                if (listView != null && (adapter = listView.getAdapter()) != null) {
                    itemCount = adapter.getItemCount();
                } else {
                    itemCount = null;
                }
                boolean isNotEmpty = itemCount != null && itemCount > 0;
                updateEmptyState(isNotEmpty);

                if (callback != null) {
                    callback.invoke(list);
                }
                return Unit.INSTANCE;
            }
        });
    }

    // Labels are only shown while the list has items
    public void updateEmptyState(boolean isNotEmpty) {
        // Each non-empty update builds fresh label objects from the factory; passing null clears
        // them.
        if (isNotEmpty) {
            List<LabelLunTanHomeSearch> labels = model.createLabelSearches(fragment.getContext3());
            fragment.setLabels(labels);
        } else {
            fragment.setLabels(null);
        }
    }

    @Override
    public void startLoad(@Nullable Function1<? super List<? extends MultiItemEntity>, Unit> callback) {
        fragment.getListView().startLoad(new Function1<List<? extends MultiItemEntity>, Unit>() {
            @Override
            public Unit invoke(@Nullable List<? extends MultiItemEntity> list) {
                // Same count check as in refreshQiuZhu, run once the first load finishes, so
                // labels appear only after items exist.
                RecyclerView listView = getFragment().getListView();
                RecyclerView.Adapter adapter;
                Integer itemCount;
                if (listView != null && (adapter = listView.getAdapter()) != null) {
                    itemCount = adapter.getItemCount();
                } else {
                    itemCount = null;
                }
                boolean isNotEmpty = itemCount != null && itemCount > 0;
                updateEmptyState(isNotEmpty);

                if (callback != null) {
                    callback.invoke(list);
                }
                return Unit.INSTANCE;
            }
        });
    }
}
