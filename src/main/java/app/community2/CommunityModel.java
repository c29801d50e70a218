/*
 * Drives the community home screen. Each load method asks BbsDataModel for cached or network data
 * and hands the results to CommunityHomeView through MVPModelCallbacks, whose onSuccess, onError
 * and onException branches choose the view call. It also keeps two preference-backed states. One
 * is a close notice shown once when the community's close time is within seven days. The other is
 * a lock flag whose in-memory lockState, set by updateLock, overrides the stored value in
 * isLocked. Current time is the device clock minus the stored systemTimeDifference, which defaults
 * to 0.
 */
package app.community2;

import android.content.Context;
import android.text.TextUtils;

import app.community.cache.BbsDataModel;
import app.community.presenter.CommunityDetailPresenter;
import app.util2.NetworkUtils2;
import app.util.SpUtils;

import com.evdanix.community.R;
import com.evdanix.community.entity.ADBean;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.cyleria.entity.NoticeBean;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import community.CommunityHomeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommunityModel extends CommunityDetailPresenter {
    private CommunityHomeView homeView;
    private Context context;


    public CommunityModel(CommunityHomeView view, Context context) {
        super(view);
        this.homeView = view;
        this.context = context;
        // The repository is built from the same context, and every load and getter below delegates
        // to it.
        repository = new BbsDataModel(context);
    }

    private BbsDataModel repository;

    /**
     * Shows the notice when closeTime is at most seven days ahead or already past, and the stored
     * flag is not "true". Example: with closeTime three days ahead, currentTime + 7 days ≥
     * closeTime, so the flag is set and the view gets the date and text; later calls find "true"
     * and return.
     */
    public void showCloseNoticeIfNeeded(long closeTime) {
        long currentTime = TimeHelper.getCurrentTime() - SpUtils.getLong(context,
                "systemTimeDifference", 0);
        // 604,800,000 ms is below the int limit of 2,147,483,647, so the int product does not
        // overflow.
        long _7day_time = 1000 * 60 * 60 * 24 * 7;
        // The first check covers a missing or empty value, the second any value other than "true".
        if (currentTime + _7day_time >= closeTime && (TextUtils.isEmpty(SpUtils.getString(context,
                productType + "showclose" + "Community" + productId, ""
        )) || !SpUtils.getString(context, productType + "showclose" + "Community" + productId,
                "false").equals("true"))) {
            // The flag is set before the view is called, so the notice appears once per key.
            SpUtils.putString(context, productType + "showclose" + "Community" + productId,
                    "true");
            Date date = new Date(closeTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year1 = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to give a month from 1 to 12.
            int month1 = calendar.get(Calendar.MONTH) + 1;
            int day1 = calendar.get(Calendar.DAY_OF_MONTH);
            // The "over" text is used only once closeTime has passed; in the seven days before it,
            // the plain text is used.
            String content = currentTime > closeTime ? context.getString(R.string
                    .community_closecommunity_content_over) : context.getString(R.string
                    .community_closecommunity_content);
            homeView.showResult(year1, month1, day1, content);

        }
    }

    /**
     * Part of the notice preference key; both start at 0, which gives "0showcloseCommunity0".
     */
    int productType = 0;
    int productId = 0;

    public void loadAd(int sku, long classType, long classId) {
        // Failures make no view call, so showAd runs only on success.
        repository.loadAd(sku, 1, classType, classId, new MVPModelCallbacks<ADBean>() {
            @Override
            public void onSuccess(ADBean aDBean) {
                homeView.showAd(aDBean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModle) {
            }
        });
    }

    public long getBbsId() {
        return repository.getUserId();
    }

    public void loadBanner(long userId) {
        homeView.showChildBbs(repository.getCachedChildBbs(userId));
    }

    public void loadClassInfo(long classId, long userId) {
        homeView.showClassBbs(repository.getCachedClassBbs(classId, userId));
    }

    public void loadTopicList(long userId) {
        // A cache hit sets progress 1 and shows the page with type 0. A miss while offline sets
        // progress 3, and a miss while online changes nothing.
        if (repository.getCachedHomePageTopics(userId) != null) {
            homeView.onProgress(1);
            homeView.showTopicsPage(repository.getCachedHomePageTopics(userId), 0);
        } else if (!NetworkUtils2.isConnected(context)) {
            homeView.onProgress(3);
        }
    }

    public void loadBoardInfo(long userId) {
        homeView.showHomeTopics(repository.getCachedTopTopics(userId));
    }

    public long getCbbsId() {
        return repository.getBbsId();
    }

    public void loadChildBbs(int bbsId, long userId, int userType, int type) {
        repository.loadChildBbs(bbsId, userId, userType, new MVPModelCallbacks<List<ChildsbbsInfoBean>>() {
            @Override
            public void onSuccess(List<ChildsbbsInfoBean> childsbbsInfoBeen) {
                homeView.showChildBbsPage(childsbbsInfoBeen, type);
            }

            @Override
            public void onError(Throwable e) {
                homeView.onError(e);
            }

            @Override
            public void onException(BaseModel baseModle) {
            }
        });
    }

    public void loadClassBbs(long classId, long userId, int userType, int type) {

        repository.loadClassBbs(classId, userId, userType, new MVPModelCallbacks<ClassbbsInfoBean>() {
            @Override
            public void onSuccess(ClassbbsInfoBean classbbsInfoBeen) {
                homeView.showClassBbsAt(classbbsInfoBeen, type);
            }

            @Override
            public void onError(Throwable e) {
                homeView.onError(e);
            }

            @Override
            public void onException(BaseModel baseModle) {

                // State -2 shows a fixed message; any other state shows the server's stateInfo.
                if (baseModle.getState() == -2) {
                    homeView.showMessage("社区功能未开启");
                } else {
                    homeView.showMessage(baseModle.getStateInfo());
                }
            }
        });
    }

    /**
     * Stays 0 until updateLock runs, then becomes 1 for unlocked or 2 for locked; isLocked reads
     * the preference only while it is 0.
     */
    int lockState = 0;

    public void loadHomeTopics(long minTopicId, int pageSize, long bbsId, long userId,
                               int userType, int type2) {
        repository.loadHomePageTopics(minTopicId, pageSize, bbsId, userId, userType, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
            @Override
            public void onSuccess(List<HomePageTopicsBean> homePageTopicsBeen) {
                // A non-empty page sets progress 1, stops the indicator that type2 selects (2 for
                // refresh, 1 for loading), then shows the page.
                if (homePageTopicsBeen != null && homePageTopicsBeen.size() > 0) {
                    homeView.onProgress(1);
                    if (type2 == 2) {
                        homeView.setRefreshing(false);
                    } else if (type2 == 1) {
                        homeView.hideLoading();
                    }
                    homeView.showTopicsPage(homePageTopicsBeen, type2);
                } else {
                    if (type2 == 2) {
                        homeView.setRefreshing(true);
                    } else if (type2 == 1) {
                        homeView.hideLoading();
                    } else {
                        // On a first load with no topics, the repository cache entry for this
                        // forum and user is dropped; bbsId 5 and userId 9 give "5childsBbs9".
                        // Progress 2 and an empty page are then shown.
                        repository.cache.remove(bbsId + "childsBbs" + userId);
                        homeView.onProgress(2);
                        List<HomePageTopicsBean> emptyTopics = new ArrayList<>();
                        homeView.showTopicsPage(emptyTopics, type2);
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                homeView.onError(e);
            }

            @Override
            public void onException(BaseModel baseModle) {
                // An exception stops the indicators as a success does, but shows no page.
                homeView.onProgress(1);
                if (type2 == 2) {
                    homeView.setRefreshing(false);
                } else if (type2 == 1) {
                    homeView.hideLoading();
                }
            }
        });
    }

    public long getLastTopicId() {
        return repository.getLastTopicId();
    }

    public void loadNotice(int sku, long classType, long classId, long userId) {
        repository.loadNotice(sku, classType, classId, userId, new MVPModelCallbacks<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean noticeBean) {
                // showEmpty runs only for a non-null notice; a null result makes no view call.
                if (noticeBean != null) homeView.showEmpty();

            }

            @Override
            public void onError(Throwable e) {
                homeView.onError(e);
            }

            @Override
            public void onException(BaseModel baseModle) {
            }
        });
    }

    public long getNoticeId() {
        return repository.getNoticeId();
    }

    public long getSkuId() {
        return repository.getSkuId();
    }

    public void loadTopics(long bbsId, long cbbsId, long userId, int userType) {
        // The result goes to showHomeTopics, the same view call loadBoardInfo makes with cached
        // data.
        repository.loadHomeTopics(bbsId, cbbsId, userId, userType, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
            @Override
            public void onSuccess(List<HomePageTopicsBean> homePageTopicsBeen) {
                homeView.showHomeTopics(homePageTopicsBeen);

            }

            @Override
            public void onError(Throwable e) {
                homeView.onError(e);
            }

            @Override
            public void onException(BaseModel baseModle) {
            }
        });
    }

    public boolean isLocked() {
        // Example: after updateLock sets 2, this returns true without reading preferences; while
        // lockState is 0, it returns the stored flag.
        if (lockState == 0) {
            // The stored flag is keyed by "communityLock" plus the forum id and defaults to unlocked.
            return SpUtils.getBoolean(context, "communityLock" + getBbsId(), false);
        } else if (lockState == 2) {
            return true;
        } else {
            return false;
        }
    }


    public void updateLock(long endTime) {
        // An adjusted current time at or before endTime unlocks, and a later time locks. Example:
        // with endTime one hour ahead, lockState becomes 1 and false is stored. Both the field and
        // the preference are written.
        if (System.currentTimeMillis() - SpUtils.getLong(context,
                "systemTimeDifference", 0) <= endTime) {
            lockState = 1;
            SpUtils.putBoolean(context, "communityLock" + getBbsId(), false);
        } else {
            lockState = 2;
            SpUtils.putBoolean(context, "communityLock" + getBbsId(), true);
        }
    }

    public void sendStatistics(long userId, int action, long noticeId, long classId) {
        // All outcomes are ignored, so nothing reaches the view.
        repository.loadTopicDetail(userId, action, noticeId, classId, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModle) {

            }
        });
    }
}
