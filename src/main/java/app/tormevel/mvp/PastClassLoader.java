package app.tormevel.mvp;

import com.evdanix.cyleria.api.ReuseTormeVelApi;
import com.evdanix.cyleria.entity.ClassListTmpBean;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.helper.StringUtils2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads past classes and reports back only through the three functions given to the constructor.
 */
public final class PastClassLoader {

    private boolean requesting;

    @NotNull
    private Function0<Unit> showLoading;

    @NotNull
    private Function0<Unit> showContent;

    @NotNull
    private Function1<? super List<? extends ClassListBean>, Unit> resetClassList;

    public PastClassLoader(@NotNull Function0<Unit> showLoading, @NotNull Function0<Unit> showContent, @NotNull Function1<? super List<? extends ClassListBean>, Unit> resetClassList) {
        Intrinsics.checkNotNullParameter(showLoading, "showLoading");
        Intrinsics.checkNotNullParameter(showContent, "showContent");
        Intrinsics.checkNotNullParameter(resetClassList, "resetClassList");
        this.showLoading = showLoading;
        this.showContent = showContent;
        this.resetClassList = resetClassList;
    }

    public final void loadPastClasses() {
        // While requesting is true, both the loading hint and result delivery are skipped.
        if (!requesting) {
            showLoading.invoke();
        }
        ReuseTormeVelApi.getPastList(new MVPModelCallbacks<ClassListTmpBean>() {
            @Override
            public void onSuccess(@Nullable ClassListTmpBean bean) {
                // A missing bean or an empty list is reported as null, the same as on failure.
                if (bean != null && StringUtils2.isNotEmpty(bean.getClassList())){
                    if (!isRequesting()){
                        // In every branch, showContent runs before resetClassList.
                        getShowContent().invoke();
                        getResetClassList().invoke(bean.getClassList());
                    }
                } else {
                    if (!isRequesting()){
                        getShowContent().invoke();
                        getResetClassList().invoke(null);
                    }
                }
            }

            @Override
            public void onError(@Nullable Throwable e) {
                if (!isRequesting()){
                    getShowContent().invoke();
                    getResetClassList().invoke(null);
                }
            }

            @Override
            public void onException(@Nullable BaseModel model) {
                if (!isRequesting()){
                    getShowContent().invoke();
                    getResetClassList().invoke(null);
                }
            }
        });
    }

    @NotNull
    public final Function1<List<? extends ClassListBean>, Unit> getResetClassList() {
        // The stored function accepts any supertype of this list type, so it also accepts this
        // list type.
        return (Function1<List<? extends ClassListBean>, Unit>) (Function1) resetClassList;
    }

    @NotNull
    public final Function0<Unit> getShowContent() {
        return showContent;
    }

    public final boolean isRequesting() {
        return requesting;
    }
}
