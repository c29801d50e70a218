/*
 * View contract for the special-project list. It shows HomeZhuanXiangInfo entries together with
 * MainPageFakeSpecial items, switches loading and visibility state, shows detail for a Disposable,
 * and gives its Context.
 */
package ui.view;

import android.content.Context;

import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.entity.MainPageFakeSpecial;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

public interface SpecialView extends BaseCallback {

    void showSpecialList(List<HomeZhuanXiangInfo> list, List<MainPageFakeSpecial> fake);

    void setLoadingState(boolean isLoading);

    void setVisibleState(boolean isVisible);

    void showSpecialDetail(@NotNull Disposable disposable);

    Context getHostContext();
}
