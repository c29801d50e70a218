/*
 * Presenter that drives an ExerciseView from the listening repositories. loadIndex fetches the
 * user's current index for the active SKU and caches it. It then turns the study-article progress
 * into a message and a view action. restartStudyArticle and selectPaper write back through the
 * repositories and then refresh the view. share fetches share info and hands it to ShareHelper2.
 * The cached index is set only in onResult, so code that reads the field directly needs a load to
 * have delivered a result first.
 */
package listen;

import androidx.annotation.Nullable;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.entity.ListenIndex;
import com.evdanix.cet.entity.ListenIndexStudyArticle;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.tool_core.helper.ToastUtils2;

import com.evdanix.tool_core.helper.AppContextHolder;
import app.http.ResultListener;
import app.http.StatusListener;
import app.http.SuccessListener;
import app.paper.ExerciseView;
import app.share3.ShareInfoRepository;
import app.share3.ShareInfoSource;
import app.share4.ShareHelper2;
import listening.data.ListeningDataRepository;
import listening.data.ListeningDataSource;
import listen.data.ListenRepository;
import listen.data.ListenRepositoryImpl;

public class ListenIndexPresenter {

    private ExerciseView view;
    private ListenRepository model;
    private ListeningDataSource shareModel;
    private ShareInfoSource shareInfoSource;
    /**
     * Null until the first onResult. getIndex covers this with an empty placeholder, but
     * restartStudyArticle reads the field directly.
     */
    private ListenIndex index;

    public ListenIndexPresenter(ExerciseView view) {
        this.view = view;
        this.model = new ListenRepositoryImpl();
        this.shareModel = new ListeningDataRepository();
        this.shareInfoSource = new ShareInfoRepository();
    }

    public void onDestroy() {
        model.destroy();
    }

    // Maps 1..26 to 'A'..'Z', wrapping around every 26.
    public String toLetter(int index) {
        // Worked values: 1 gives 'A' (64+1) and 26 gives 'Z'. 27 wraps to 1 and gives 'A', while 0
        // and 52 become 26 and give 'Z'. Negative input keeps a negative remainder and falls
        // outside A..Z.
        index = index % 26;
        if (index == 0) {
            index = 26;
        }
        return String.valueOf((char) (64 + index));
    }

    public ListenIndex getIndex() {
        // The placeholder is created on each call and never stored, so changes made to it are
        // lost.
        return index == null ? new ListenIndex() : index;
    }

    public void loadIndex() {
        view.showLoading();
        // Loading is shown first and hidden in onFinish. onStatusCode switches the view to its
        // empty state and onStart to its error state.
        model.loadIndex(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getSKU_ID_CURRENT(), new ResultListener<ListenIndex>() {
            @Override
            public void onStatusCode(int statusCode) {
                view.showEmpty();
            }

            @Override
            public void onResult(ListenIndex data, boolean isSuccess) {
                // Stored before the view updates, so getIndex and restartStudyArticle see the
                // latest result.
                index = data;
                view.showContent();
                view.showTitle(data.getCover());
                view.showToast(AppContextHolder.getApplication().getString(R.string.listen_paper_name_format, data.getPname(), data.getPaperNo()));
                view.updateProgress(data.getYear(), data.getMonth());
                if (data.getStudyArticle() != null) {
                    ListenIndexStudyArticle studyArticle = data.getStudyArticle();
                    int current = studyArticle.getStudySentenceNo();
                    int sentenceNum = studyArticle.getSentenceNum();
                    int titleNo = studyArticle.getStudyTitleNo();
                    int titleNum = studyArticle.getTitleNum();
                    String message;
                    // The branches are tested in order, so a sentence count of 0 always takes this
                    // one, even when the title fields would match the next branch.
                    if(current==0){
                        message = AppContextHolder.getApplication().getString(R.string.listen_index_article_name_format,
                                toLetter(studyArticle.getType()), studyArticle.getName(),current,sentenceNum);
                        view.onFinish();
                    }else if ((studyArticle.getTitleStatus() == 1) && (titleNo == titleNum)) {
                        message = AppContextHolder.getApplication().getString(R.string.listen_index_article_name_format2,
                                toLetter(studyArticle.getType()), studyArticle.getName());
                        view.hideKeyboard();
                    }else if((studyArticle.getTitleStatus() != 1) && (current >= sentenceNum)) {
                        message = AppContextHolder.getApplication().getString(R.string.listen_index_article_name_format2,
                                toLetter(studyArticle.getType()), studyArticle.getName());
                        view.hideKeyboard();
                    }else {
                        message = AppContextHolder.getApplication().getString(R.string.listen_index_article_name_format,
                                toLetter(studyArticle.getType()), studyArticle.getName(), current, sentenceNum);
                        view.showDialog();
                    }
                    // Exactly one message is shown whichever branch ran. When the index has no
                    // study article, only the header, toast and progress updates above take place.
                    view.showMessage(message);
                }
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

    public void restartStudyArticle() {
        // Needs a loaded index that has a study article, because both are dereferenced here
        // without a null check. On success the view is asked to refresh, and this presenter does
        // not reload anything itself.
        shareModel.submitStudyRecordWithCallback(UserHelper.INSTANCE.getUSERID(), index.getId(), index.getStudyArticle().getId(), new SuccessListener() {

            @Override
            public void onSuccsess(Object data) {
                view.onRefresh();
            }

            @Override
            public void onError(Object data) {
                ToastUtils2.showShortResource(R.string.listen_article_restudy_fail);
            }
        });
    }

    public void share() {
        // A failed share-info request is ignored, so the user sees nothing in that case.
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
        loadIndex();
    }

    public void selectPaper(final ListenPaper paper) {
        view.showLoading();
        // Every outcome switches to content and reloads the index, so the view reflects the paper
        // the server now holds. Both failure callbacks also show a failure toast, and onFlag
        // reloads whatever isSuccess holds.
        model.submitRecord(UserHelper.INSTANCE.getUSERID(), paper.getId(), 0L, new StatusListener() {

            @Override
            public void onStatusCode(int statusCode) {
                view.showContent();
                ToastUtils2.showLongResource(R.string.listen_change_selected_paper_fail);
                loadIndex();
            }

            @Override
            public void onStart() {
                view.showContent();
                ToastUtils2.showLongResource(R.string.listen_change_selected_paper_fail);
                loadIndex();
            }

            @Override
            public void onFlag(boolean isSuccess) {
                view.showContent();
                loadIndex();
            }
        });
    }

}
