// Stand-in for the Lancet AOP library (not served on Maven Central): the annotations of the hook classes.
// No weaving happens here; the annotations only describe where the hooks were meant to go.
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The hook replaces calls to the named method of the target class. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Proxy {
    String value();
}
