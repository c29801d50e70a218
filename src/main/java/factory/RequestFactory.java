package factory;

import androidx.annotation.NonNull;

import bridge.IndexCallback;

import permission.Request2;

/**
 * 生产 Reqest 对象
 */
public interface RequestFactory {


    /**
     * Create the request object.
     *
     * @return the new Request object.
     */
    public Request2 createRequest(@NonNull String... params);

    /**
     * Supplies the IndexCallback used as configuration.
     */
    IndexCallback getConfig();
}
