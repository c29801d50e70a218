package mvp;

/** Result callback of the recite models' requests, typed by the reply's data. */
public interface HttpCallback<T> {
}
