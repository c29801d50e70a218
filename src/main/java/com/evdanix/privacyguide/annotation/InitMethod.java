package com.evdanix.privacyguide.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a no-argument method of the application that runs once the user has accepted the privacy
 * terms; read at run time by the start-up initializers (priority: higher first; isAsync: off the
 * main thread).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InitMethod {
    int priority() default 0;

    boolean isAsync() default false;
}
