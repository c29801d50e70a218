package duia.duiaapp.login.core.helper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a screen that LoginProxyDispatcher calls once the login it started succeeded;
 * loginPosition names the place the login was started from (the method gets it as its argument).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SuccessLoginAfter {
    String loginPosition();
}
