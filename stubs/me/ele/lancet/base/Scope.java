// Stand-in for the Lancet AOP library (not served on Maven Central): the annotations of the hook classes.
// No weaving happens here; the annotations only describe where the hooks were meant to go.
package me.ele.lancet.base;

/** Which classes a @TargetClass hook applies to: the class itself, its direct subclasses, or all of them. */
public enum Scope {
    SELF,
    DIRECT,
    ALL
}
