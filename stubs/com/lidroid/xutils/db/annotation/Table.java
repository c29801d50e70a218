// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): names the SQLite table of an
// entity stored by DbUtils (without it the table is named after the class).
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";
}
