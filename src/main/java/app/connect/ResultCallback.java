/*
 * Generic callback that receives either a failure reason string or a typed success result.
 */
package app.connect;

public interface ResultCallback<Result> {

    void onFailure(String reason);

    void onSuccess(Result result);
}
