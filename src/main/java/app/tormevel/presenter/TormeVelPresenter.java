/*
 * Drives class screens through Kotlin function callbacks supplied by the caller. Each request
 * method shows the loading indicator and starts an asynchronous request on a model or the service
 * API. On completion it hides the indicator and hands the result, or an error, to the matching
 * callback. The completion handlers check the loading flag, which only release sets, before they
 * hide the indicator or call back, so results arriving after release are dropped. Release also
 * swaps all callbacks for no-ops and clears the class model.
 */
package app.tormevel.presenter;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.DraleLorBean;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import callback.DataCallback;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import x6.ClassModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import y6.ClassModelImpl;
import y6.StudentIdModel;

public final class TormeVelPresenter {
    /**
     * True only after release; despite its name, the completion handlers read it as released and
     * then skip hiding the indicator and calling back, and nothing resets it.
     */
    private boolean loading;
    @NotNull
    private Function1<? super Boolean, Unit> onSwitchCallback;
    @NotNull
    private Function0<Unit> onShowLoading;
    @NotNull
    private Function0<Unit> onHideLoading;
    @NotNull
    private Function2<? super Long, ? super String, Unit> onPartakeResult;
    @NotNull
    private Function2<? super ClassListBean, ? super CourseExtraInfoBean, Unit> onCourseExtraLoaded;
    @NotNull
    private Function2<? super ClassListBean, ? super DraleLorBean, Unit> onDraleLorLoaded;
    @NotNull
    private Function1<? super List<Integer>, Unit> onStudentIdsLoaded;
    /**
     * Created in the constructor and set to null by release; bindClass and joinClass dereference
     * it without a check, so they must not run after release.
     */
    @Nullable
    private ClassModel classModel;
    /**
     * Holds the bean last given to bindClass; loadCourseExtraInfo and loadDraleLor use their own
     * argument instead of this field.
     */
    @Nullable
    private ClassListBean classListBean;

    /**
     * Callbacks come in this order: switch result, show loading, hide loading, join result, course
     * extra info, DraleLorBean result, student ids; the class model starts as a ClassModelImpl.
     */
    public TormeVelPresenter(@NotNull Function1<? super Boolean, Unit> func1, @NotNull Function0<Unit> func2, @NotNull Function0<Unit> func3, @NotNull Function2<? super Long, ? super String, Unit> func4, @NotNull Function2<? super ClassListBean, ? super CourseExtraInfoBean, Unit> func5, @NotNull Function2<? super ClassListBean, ? super DraleLorBean, Unit> func6, @NotNull Function1<? super List<Integer>, Unit> func7) {
        this.onSwitchCallback = func1;
        this.onShowLoading = func2;
        this.onHideLoading = func3;
        this.onPartakeResult = func4;
        this.onCourseExtraLoaded = func5;
        this.onDraleLorLoaded = func6;
        this.onStudentIdsLoaded = func7;
        this.classModel = new ClassModelImpl();
    }

    public final boolean isLoading() {
        return this.loading;
    }

    @Nullable
    public final ClassListBean getClassListBean() {
        return this.classListBean;
    }

    /**
     * The unchecked casts only narrow the stored wildcard types; the getters read the field on
     * each call, so after release the handlers receive the no-op replacements.
     */
    @NotNull
    public final Function1<Boolean, Unit> getOnSwitchCallback() {
        return (Function1<Boolean, Unit>) this.onSwitchCallback;
    }

    @NotNull
    public final Function2<Long, String, Unit> getOnPartakeResult() {
        return (Function2<Long, String, Unit>) this.onPartakeResult;
    }

    @NotNull
    public final Function0<Unit> getOnHideLoading() {
        return this.onHideLoading;
    }

    @NotNull
    public final Function2<ClassListBean, DraleLorBean, Unit> getOnDraleLorLoaded() {
        return (Function2<ClassListBean, DraleLorBean, Unit>) this.onDraleLorLoaded;
    }

    @NotNull
    public final Function2<ClassListBean, CourseExtraInfoBean, Unit> getOnCourseExtraLoaded() {
        return (Function2<ClassListBean, CourseExtraInfoBean, Unit>) this.onCourseExtraLoaded;
    }

    @NotNull
    public final Function1<List<Integer>, Unit> getOnStudentIdsLoaded() {
        return (Function1<List<Integer>, Unit>) (Function1) this.onStudentIdsLoaded;
    }

    /**
     * Asks the class model for the status of the class student id and reports it through
     * onSwitchCallback, hiding the indicator first unless released.
     */
    public final void bindClass(@NotNull ClassListBean classListBean) {
        this.onShowLoading.invoke();
        ClassModel classModel = this.classModel;
        classModel.queryClassStatus(classListBean.getClassStudentId(), new DataCallback<Object>() {
            @Override
            public void noNetCallBack(int requestCode, boolean flag) {
                // only the class status request is handled here
                if (requestCode == 16715796 && !TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                    TormeVelPresenter.this.getOnSwitchCallback().invoke(Boolean.FALSE);
                }
            }

            @Override
            public void successCallBack(@Nullable Object result, int requestCode, boolean flag) {
                if (requestCode == 16715796) {
                    // Boolean.valueOf yields TRUE only for the text true in any letter case:
                    // "true" gives TRUE, while "1", "yes" or a null result give FALSE; a
                    // non-String result fails the cast with ClassCastException.
                    Boolean switched = Boolean.valueOf((String) result);
                    if (!TormeVelPresenter.this.isLoading()) {
                        TormeVelPresenter.this.getOnHideLoading().invoke();
                        TormeVelPresenter.this.getOnSwitchCallback().invoke(switched);
                    }
                }
            }

            // On no data, the loading indicator is hidden and the switch is reported as not done.
            @Override
            public void noDataCallBack(int requestCode, boolean flag) {
                if (requestCode == 16715796 && !TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                    TormeVelPresenter.this.getOnSwitchCallback().invoke(Boolean.FALSE);
                }
            }
        });
        // The bean is stored right after the query is issued, not when it succeeds, so
        // getClassListBean returns it even if the switch later reports FALSE.
        this.classListBean = classListBean;
    }

