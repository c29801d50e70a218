package com.evdanix.mock.other;

/**
 * Result of saving a view as a picture: the saved file's path, or an error.
 */
public interface SavePicCallBack {

    void onSuccess(String path);

    void onError();
}
