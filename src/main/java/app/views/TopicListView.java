/*
 * Callbacks for a topic category list view: show a non-null list of categories, an empty state, or
 * loading.
 */
package app.views;

import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates;

import java.util.List;

import base.BaseView;

import org.jetbrains.annotations.NotNull;

public interface TopicListView extends BaseView {
  void showTopicCates(@NotNull List<TopicCates> topicCates);

  void showEmptyState();

  void showLoadingState();

  void hideLoadingState();
}
