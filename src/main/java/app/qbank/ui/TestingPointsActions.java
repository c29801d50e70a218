/*
 * Callback contract for actions on a testing-points item. Six methods take the TestingPointsEntity
 * acted on. onPointsExpand instead takes a set id, the RecyclerView involved and the expanded
 * flag.
 */
package app.qbank.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbank.bean.points.TestingPointsEntity;

import org.jetbrains.annotations.NotNull;

public interface TestingPointsActions {
    void onPointsReview(@NotNull TestingPointsEntity entity);

    void onPointsRedo(@NotNull TestingPointsEntity entity);

    void onPointsDelete(@NotNull TestingPointsEntity entity);

    void onPointsOpen(@NotNull TestingPointsEntity entity);

    void onPointsExpand(long setId, @NotNull RecyclerView recyclerView, boolean expanded);

    void onPointsPractice(@NotNull TestingPointsEntity entity);

    void onPointsShare(@NotNull TestingPointsEntity entity);
}
