// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): marks the primary-key field of
// a DbUtils entity (without it a field named "id" or "_id" is the key).
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    String column() default "";
}
