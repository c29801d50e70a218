// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): a field filled on load with the
// rows of its type (a List of them, or the first one) whose targetColumn equals this entity's valueColumn.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Finder {
    String valueColumn();

    String targetColumn();
}
