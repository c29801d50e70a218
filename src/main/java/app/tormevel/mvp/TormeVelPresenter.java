package app.tormevel.mvp;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.api.ReuseTormeVelApi;
import com.evdanix.cyleria.entity.DraleLorBean;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import app.account.AppInfoUtils;
import app.account.UserInfoUtils;
import callback.AdCallback;
import callback.DataCallback;
import contract.AiClassView;
import contract.ClassModel;
import model.ClassModelImpl;

/**
 * Receives data and banner results through DataCallback and AdCallback. Data results are told
 * apart by request code, and the same codes appear in success and no-network handling.
 */
public class TormeVelPresenter implements DataCallback, AdCallback {

    private ClassModel model;
    private AiClassView view;

    /**
     * Set by refresh(). When true, a course-list network failure keeps the content instead of
     * showing the error page.
     */
    private boolean retryPending;
    private boolean hasCachedBanner; // 已有banner缓存
    private boolean hasPendingCount; // 有待阅读数量
    private ClassListBean currentClass;

    public TormeVelPresenter(AiClassView view) {
        this.view = view;
        model = new ClassModelImpl();
    }

    /**
     * 获取课程状态
     */
    public void loadCourseStatus(final long classStudentId) {
        // Unlike the other loaders, neither this method nor its callbacks check view for null, so
        // call it only while attached.
        view.showLoading();
        model.getCourseStatus(classStudentId, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String bean) {
                view.hideLoading();
                // A null message means success; both failure paths pass the network error text
                // instead.
                view.showCourseStatus(classStudentId, null);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showCourseStatus(classStudentId, "网络不给力，请检查网络设置");
            }

            @Override
            public void onException(BaseModel model) {
                view.hideLoading();
                view.showCourseStatus(classStudentId, "网络不给力，请检查网络设置");
            }
        });
    }

    /**
     * 获取缓存并展示
     */
    public void loadBannerFromCache() {
        // Remembers whether cached banners were shown, so a later network failure keeps them
        // instead of the placeholder.
        hasCachedBanner = ReuseTormeVelApi.getBannerByCache(0, TormeVelFrameHelper.getInstance().getClassListAdPosition(), this);
    }

    /**
     * 网络加载banner
     */
    public void loadBanner() {
        // Last argument is 2 for VIP users and 1 otherwise.
        ReuseCoreApi.getBanner(AppInfoUtils.getAppType2(), 0, TormeVelFrameHelper.getInstance().getClassListAdPosition(), UserInfoUtils.isVip2() ? 2 : 1, this);
    }


    public void loadClasses() {
        model.getClasses(this);
    }


    public void refresh(boolean show) {
        if (view != null) {
            if (show) {
                view.showRefreshHint();
            }
            // Does nothing when detached, so retryPending then keeps its old value. resetRetry()
            // clears it.
            retryPending = model.hasPendingRequest(this);
        }
    }

    /**
     * 网络加载
     */
    public void loadClassesFromNet() {
        ReuseTormeVelApi.getClassesByNet(this);
    }

    /**
     * 拿到当前选中的班级
     *
     * @return Class
     */
    public ClassListBean getCurrentClass() {
        return currentClass;
    }


    public void loadClassList() {
        model.getClassList(this);
    }


    public void loadDraleLor(final ClassListBean classBean, final boolean roomEnterType) {

        if (view != null) {
            view.showLoading();
        }

        // classBean must not be null; it is used before any check.
        ServiceGenerator.getService(TormeVelApi.class).getMockplay(classBean.getTodayCourseId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<DraleLorBean>() {
                    @Override
                    protected void onSuccess(DraleLorBean bean) {
                        if (view != null) {
                            view.hideLoading();
                            view.navigateMock(classBean, bean, roomEnterType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first, then the view and the toast.
                        super.onError(e);
                        if (view != null) {
                            view.hideLoading();
                        }

                        ToastUtils2.showCenter("数据获取失败，请点击重试");
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        if (view != null) {
                            view.hideLoading();
                        }

                        ToastUtils2.showCenter("数据获取失败，请点击重试");
                    }
                });


    }


    /**
     * 加载班级详情
     */
    public void loadClassDetail(ClassListBean classBean) {
        if (view != null) {
            view.showLoading();
        }
        model.getClassDetail(classBean.getClassStudentId(), this);
        // Set right after the request starts, so getCurrentClass() returns this class even if the
        // detail request fails.
        currentClass = classBean;
    }

    /**
     * 获取课程附加信息
     */
    public void loadCourseExtraInfo(final ClassListBean classBean) {
        if (view != null) {
            view.showLoading();
        }

        // Raw callback: bean is cast to CourseExtraInfoBean, and any other type throws
        // ClassCastException.
        TormeVelFrameHelper.getCourseExtraInfo(classBean.getTodayCourseId(), classBean.getClassStudentId(), classBean.getClassTypeId(), new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object bean) {
                if (view != null) {
                    view.hideLoading();
                    view.showCourseExtraInfo(classBean, (CourseExtraInfoBean) bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideLoading();
                }
                ToastUtils2.showCenter("数据获取失败，请点击重试");
            }

            @Override
            public void onException(BaseModel model) {
                if (view != null) {
                    view.hideLoading();
                }
                ToastUtils2.showCenter("数据获取失败，请点击重试");
            }
        });
    }

    /**
     * 获取未读数量
     */
    public void loadUnreadCount() {
        model.getUnreadCount(new MVPModelCallbacks<Integer>() {
            @Override
            public void onSuccess(Integer bean) {
                // Any non-zero count, negative included, marks pending. A null count throws when
                // unboxed.
                hasPendingCount = bean != 0;
                if (view != null) {
                    view.updateUnread();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel model) {

            }
        });
    }

    @Override
    public void noDataAdCallBack(long productId) {
        if (view == null) return;

        // Clears the flag and the stored banners, so a later network failure shows the
        // placeholder.
        hasCachedBanner = false;
        ReuseTormeVelApi.delBannerCache(productId, TormeVelFrameHelper.getInstance().getClassListAdPosition());
        view.showAdPlaceholder();
    }

    @Override
    public void noDataCallBack(int code, boolean isCache) {
        if (view != null) {
            view.hideState();
            view.showNoData();
        }
    }

    @Override
    public void noNetAdCallBack(long productId) {
        if (view == null) return;

        // When cached banners are on screen, being offline leaves them visible.
        if (!hasCachedBanner) {
            view.showAdPlaceholder();
        }
    }

    @Override
    public void noNetCallBack(int code, boolean isCache) {
        if (view != null) {
            // 课程
            if (code == 16715793) {
                view.hideState();
                // After a refresh that found a request still pending, content stays on screen
                // instead of the error page.
                if (!retryPending) {
                    view.showNetError();
                } else {
                    view.showContent();
                }
            }

            // 是否有模拟考试
            if (code == 16715796) {
                view.hideLoading();
                view.showDraleLor(false);
            }
        }
    }

    /**
     * 是否有待阅读
     */
    public boolean hasPendingCount() {
        return hasPendingCount;
    }

    public void detach() {
        this.view = null;
    }

    public void resetRetry() {
        retryPending = false;
    }

    @Override
    public void successAdCallBack(long productId, List<BannerEntity> bannerList) {
        if (view == null) return;

        // A null or empty list gets the placeholder, not an empty banner.
        if (bannerList == null || bannerList.size() == 0) {
            view.showAdPlaceholder();
        } else {
            view.showBanner(bannerList);
        }
    }

    @Override
    public void successCallBack(Object object, int code, boolean isCache) {
        // AI班课程
        if (code == 16715793) {
            if (view != null) {
                view.hideState();
                // Unchecked cast: object must be a List here.
                view.showClasses((List) object);
                view.showContent();
            }
        }

        // AI班课程状态
        if (code == 16715797) {
            if (view != null) {
                view.updateClassStatus();
            }
        }

        // 是否有模拟考试
        if (code == 16715796) {
            // Only "true", in any letter case, gives true; null or any other text gives false.
            boolean hasDraleLor = Boolean.valueOf((String) object);
            if (view != null) {
                view.hideLoading();
                view.showDraleLor(hasDraleLor);
            }
        }

        // 是否显示新标记
        if (code == 16715794) {
            if (view != null) {
                // object must be a Boolean here.
                view.showNewTag((Boolean) object);
            }
        }
    }

}
