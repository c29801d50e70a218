/*
 * Declares the single exercise-loading entry point that ListeningPresenter implements.
 */
package app.listening4;

public interface ListeningCallback {
    void loadExercise(long cet, long id);
}
