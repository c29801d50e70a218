/*
 * Abstract base combining v1_2 and o0_2; outside subclasses construct it through the marker-taking
 * constructor.
 */
package t80;

import kotlin.jvm.internal.DefaultConstructorMarker;

import s80.o0_2;
import s80.v1_2;

public abstract class b_2 extends v1_2 implements o0_2 {
    private b_2() {
    }

    public /* synthetic */ b_2(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
