/*
 * Fragment counterpart of BaseLogActivity: logTag becomes the subclass's simple name, or a fixed
 * tag when that name is empty, as for an anonymous class.
 */
package duia.duiaapp.login.core.base;

import android.text.TextUtils;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseLogFragment extends RxFragment {
    /**
     * 当前类简单类名
     */
    protected String logTag;

    public BaseLogFragment() {
        String clsName = getClass().getSimpleName();
        if (TextUtils.isEmpty(clsName)) {
            logTag = "BaseLogFragment";
        } else {
            logTag = clsName;
        }
    }
}
