// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): the view id that ViewUtils.inject
// looks up and assigns to the annotated field.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();

    /** id of the view inside which value is looked up; 0 for the whole content. */
    int parentId() default 0;
}
