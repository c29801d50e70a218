/*
 * Issues the ECC composition requests for records: detail by id, paged lists, content evaluation
 * and evaluation submission. Each method builds a call on RetrofitClients.englishService, runs the
 * subscription on the io scheduler and delivers results on the Android main thread. It wraps the
 * optional listener in a matching observer, so callers only receive callbacks and never the stream
 * itself.
 */
package ecc;

import com.evdanix.cet.entity.ecc.ECCRecordDetail;
import com.evdanix.cet.entity.ecc.ECCRecordItem;
import com.evdanix.cet.entity.ecc.ECCResult;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.http.RetrofitClients;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import app.helper.ExamTypeHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.schedulers.Schedulers;

/**
 * ECC record repository for fetching records.
 */
public final class EccRecordRepository {

	public void fetchRecordDetail(@NotNull String eccRecordId, @Nullable OnHttpResponseListenner2<ECCRecordDetail> listener) {
		// Putting observeOn before subscribeOn still works: subscribeOn affects the upstream
		// subscription wherever it sits, while observeOn moves the callbacks to the main thread.
		RetrofitClients.englishService().getCompositionDetail(eccRecordId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new EccRecordDetailObserver(listener));
	}

	public void fetchRecordItems(int pageIndex, int pageSize, @Nullable Long skuId, @Nullable OnHttpResponseListenner2<List<ECCRecordItem>> listener) {
		EccRecordItemsObserver observer = new EccRecordItemsObserver(listener);
		// Only a positive skuId selects the call that takes a sku; null, 0 or -5 all fall back to
		// getCompositionListBySku with just the paging arguments.
		if (skuId != null && skuId > 0L) {
			RetrofitClients.englishService().getCompositionList(pageIndex, pageSize, skuId)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe(observer);
		} else {
			RetrofitClients.englishService().getCompositionListBySku(pageIndex, pageSize)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe(observer);
		}
	}

	public void evaluateContent(@NotNull String content, int pageIndex, int pageSize, @Nullable OnHttpResponseListenner2<ECCResult> listener) {
		RetrofitClients.englishService().analyzeComposition(content, 1, pageIndex, pageSize)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new EccResultObserver(listener));
	}

	public void submitEvaluation(@NotNull String content, @NotNull String eccRecordId, @Nullable OnHttpResponseListenner2<ECCResult> listener) {
		// The exam type code and user id are read when the method is called, so they reflect the
		// login state at that moment.
		RetrofitClients.englishService().analyzeCompositionById(
				content,
				eccRecordId, 1,
				ExamTypeHelper.getDefaultCode(),
				LoginUserInfoHelper.getInstance().getUserId()
		)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new EccSubmitObserver(listener));
	}
}
