/*
 * Presenter for a ListenPaperView that lists the user's listening papers for the active SKU and
 * lets the user pick one. loadPapers moves the view from loading to its content, empty or error
 * state. selectPaper submits the choice and closes the screen once the repository reports a flag.
 * share loads share info and hands it to ShareHelper2, and onDestroy releases the repository.
 */
package listen;

import androidx.annotation.Nullable;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.tool_core.helper.ToastUtils2;

import java.util.List;

import com.evdanix.tool_core.helper.AppContextHolder;
import app.http.ResultListener;
import app.http.StatusListener;
import app.paper.ListenPaperView;
import app.share3.ShareInfoSource;
import app.share4.ShareHelper2;
import listen.data.ListenRepository;
import listen.data.ListenRepositoryImpl;
import app.share3.ShareInfoRepository;

public class ListenPaperPresenter {

    private ListenPaperView view;
    private ListenRepository model;
    private ShareInfoSource shareInfoSource;

    public ListenPaperPresenter(ListenPaperView view) {
        this.view = view;
        this.model = new ListenRepositoryImpl();
        this.shareInfoSource = new ShareInfoRepository();
    }

    public void onDestroy() {
        model.destroy();
    }

    public void loadPapers() {
        view.showLoading();
        // onFinish hides the loading indicator shown just before this call. Each other callback
        // picks one of the content, empty or error states.
        model.loadPapers(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getSKU_ID_CURRENT(), new ResultListener<List<ListenPaper>>() {
            @Override
            public void onStatusCode(int statusCode) {
                view.showEmpty();
            }

            @Override
            public void onResult(List<ListenPaper> data, boolean isSuccess) {
                view.showContent();
                // The list goes to the view as received, with no filtering or sorting here.
                view.showList(data);
            }

            @Override
            public void onStart() {
                view.showError();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    public void share() {
        // A failed share-info request is ignored, so nothing is shown to the user.
        shareInfoSource.loadShareInfo(AppTypeHelper.INSTANCE.getAPP_TYPE(), 22, new OnHttpResponseListenner<CommandShareInfo>() {
            @Override
            public void onSuccsess(CommandShareInfo data) {
                new ShareHelper2().share(AppContextHolder.getApplication(), data);
            }

            @Override
            public void onFailure(@Nullable CommandShareInfo data, @Nullable Throwable e) {

            }
        });
    }

    public void reload() {
        loadPapers();
    }

    public void selectPaper(final ListenPaper paper) {
        view.showLoading();
        // Failures only switch to content and show a toast, leaving the current list in place with
        // no reload. This differs from the index presenter, which reloads on every outcome.
        model.submitRecord(UserHelper.INSTANCE.getUSERID(), paper.getId(), 0L, new StatusListener() {
            @Override
            public void onStatusCode(int statusCode) {
                view.showContent();
                ToastUtils2.showLongResource(R.string.listen_change_selected_paper_fail);
            }

            @Override
            public void onStart() {
                view.showContent();
                ToastUtils2.showLongResource(R.string.listen_change_selected_paper_fail);
            }

            @Override
            public void onFlag(boolean isSuccess) {
                // Closes the screen whatever isSuccess holds, so a false flag still ends the
                // selection.
                view.finishActivity();
            }
        });
    }
}
