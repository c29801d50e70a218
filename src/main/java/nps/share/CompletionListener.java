/*
 * Single callback that receives a finished operation's result.
 */
package nps.share;

public interface CompletionListener<T> {
    void onComplete(T result);
}
