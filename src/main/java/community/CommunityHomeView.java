/*
 * Declares the callbacks a community home screen implements to receive an ad, topic lists, board
 * data and paged results, along with refresh, loading, empty and message states; error reporting
 * comes from the extended ErrorCallback.
 */
package community;

import com.evdanix.community.entity.ADBean;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.community.entity.HomePageTopicsBean;

import java.util.List;

import app.progress2.ErrorCallback;

public interface CommunityHomeView extends ErrorCallback {

    void showAd(ADBean adBean);

    void showHomeTopics(List<HomePageTopicsBean> list);

    void showTopicsPage(List<HomePageTopicsBean> ans, int pageNo);

    void showClassBbs(ClassbbsInfoBean items);

    void showClassBbsAt(ClassbbsInfoBean classbbsInfoBean,int position);

    void showChildBbs(List<ChildsbbsInfoBean> list);

    void showChildBbsPage(List<ChildsbbsInfoBean> ans, int pageNo);

    void setRefreshing(boolean refresh);

    void showMessage(String s);

    void showEmpty();

    void showResult(int type, int importance, int removeItemAt, String s);

    void hideLoading();
}
