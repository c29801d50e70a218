/*
 * Finds start-up methods by reflection and registers each with an AsyncExecutableRegistry, which
 * runs them only after every target has been scanned. The targets are the Application and, for a
 * Tinker shell, the ApplicationLike read through the private mBridge and mApplicationLike fields.
 * When that ApplicationLike cannot be found, a warning is logged and only the Application is
 * scanned. Each target's class and superclasses up to Object are searched.
 */
package startup.init;

import android.app.Application;
import android.util.Log;

import com.evdanix.privacyguide.annotation.InitMethod;
import com.tencent.tinker.loader.app.TinkerApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the app's start-up methods: every no-argument method marked {@link InitMethod} on the
 * Application and, when the Application is a Tinker loader shell, on the ApplicationLike that the
 * shell hands its calls to. They run by priority (higher first); async ones on one background
 * thread.
 */
public final class DefaultAppInitTask implements AppInitTask {

    private static final String TAG = "DefaultAppInitTask";

    @Override
    public void onAppCreate(@NotNull Application application) {
        AsyncExecutableRegistry registry = new AsyncExecutableRegistry();
        for (Object target : targets(application)) {
            // getDeclaredMethods on each class of the chain also returns private and inherited
            // annotated methods, which getMethods would leave out.
            for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    InitMethod annotation = method.getAnnotation(InitMethod.class);
                    // Only instance methods with no parameters pass, so each one can be bound to
                    // its target object.
                    if (annotation == null || method.getParameterTypes().length != 0
                            || Modifier.isStatic(method.getModifiers())) {
                        continue;
                    }
                    // This lets private annotated methods be invoked later from outside their
                    // class.
                    method.setAccessible(true);
                    registry.register(new ReflectiveInitializer(method, target, annotation));
                }
            }
        }
        registry.executeAll();
    }

    private static List<Object> targets(Application application) {
        List<Object> targets = new ArrayList<>();
        targets.add(application);
        if (application instanceof TinkerApplication) {
            // mBridge is looked up on TinkerApplication, where it is declared, not on the app's
            // subclass. mApplicationLike is looked up on the bridge's runtime class.
            Object bridge = readField(application, TinkerApplication.class, "mBridge");
            Object like = bridge == null ? null : readField(bridge, bridge.getClass(), "mApplicationLike");
            if (like != null) {
                targets.add(like);
            } else {
                Log.w(TAG, "no ApplicationLike behind " + application.getClass().getName());
            }
        }
        return targets;
    }

    /**
     * Returns null when the field is absent or unreadable, so targets falls back to the
     * Application alone.
     */
    private static Object readField(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