    /**
     * Unlike the other requests, shows the indicator only when not released and uses a fresh
     * StudentIdModel on each call; the list, possibly null, goes to onStudentIdsLoaded.
     */
    public final void fetchStudentIds(int firstId, int secondId) {
        if (!this.loading) {
            this.onShowLoading.invoke();
        }
        new StudentIdModel().fetchStudentIds(firstId, secondId, (MVPModelCallbacks<List<Integer>>) new MVPModelCallbacks<List<Integer>>() {
            @Override
            public void onSuccess(@Nullable List<Integer> list) {
                if (!TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                    TormeVelPresenter.this.getOnStudentIdsLoaded().invoke(list);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                if (!TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                }
                // The network error toast sits outside the release check, so it appears even after
                // release; the exception path below behaves the same.
                ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.net_error_tip));
            }

            @Override
            public void onException(@Nullable BaseModel model) {
                if (!TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                }
                ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.net_error_tip));
            }
        });
    }

    /**
     * Fetches extra info using the bean's today course id, class student id and class type id; the
     * argument bean is passed back with the result so the callback knows which class it belongs
     * to.
     */
    public final void loadCourseExtraInfo(@NotNull final ClassListBean classListBean) {
        this.onShowLoading.invoke();
        TormeVelFrameHelper.getCourseExtraInfo(classListBean.getTodayCourseId(), classListBean.getClassStudentId(), classListBean.getClassTypeId(), new MVPModelCallbacks<Object>() {
            @Override
            public void onError(@NotNull Throwable throwable) {
                if (!TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                    // Error and exception are handled alike: hide the indicator and show the same
                    // fixed toast used by loadDraleLor, with no callback to the caller.
                    ToastUtils2.showToast("\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5");
                }
            }

            @Override
            public void onException(@Nullable BaseModel model) {
                if (!TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                    ToastUtils2.showToast("\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5");
                }
            }

            @Override
            public void onSuccess(@Nullable Object extraInfo) {
                if (!TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                    // The untyped result is cast to CourseExtraInfoBean; a non-null result of
                    // another type would throw ClassCastException here.
                    TormeVelPresenter.this.getOnCourseExtraLoaded().invoke(classListBean, (CourseExtraInfoBean) extraInfo);
                }
            }
        });
    }

    /**
     * Requests the getMockplay data for the bean's today course id and reports it, possibly null,
     * together with the bean through onDraleLorLoaded.
     */
    public final void loadDraleLor(@NotNull final ClassListBean classListBean) {
        this.onShowLoading.invoke();
        ServiceGenerator.getService(TormeVelApi.class).getMockplay(classListBean.getTodayCourseId()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<DraleLorBean>() {
            @Override
            protected void onSuccess(@Nullable DraleLorBean bean) {
                if (!TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                    TormeVelPresenter.this.getOnDraleLorLoaded().invoke(classListBean, bean);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // The base observer handles the error first, then the indicator is hidden and the
                // failure toast shown.
                super.onError(e);
                if (!TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                    ToastUtils2.showToast("\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5");
                }
            }

            @Override
            protected void onException(@Nullable BaseModel model) {
                super.onException(model);
                if (!TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                    ToastUtils2.showToast("\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5");
                }
            }
        });
    }

    /**
     * Joins the class with the given id; the caller learns the outcome only through
     * onPartakeResult, where a null message means success.
     */
    public final void joinClass(final long id) {
        this.onShowLoading.invoke();
        ClassModel classModel = this.classModel;
        classModel.joinClass(id, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(@Nullable String result) {
                if (!TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                    TormeVelPresenter.this.getOnPartakeResult().invoke(id, null);
                }
            }

            @Override
            public void onError(@NotNull Throwable throwable) {
                if (!TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                    // Error and exception both report the same fixed network message with the id,
                    // so the caller cannot tell them apart.
                    TormeVelPresenter.this.getOnPartakeResult().invoke(id, "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                }
            }

            @Override
            public void onException(@Nullable BaseModel model) {
                if (!TormeVelPresenter.this.isLoading()) {
                    TormeVelPresenter.this.getOnHideLoading().invoke();
                    TormeVelPresenter.this.getOnPartakeResult().invoke(id, "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                }
            }
        });
    }

    public final void release() {
        // The flag is set first so any request still in flight skips its callbacks; the callbacks
        // are then replaced with no-ops so the presenter keeps no reference to the caller's
        // functions.
        this.loading = true;
        this.onSwitchCallback = switched -> Unit.INSTANCE;
        this.onShowLoading = () -> Unit.INSTANCE;
        this.onHideLoading = () -> Unit.INSTANCE;
        this.onPartakeResult = (id, message) -> Unit.INSTANCE;
        this.onCourseExtraLoaded = (bean, extraInfo) -> Unit.INSTANCE;
        this.onDraleLorLoaded = (bean, draleLor) -> Unit.INSTANCE;
        this.onStudentIdsLoaded = ids -> Unit.INSTANCE;
        this.classModel = null;
    }
}
