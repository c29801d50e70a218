package ability.view;

import android.content.Context;

import com.evdanix.cet.entity.AbilityEvalutionHome;
import com.evdanix.cet.entity.AbilityEvalutionPaper;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/**
 * Home screen of the ability test: loading and error states, the user's past papers, how many
 * tests are left (VIP or not), and the paper to start.
 */
public interface AEIndexView {

    Context getContext();

    void showLoading();

    void hideLoading();

    void hideLoadingState();

    void showError();

    void showToast(String text);

    void showPaperUpdating();

    void showHistory(ArrayList<AbilityEvalutionHome.UserPapersBean> list);

    void updateVipTestState(int totalCount, int limitCount, int usedCount);

    void updateTestCount(int totalCount, int usedCount);

    void onSubscribe(Disposable disposable);

    void startDoItemTest(boolean isVip, AbilityEvalutionPaper paper);

    void setTestButtonEnabled(boolean isEnabled);
}
