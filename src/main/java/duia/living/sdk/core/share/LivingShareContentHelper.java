/*
 * Caches share content per share type id, fetched asynchronously from the server for the current
 * app type. init clears the cache and starts one request per id. Each successful, non-null
 * response is stored under its id when it arrives. Until then, or if the id was never requested,
 * getShareContentById returns null.
 */
package duia.living.sdk.core.share;

import duia.living.sdk.core.helper.common.SystemTimeHelper;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.model.ShareContentEntity;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述:分享内容初始化
 */
public class LivingShareContentHelper {
    /**
     * These share type ids are sent to the server and then used directly as keys in the cache map.
     */
    public static final int SHARE_TYPE_ID_GKK_LIVING = 11;
    public static final int SHARE_TYPE_ID_GKK_RECORD = 12;
    public static final int SHARE_TYPE_ID_ZK_LIVING = 13;
    public static final int SHARE_TYPE_ID_ZK_RECORD = 14;
    public static final int SHARE_TYPE_ID_ZTK_LIVING = 16;
    public static final int SHARE_TYPE_ID_ZTK_RECORD = 17;
    public static LivingShareContentHelper shareContentHelper;
    Map<Integer, ShareContentEntity> map = new HashMap<>();

    public static LivingShareContentHelper getInstance() {
        if (shareContentHelper == null) {
            synchronized (SystemTimeHelper.class) {
                shareContentHelper = new LivingShareContentHelper();
            }
        }
        return shareContentHelper;
    }

    /**
     * 分享内容加载
     *
     * @param shareTypeIds 分享业务ID
     */
    public void init(int... shareTypeIds) {
        // Clearing first drops entries from earlier calls, so only the ids passed this time can be
        // filled. A null or empty argument leaves the cache empty.
        map.clear();
        if (shareTypeIds != null && shareTypeIds.length > 0) {
            for (int i = 0; i < shareTypeIds.length; i++) {
                post2GetShareContent(shareTypeIds[i]);
            }
        }

    }

    /**
     * 获取分享内容
     *
     * @param shareTypeId 分享业务ID
     */
    public ShareContentEntity getShareContentById(int shareTypeId) {
        // The isEmpty check only short-circuits, because map.get also yields null for an id that
        // was never stored.
        return map.isEmpty() ? null : map.get(shareTypeId);
    }

    public void post2GetShareContent(final int shareTypeId) {
        ServiceGenerator.getService(LivingRestApi.class)
                .getShareContent(LivingCreater.getInstance().appType, shareTypeId)
                .compose(RxSchedulers.<BaseModel<ShareContentEntity>>compose())
                .subscribe(new BaseObserver<ShareContentEntity>() {
                    @Override
                    protected void onSuccess(ShareContentEntity shareContentEntity) {
                        if (shareContentEntity != null) {
                            // A later response for the same id replaces the earlier entry.
                            if (map.containsKey(shareTypeId)) {
                                map.remove(shareTypeId);
                            }
                            map.put(shareTypeId, shareContentEntity);
                        }
                    }
                });

    }
}
