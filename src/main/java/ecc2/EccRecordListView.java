/*
 * Screen contract for the record list presenter: error text, an empty state, a page of records,
 * and a sink for Rx subscriptions.
 */
package ecc2;

import com.evdanix.cet.entity.ecc.ECCRecordItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface EccRecordListView {
    void showError(@Nullable String cause);
    void showEmpty();
    void showRecords(@Nullable List<? extends ECCRecordItem> data);

    void addDisposable(@NotNull Disposable d);
}
