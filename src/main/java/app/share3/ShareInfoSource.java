/*
 * Loads command-share info by type and count and answers through an OnHttpResponseListenner.
 */
package app.share3;

import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

public interface ShareInfoSource {
    void loadShareInfo(int shareType, int shareCount, OnHttpResponseListenner<CommandShareInfo> listener);

}
