// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): ViewUtils, which sets the
// @ContentView layout and assigns the @ViewInject fields by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ViewUtils {
    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectFields(activity, activity.getWindow().getDecorView());
    }

    public static void inject(View view) {
        injectFields(view, view);
    }

    public static void inject(Object handler, View view) {
        injectFields(handler, view);
    }

    private static void injectFields(Object handler, View root) {
        for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) break;
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                View parent = root;
                if (inject.parentId() != 0) {
                    parent = root.findViewById(inject.parentId());
                    if (parent == null) continue;
                }
                View view = parent.findViewById(inject.value());
                if (view == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new RuntimeException("ViewInject " + c.getName() + "." + field.getName(), e);
                }
            }
        }
    }
}
