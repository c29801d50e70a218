package functions;

import io.reactivex.functions.Consumer;

/**
 * The app's name for an RxJava consumer (accept receives each value).
 */
public interface ValueConsumer<T> extends Consumer<T> {
}
