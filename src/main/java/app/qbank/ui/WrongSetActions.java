/*
 * Callback contract for wrong-topic sets. Four set-level events are keyed by a long setId, and
 * onSetScrolled also passes the scrolled RecyclerView. Three bind methods each receive a position,
 * the TestingPointsEntity list and one of three adapter types. The implementer chooses how to fill
 * each adapter for that position.
 */
package app.qbank.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbank.adpater.wrongset.QbankWrongTopicSetOneAdapter;
import com.evdanix.qbank.adpater.wrongset.QbankWrongTopicSetThreeAdapter;
import com.evdanix.qbank.adpater.wrongset.QbankWrongTopicSetTwoAdapter;
import com.evdanix.qbank.bean.points.TestingPointsEntity;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface WrongSetActions {
    void onSetDeleted(long setId);

    void onSetSelected(long setId);

    void onSetRefreshed(long setId);

    void onSetScrolled(long setId, @NotNull RecyclerView recyclerView);

    void bindOneAdapter(int position, @NotNull ArrayList<TestingPointsEntity> items,
                        @NotNull QbankWrongTopicSetOneAdapter adapter);

    void bindTwoAdapter(int position, @NotNull ArrayList<TestingPointsEntity> items,
                        @NotNull QbankWrongTopicSetTwoAdapter adapter);

    void bindThreeAdapter(int position, @NotNull ArrayList<TestingPointsEntity> items,
                          @NotNull QbankWrongTopicSetThreeAdapter adapter);
}
