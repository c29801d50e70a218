// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): names the column that DbUtils
// maps an entity field to (without it the field name is used).
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String column() default "";
}
