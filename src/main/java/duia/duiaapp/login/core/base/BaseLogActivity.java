/*
 * Activity base that gives each subclass a logTag set to its simple class name and requires a log
 * method.
 */
package duia.duiaapp.login.core.base;

import android.text.TextUtils;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseLogActivity extends RxAppCompatActivity {
    /**
     * 当前类简单类名
     */
    protected String logTag;

    public BaseLogActivity() {
        String clsName = getClass().getSimpleName();
        // getSimpleName is empty for anonymous classes, so those fall back to a fixed tag.
        if (TextUtils.isEmpty(clsName)) {
            logTag = "BaseLogActivity";
        } else {
            logTag = clsName;
        }
    }

    /**
     * 统一输入log的方法，需要子类去实现
     */
    protected abstract void log(Object content);

}
