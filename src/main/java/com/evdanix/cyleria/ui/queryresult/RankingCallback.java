package com.evdanix.cyleria.ui.queryresult;

/**
 * Result of building a ranking share picture: the saved file's path, or an error.
 */
public interface RankingCallback {
    void onError();

    void onSuccess(String img);
}
