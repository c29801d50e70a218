/*
 * Callbacks a board page implements to show child boards and topics, stop loading and toggle
 * refreshing, alongside ErrorCallback.
 */
package app.community.view;

import com.evdanix.community.entity.HomePageTopicsBean;

import java.util.List;

import app.progress2.ErrorCallback;

/**
 * 描述：贴吧页面
 */
public interface BbsView extends ErrorCallback{
	void showChildBbs(List<HomePageTopicsBean> childBbs, int userId);
	void showHomePageTopics(List<HomePageTopicsBean> data);
	void hideLoading();
	void setRefreshing(boolean refreshing);
}
