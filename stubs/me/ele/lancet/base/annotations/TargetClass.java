// Stand-in for the Lancet AOP library (not served on Maven Central): the annotations of the hook classes.
// No weaving happens here; the annotations only describe where the hooks were meant to go.
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.ele.lancet.base.Scope;

/** The class (by name) that a hook method targets, and how far down its subclasses it reaches. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface TargetClass {
    String value();

    Scope scope() default Scope.SELF;
}
