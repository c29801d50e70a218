/*
 * Opens a login or registration screen through a scheme and, when an EmptyMarkerB event arrives on
 * the main thread, calls matching annotated methods on the object that asked for it. The target,
 * its bundle and its position tag live in static fields, so only one request is pending at a time
 * and a new toLogin or toRegister replaces the previous one. Each request registers a fresh
 * dispatcher on the event bus, and that instance unregisters itself after the first event it
 * handles.
 */
package duia.duiaapp.login.core.helper;

import android.os.Bundle;

import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SchemeHelper;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.holder.EmptyMarkerB;

/**
 * @描述 通过反射分发登录回调结果
 */
public class LoginProxyDispatcher {
    private static Object targetObject;
    private static Bundle bundle;
    private static volatile LoginProxyDispatcher loginProxyDispatcher;
    static String posTag;

    /**
     * The old dispatcher is unregistered before the new one is made, so an earlier request does
     * not also fire when the event arrives.
     */
    private static void initProxyDispatcher(Object target, Bundle extras, String tag) {
        targetObject = target;
        bundle = extras;
        posTag = tag;
        if (loginProxyDispatcher != null) {//如果之前已经存在的话，先释放，防止内存泄漏；
            EventBusHelper.unregister(loginProxyDispatcher);//be released.
            loginProxyDispatcher = null;
        }
        loginProxyDispatcher = new LoginProxyDispatcher();
        EventBusHelper.registerIfNeeded(loginProxyDispatcher);
    }

    public static void toLogin(Object target, Bundle extras, String posTag) {
        initProxyDispatcher(target, extras, posTag);
        // The bundle sent with the scheme is the one just stored in the static field, so it equals
        // extras.
        SchemeHelper.startScheme(61591, bundle);
    }

    public static void toRegister(Object target, Bundle extras, String posTag) {
        initProxyDispatcher(target, extras, posTag);
        SchemeHelper.startScheme(61561, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCallBackEvent(EmptyMarkerB event) {
        if (targetObject != null && loginProxyDispatcher != null) {
            try {
                try {
                    Class<?> targetClass = targetObject.getClass();
                    // Only methods declared on the target's own class are scanned, so annotated
                    // methods inherited from a superclass are not found.
                    Method[] methods = targetClass.getDeclaredMethods();
                    for (Method method : methods) {
                        method.setAccessible(true);
                        boolean isAnnotated = method.isAnnotationPresent(SuccessLoginAfter.class);
                        if (isAnnotated) {
                            SuccessLoginAfter domain = method.getAnnotation(SuccessLoginAfter.class);
                            String position = domain.loginPosition();
                            // A method runs only when its loginPosition equals the stored tag, and
                            // it is invoked with that position string as its one argument; a
                            // method with another signature throws inside invoke, and the
                            // exception is printed.
                            if (posTag.equals(position)) {
                                method.invoke(targetObject, position);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Unregistering here, after the try blocks, makes the callback one-shot even when the
            // reflection step failed.
            EventBusHelper.unregister(this);//release self
            loginProxyDispatcher = null;
        }
    }
}
