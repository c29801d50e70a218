package qbank;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbank.bean.points.TestingPointsEntity;

import io.reactivex.s_2;

import java.util.ArrayList;
import java.util.HashMap;

import m50.a_2;

import org.jetbrains.annotations.NotNull;

import qbank.net.QbankRetrofit;

public final class TestingPointsRepository {
    /**
     * Fetches on a background scheduler and delivers to the observer on the scheduler passed to
     * observeOn; errors reach the observer, not the caller.
     */
    public final void fetchTestingPoints(@NotNull HashMap<String, Object> jsonMap, @NotNull s_2<BaseModle<ArrayList<TestingPointsEntity>>> observer) {
        QbankRetrofit.instance.getQbankService().getTestingPoints(jsonMap)
                .subscribeOn(a_2.b())
                .observeOn(p40.a_2.a())
                .subscribe(observer);
    }
}
