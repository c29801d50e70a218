package app.forum;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;

import java.util.List;

import base.BaseView;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TopicListView extends BaseView {

        void showTopicList(int position,@Nullable List<TopicGeneralRelyMe> topics);

        /** keeps a request's handle so it ends with the view */
        void addDisposable(@NotNull Disposable disposable);

        void showState(int position);

        /** clearing all replies failed */
        void onClearFailed();

        /** all replies were cleared */
        void hideLoading2();

}
