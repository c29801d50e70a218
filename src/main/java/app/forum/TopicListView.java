package app.forum;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;

import java.util.List;

import base.BaseView;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TopicListView extends BaseView {

        void showTopicList(int position,@Nullable List<TopicGeneralRelyMe> topics);

        void addDisposable(@NotNull Disposable disposable);

        void showState(int position);

        void onClearFailed();

        void hideLoading2();

        void hideLoading();
}
