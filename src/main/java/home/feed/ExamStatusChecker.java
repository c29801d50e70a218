/*
 * Contract for whether the exam feature is on and whether a SKU has been purchased.
 */
package home.feed;

import android.content.Context;

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

public interface ExamStatusChecker {

    boolean isExamEnabled(Context context);

    void checkHasPurchased(int skuId, final OnHttpResponseListenner2<Boolean> listener);
}
