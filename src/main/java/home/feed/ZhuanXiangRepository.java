/*
 * Contract for the home page's special-project entries: the item list from cache or the network, a
 * fixed set of local special entries, and a mock-exam special that depends on the server's
 * mock-exam config, read either from cache or from the network.
 */
package home.feed;

import android.content.Context;

import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.entity.MainPageFakeSpecial;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import java.util.List;

public interface ZhuanXiangRepository {

    List<HomeZhuanXiangInfo> getZhuanXiangList(int skuId, int appType);

    List<MainPageFakeSpecial> getFakeSpecials(Context context);

    void loadDraleLorSpecial(Context context, int skuId, int appType, int userId,
            OnHttpResponseListenner2<MainPageFakeSpecial> listener);

    MainPageFakeSpecial getDraleLorSpecial(Context context, int skuId, int appType, int userId);

    void loadZhuanXiangList(int skuId, int appType,
            OnHttpResponseListenner2<BaseModle<List<HomeZhuanXiangInfo>>> listener);
}
