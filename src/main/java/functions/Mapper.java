package functions;

import io.reactivex.functions.Function;

/**
 * The app's name for an RxJava mapping function (apply turns a T into an R).
 */
public interface Mapper<T, R> extends Function<T, R> {
}
